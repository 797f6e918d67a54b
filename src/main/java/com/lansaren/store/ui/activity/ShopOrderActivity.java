/*
 * Shows a shop's orders as a paged list with income and order-count totals for a chosen month or
 * date range. One shared ShopOrderReq carries the filter and page number to both loadOrders and
 * loadStatistics. init builds the adapter, opens the list on the current month and fires both
 * loads. Pull-to-refresh, load-more and the result of SelectTimeActivity rewrite fields of that
 * request and reload. The page field moves forward only when a page comes back with data.
 */
package com.lansaren.store.ui.activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lansaren.store.R;
import com.lansaren.store.StoreApplicaton;
import com.lansaren.store.adapter.ShopOrderAdapter;
import com.lansaren.store.api.req.ShopOrderReq;
import com.lansaren.store.api.resp.ShopOrderResp;
import com.lansaren.store.api.resp.ShopOrderStatisticsResp;
import com.lansaren.store.base.BaseMvcActivity;
import com.lansaren.store.view.CusRefreshLayout;

import app.util.DateUtils;
import app.api.OrderApi;
import app.api.callback.ShopOrderListCallback;
import app.api.callback.ShopStatisticsCallback;
import app.common2.ToastUtil;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.Date;
import java.util.List;

public class ShopOrderActivity extends BaseMvcActivity {
    public RecyclerView recyclerView;
    public CusRefreshLayout refreshLayout;
    /**
     * Accumulates rows across pages; it is cleared only when the filter resets or on refresh.
     */
    public ShopOrderAdapter adapter;
    public TextView monthView;
    public TextView totalMoneyView;
    public TextView orderCountView;
    public OrderApi orderPresenter;
    /**
     * Shared by the list and statistics calls, so a filter change must be set here before either
     * load is fired.
     */
    public ShopOrderReq request;
    /**
     * Text in "yyyy-MM" form, e.g. "2024-05" for a date in May of that year, used as the month
     * filter.
     */
    public String month;
    /**
     * Last page that returned rows; load-more asks for page + 1.
     */
    public int page = 1;
    /**
     * Tags the SelectTimeActivity launch so onActivityResult can tell its result from others.
     */
    public final int requestCode = 1000;

    @Override
    public void init() {
        // Uses the views found in initData, so those lookups must already have run when this
        // starts.
        super.init();

        titleView.setText("店铺订单");
        month = DateUtils.formatDate(new Date(), "yyyy-MM");
        adapter = new ShopOrderAdapter() {
            @Override
            public void onItemClick(int position) {
                // Opens the detail screen for the tapped row, passing only its order id under the
                // key "orderId".
                ShopOrderResp orderResp = getItem(position);
                Intent intent = new Intent(StoreApplicaton.getContext(), OrderDetailActivity.class);
                intent.putExtra("orderId", orderResp.getOrderId());
                startActivity(intent);
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        orderPresenter = new OrderApi();
        request = new ShopOrderReq();
        // The first query is page 1 of 10 rows for the current month.
        page = 1;
        request.setOrderDate(month);
        request.setPage(page);
        request.setPageSize(10);
        request.setState(ShopOrderReq.STATE_BY_MONTH);
        loadOrders();
        loadStatistics();
    }

    private void loadOrders() {
        orderPresenter.getShopOrders(request, new ShopOrderListCallback() {
            @Override
            public void onSuccess(List<ShopOrderResp> data) {
                // An empty or null reply leaves page unchanged. For example, with page 2,
                // load-more asks for 3, gets nothing, and the next load-more asks for 3 again.
                if (data != null && data.size() > 0) {
                    page = request.getPage();
                }
                adapter.addAll(data);
                adapter.notifyDataSetChanged();
                // Both finish calls are made because the same callback serves refresh and
                // load-more.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onError(int code, String err) {
                ToastUtil.showToast(err);
                // Redraws the list even on failure, so rows cleared before the call disappear from
                // view.
                adapter.notifyDataSetChanged();
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });
    }

    private void loadStatistics() {
        orderPresenter.getShopOrderStatistics(request, new ShopStatisticsCallback() {
            @Override
            public void onSuccess(ShopOrderStatisticsResp data) {
                if (data != null) {
                    // Leaves the previous totals on screen when the reply is null or the call
                    // fails.
                    totalMoneyView.setText("收入：¥" + data.getIncome());
                    orderCountView.setText("订单量：" + data.getOrderCount());
                }
            }

            @Override
            public void onError(int code, String err) {
                ToastUtil.showToast(err);
            }
        });
    }

    @Override
    public void initData() {
        recyclerView = (RecyclerView) findViewById(R.id.rv);
        refreshLayout = (CusRefreshLayout) findViewById(R.id.refreshLayout);
        monthView = (TextView) findViewById(R.id.tvMonth);
        totalMoneyView = (TextView) findViewById(R.id.tvTotalMoney);
        orderCountView = (TextView) findViewById(R.id.tvOrderCount);
        monthView.setOnClickListener(this);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                // Resets to page 1 and empties the list so the reply replaces the rows rather than
                // adding to them. Statistics are not reloaded here.
                page = 1;
                request.setPage(page);
                adapter.clear();
                loadOrders();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout layout) {
                // next page after the last one that returned data
                request.setPage(page + 1);
                loadOrders();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.shop_order_activity;
    }

    @Override
    public void noDoubleClick(View v) {
        switch (v.getId()) {
            case R.id.tvMonth:
                Intent intent = new Intent(this, SelectTimeActivity.class);
                startActivityForResult(intent, requestCode);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == this.requestCode) {
            // Result code 4 carries a single month under "month"; 5 carries a range under
            // "startTime" and "endTime".
            if (resultCode == 4) {
                month = data.getStringExtra("month");
                monthView.setText(month);
                request.setOrderDate(month);
                page = 1;
                request.setState(ShopOrderReq.STATE_BY_MONTH);
                request.setPage(page);
                adapter.clear();
                loadStatistics();
                loadOrders();
            } else if (resultCode == 5) {
                String startTime = data.getStringExtra("startTime");
                String endTime = data.getStringExtra("endTime");
                monthView.setText(startTime + "至" + endTime);
                // Clears the month so the range fields and STATE_BY_SCOPTE select the orders.
                request.setOrderDate(null);
                request.setOrderStartDate(startTime);
                request.setOrderEndDate(endTime);
                page = 1;
                request.setState(ShopOrderReq.STATE_BY_SCOPTE);
                request.setPage(page);
                adapter.clear();
                loadStatistics();
                loadOrders();
            }
        }
    }
}
