/*
 * Shows one month's balance records as a paged list that grows downward, ten per request. One
 * request object holds the month and page, and three paths change it in place. Pull-to-refresh and
 * picking a month both reset it to page 1 and clear the list, while load-more asks for the next
 * page. Every path ends in loadRecords, whose success handler appends the results and commits the
 * page number, so the counter only reflects pages that actually arrived.
 */
package com.lansaren.store.ui.activity;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lansaren.store.R;
import com.lansaren.store.adapter.CreditAdapter;
import com.lansaren.store.api.req.MyIntegralRecordReq;
import com.lansaren.store.api.resp.MyIntegralRecordResp;
import com.lansaren.store.base.BaseMvcActivity;
import com.lansaren.store.view.CusRefreshLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import app.util.DateUtils;
import app.api.callback.IntegralRecordCallback;
import app.api.IntegralApi;
import app.ui.popup.YearMonthPopup;
import app.common2.ToastUtil;

import java.util.Date;
import java.util.List;

public class BalanceRecordActivity extends BaseMvcActivity
{
    public TextView dateTextView;
    
    public YearMonthPopup datePicker;
    
    /**
     * Year-month text shared by the label and the request; it starts as the current month in
     * yyyy-MM form.
     */
    public String selectedDate;
    
    public RecyclerView recyclerView;
    
    public CreditAdapter creditAdapter;
    
    public CusRefreshLayout refreshLayout;
    
    public IntegralApi recordPresenter;
    
    public MyIntegralRecordReq recordRequest;
    
    /**
     * Last page whose records were appended; it starts at 1 to match the first request sent from
     * init.
     */
    public int page = 1;
    
    @Override
    public void init()
    {
        super.init();
        titleView.setText("余额明细");
        selectedDate = DateUtils.formatDate(new Date(), "yyyy-MM");
        dateTextView.setText(selectedDate);
        creditAdapter = new CreditAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(creditAdapter);
        recordRequest = new MyIntegralRecordReq();
        recordRequest.setDate(selectedDate);
        recordRequest.setPage(page);
        recordRequest.setPageSize(10);
        recordPresenter = new IntegralApi();
        loadRecords();
    }
    
    @Override
    public int getLayoutId()
    {
        return R.layout.credit_list_activity;
    }
    
    @Override
    public void initData()
    {
        // init uses these views, so they must be bound before it runs.
        recyclerView = findViewById(R.id.rv);
        dateTextView = findViewById(R.id.tvYYYYMM);
        refreshLayout = findViewById(R.id.refreshLayout);
        dateTextView.setOnClickListener(this);
        // onLoadMore asks for the page after the last one that loaded. onRefresh clears the list and restarts at
        // page 1.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener()
        {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout)
            {
                // the page counter only advances once the request succeeds
                recordRequest.setPage(page + 1);
                // Example: with page at 3 the request asks for 4; if that fails, page stays 3 and
                // the next pull asks for 4 again instead of skipping to 5.
                loadRecords();
            }
            
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout)
            {
                page = 1;
                // Clearing is needed because onSuccess always appends; without it the new page 1
                // would be added after the old rows.
                creditAdapter.clear();
                creditAdapter.notifyDataSetChanged();
                recordRequest.setPage(page);
                loadRecords();
            }
        });
    }
    
    @Override
    public void noDoubleClick(View v)
    {
        switch (v.getId())
        {
            case R.id.tvYYYYMM:
                // The popup is built on the first tap and then reused, and its callback keeps
                // working on this activity's fields.
                if (datePicker == null)
                {
                    datePicker = new YearMonthPopup(this)
                    {
                        @Override
                        public void onDateSelected(String year, String month)
                        {
                            selectedDate = year + "-" + month;
                            dateTextView.setText(selectedDate);
                            // A new month restarts paging from 1 and empties the list, the same
                            // reset as onRefresh, before it loads.
                            page = 1;
                            recordRequest.setDate(selectedDate);
                            recordRequest.setPage(page);
                            creditAdapter.clear();
                            creditAdapter.notifyDataSetChanged();
                            loadRecords();
                        }
                    };
                }
                datePicker.show(dateTextView);
                break;
        }
    }
    
    /**
     * Sends whatever recordRequest currently holds, so callers must set its date and page first.
     */
    private void loadRecords()
    {
        recordPresenter.getIntegralRecords(recordRequest, new IntegralRecordCallback()
        {
            @Override
            public void onSuccess(List<MyIntegralRecordResp> records)
            {
                // Copying the page back from the request is what commits a load-more; refresh and
                // month changes have already set it to 1.
                page = recordRequest.getPage();
                creditAdapter.addAll(records);
                creditAdapter.notifyDataSetChanged();
                // finishRefresh() and finishLoadMore() run on success and on error alike, whatever gesture started the
                // load.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
            
            @Override
            public void onError(int code, String msg)
            {
                ToastUtil.showToast(msg);
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });
    }
}
