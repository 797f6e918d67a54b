/*
 * Lists the user's promotion orders ten per page, filtered by a type from the launching Intent and
 * by a year-month string. Pull-to-refresh, load-more and the month picker all change one shared
 * ExtendOrderReq, which fetchOrders then sends; currentPage records the last page that actually
 * returned rows. fetchOrders records the page and month it asks for and ignores success replies
 * whose request has since moved on, so an older reply does not refill a list that was reset. For
 * the day and month order types the month picker is hidden and only the starting month applies.
 */
package com.lansaren.store.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lansaren.store.R;
import com.lansaren.store.adapter.ExtendOrderAdapter;
import com.lansaren.store.api.req.ExtendOrderReq;
import com.lansaren.store.api.resp.ExtendOrderResp;
import com.lansaren.store.base.BaseMvcActivity;
import com.lansaren.store.view.CusRefreshLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import app.util.DateUtils;
import app.api.callback.ExtendOrderCallback;
import app.api.MemberApi;
import app.ui.popup.YearMonthPopup;
import app.common2.ToastUtil;

import java.util.Date;
import java.util.List;

/**
 * 推广订单
 */
public class MyExtendOrderActivity extends BaseMvcActivity {
    public CusRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public int currentPage = 1;
    public int type;
    /**
     * Year-month text sent as the request date; it starts as the current month in "yyyy-MM" form
     * and is replaced by each picker choice.
     */
    public String date;

    public YearMonthPopup monthPicker;
    public TextView monthText;
    public FrameLayout monthLayout;

    public ExtendOrderReq request;
    public ExtendOrderAdapter adapter;
    public MemberApi presenter;

    @Override
    public void initData() {
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.rv);
        monthText = findViewById(R.id.tvMonth);
        monthLayout = findViewById(R.id.flMonth);

        // onRefresh restarts from page 1 and clears the visible list at once. onLoadMore asks for the page after
        // currentPage.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                currentPage = 1;
                request.setPage(currentPage);
                adapter.clear();
                // Notifying right after clear empties the screen before the new first page
                // arrives, instead of showing old rows while loading.
                adapter.notifyDataSetChanged();
                fetchOrders();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // currentPage itself only advances in onSuccess after a non-empty page. A failed
                // or empty load leaves it unchanged, so the next onLoadMore retries the same page.
                int page = currentPage + 1;
                request.setPage(page);
                fetchOrders();
            }
        });
        monthText.setOnClickListener(this);
    }

    @Override
    public void noDoubleClick(View v) {
        // The popup is built on the first tap and reused; each selection runs onDateSelected
        // below.
        if (v.getId() == R.id.tvMonth) {
            if (monthPicker == null) {
                monthPicker = new YearMonthPopup(this) {
                    @Override
                    public void onDateSelected(String year, String month) {
                        // Joins the picked year and month with a hyphen, the same shape as the
                        // initial date.
                        date = year + "-" + month;
                        monthText.setText(date);

                        // A new month starts over: page 1, an empty list, then a fresh fetch with
                        // the new date.
                        currentPage = 1;
                        request.setDate(date);
                        request.setPage(currentPage);
                        adapter.clear();
                        adapter.notifyDataSetChanged();
                        fetchOrders();
                    }
                };
            }
            monthPicker.show(monthText);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        date = DateUtils.formatDate(new Date(), "yyyy-MM");

        Intent data = getIntent();
        titleView.setText("我的推广订单");
        type = data.getIntExtra("type", 0);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ExtendOrderAdapter();
        recyclerView.setAdapter(adapter);

        //初始化请求参数
        request = new ExtendOrderReq();
        request.setPageSize(10);
        request.setPage(currentPage);
        request.setType(type);
        request.setDate(date);
        // Both types are compared with constants kept on MyTeamActivity; other types keep the
        // month selector visible.
        if (type == MyTeamActivity.ORDER_TYPE_DAY || type == MyTeamActivity.ORDER_TYPE_MONTH) {
            //隐藏月份选择
            monthLayout.setVisibility(View.GONE);
        }

        //初始化api
        presenter = new MemberApi();
        fetchOrders();
    }

    private void fetchOrders() {
        // The page and month asked; a response whose request was since reset by a refresh or a new
        // month is dropped.
        final int page = request.getPage();
        final String month = request.getDate();
        presenter.getExtendOrders(request, new ExtendOrderCallback() {
            @Override
            public void onSuccess(List<ExtendOrderResp> resps) {
                // Example: a load-more for page 3 is in flight when the user refreshes; the
                // request now holds page 1, so the page-3 reply sees 3 != 1 and is discarded
                // without touching the list.
                if (page != request.getPage() || !month.equals(request.getDate())) {
                    return;
                }
                if (resps != null && resps.size() > 0) {
                    // Past the check above, request.getPage() equals page, so currentPage moves to
                    // the page just shown.
                    currentPage = request.getPage();
                }
                adapter.addAll(resps);
                adapter.notifyDataSetChanged();
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onError(int code, String message) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                ToastUtil.showToast(message);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.my_extend_order_activity;
    }
}
