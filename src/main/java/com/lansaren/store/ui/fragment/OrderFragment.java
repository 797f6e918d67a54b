/*
 * Shows a paged, pull-to-refresh list of the user's orders for one order state and routes each
 * row's actions: cancel, pay, comment, refund and refund detail. initView hooks up the refresh
 * layout, and initData builds the adapter, the OrderApi and the list request, then loads page one.
 * initData uses the views found in initView, so initView must run first. Refresh, load-more and
 * reload all go through loadOrders, which appends results to the adapter. Screens opened for a
 * result reload the list and notify the RefreshListener.
 */
package com.lansaren.store.ui.fragment;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lansaren.common.base.BaseFragment;
import com.lansaren.store.R;
import com.lansaren.store.StoreApplicaton;
import com.lansaren.store.adapter.OrderAdapter;
import com.lansaren.store.api.req.MyOrderListReq;
import com.lansaren.store.api.resp.MyOrderResp;
import com.lansaren.store.ui.activity.ApplyRefundActivity;
import com.lansaren.store.ui.activity.RefundDetailActivity;
import com.lansaren.store.ui.activity.ToCommentActivity;
import com.lansaren.store.view.CusRefreshLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import app.api.callback.DoneCallback;
import app.api.callback.OrderListCallback;
import app.api.OrderApi;
import app.callback.StringPairCallback;
import app.ui.dialog.WaitDialog;
import app.util.Logger;
import app.common2.ToastUtil;

import java.util.List;

public class OrderFragment extends BaseFragment {
    public RecyclerView recyclerView;
    public CusRefreshLayout refreshLayout;
    public OrderAdapter adapter;

    /**
     * Last page that returned data. Load-more asks for page + 1, and the field only advances when
     * that page comes back non-empty, so an empty or failed page is asked for again on the next
     * load-more.
     */
    public int page = 1;
    public int orderState;
    public OrderApi orderRepository;
    public MyOrderListReq listRequest;
    public StringPairCallback orderController;
    public RefreshListener refreshListener;
    /**
     * One code is shared by the comment, refund and refund-detail screens, so returning from any
     * of them reloads the list.
     */
    public final int requestCode = 1000;

    @Override
    public void initData() {
        // Bundle.getInt gives 0 when the "orderState" key is absent.
        orderState = getArguments().getInt("orderState");
        adapter = new OrderAdapter() {
            @Override
            public void onItemClick(int position) {
                //取消订单
                MyOrderResp order = adapter.getItem(position);
                //取消订单
                final WaitDialog dialog = new WaitDialog(getContext());
                dialog.show();
                // On success, autoRefresh fires onRefresh, which resets to page 1 and reloads, so
                // the cancelled order shows its new state.
                orderRepository.cancelOrder(order.getOrderId(), new DoneCallback() {
                    @Override
                    public void onSuccess() {
                        dialog.dismiss();
                        ToastUtil.showToast("取消成功");
                        refreshLayout.autoRefresh();
                    }

                    @Override
                    public void onError(int errCode, String errMsg) {
                        dialog.dismiss();
                        ToastUtil.showToast(errMsg);
                    }
                });
            }

            @Override
            public void onPayClick(int position) {
                MyOrderResp order = adapter.getItem(position);
                // Payment is not done here. The order id and the pay amount string go to the
                // controller set through setOrderController.
                orderController.onResult(order.getOrderId(), order.getPayMoney());
            }

            @Override
            public void onCommentClick(int position) {
                //前往评论
                MyOrderResp order = adapter.getItem(position);
                Intent it = new Intent(StoreApplicaton.getContext(), ToCommentActivity.class);
                it.putExtra("orderId", order.getOrderId());
                startActivityForResult(it,requestCode);
            }

            @Override
            public void onRefundClick(int position) {
                //申请退款
                MyOrderResp order = adapter.getItem(position);
                try {
                    Intent it = new Intent(StoreApplicaton.getContext(), ApplyRefundActivity.class);
                    it.putExtra("orderId", order.getOrderId());
                    // payMoney arrives as a string. If it is not a number, the exception is caught
                    // and logged and the refund screen never opens.
                    it.putExtra("payMoney", Float.parseFloat(order.getPayMoney()));
                    startActivityForResult(it,requestCode);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    Logger.logThrowable(e);
                }
            }

            @Override
            public void onRefuseReasonClick(int position) {
                //查看退款详情
                MyOrderResp order = adapter.getItem(position);
                Intent it = new Intent(StoreApplicaton.getContext(), RefundDetailActivity.class);
                it.putExtra("orderId", order.getOrderId());
                startActivityForResult(it,requestCode);
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        orderRepository = new OrderApi();
        listRequest = new MyOrderListReq();
        // A non-null listRequest from here on is what hasListRequest and reload test for.
        listRequest.setPage(page);
        listRequest.setPageSize(10);
        listRequest.setState(orderState);
        loadOrders();
    }

    private void loadOrders() {
        orderRepository.getMyOrders(listRequest, new OrderListCallback() {
            @Override
            public void onSuccess(List<MyOrderResp> data) {
                if (data != null && data.size() > 0) {
                    // Example: with page 2, load-more requests page 3. If 4 items return, page
                    // becomes 3. If none return, page stays 2, so the next load-more asks for 3
                    // again.
                    page = listRequest.getPage();
                }
                // addAll appends, so page-one loads rely on the caller clearing the adapter first.
                adapter.addAll(data);
                adapter.notifyDataSetChanged();
                // Both finish calls run because this callback serves both a refresh and a
                // load-more gesture.
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }

            @Override
            public void onError(int errCode, String errMsg) {
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                ToastUtil.showToast(errMsg);
            }
        });
    }

    @Override
    public void initView(View view) {
        recyclerView = view.findViewById(R.id.rv);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {

                    // false marks a manual pull-to-refresh, as opposed to a return from a result
                    // screen.
                    if (refreshListener!= null) {
                        refreshListener.refresh(false);
                    }


                page = 1;
                // The list is cleared before page one is fetched so appended results don't
                // duplicate the old rows.
                adapter.clear();
                listRequest.setPage(page);
                loadOrders();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Only the request's page moves here; the page field waits for a non-empty
                // response.
                listRequest.setPage(page + 1);
                loadOrders();
            }
        });


    }

    @Override
    public void noDoubleClick(View v) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.refresh_recyclerview;
    }

    /**
     * 是否已经获取过列表
     */
    public boolean hasListRequest() {
        return listRequest != null;
    }

    /**
     * resultCode is not checked, so returning with a cancelled result also reloads.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == this.requestCode){
            reload();
            if (refreshListener!= null){
                refreshListener.refresh(true);
            }
        }
    }

    /**
     * 重新加载
     */
    public void reload() {
        // Skips the reload if initData has not yet created the request and adapter.
        if (listRequest != null) {
            page = 1;
            listRequest.setPage(page);
            adapter.clear();
            adapter.notifyDataSetChanged();
            loadOrders();
        }
    }

    public interface RefreshListener{
        /**
         * true when the refresh follows a return from a comment, refund or refund-detail screen;
         * false on a manual pull.
         */
        void refresh(boolean paySuccess);
    }
    public void setRefreshListener(RefreshListener refreshListener){
        this.refreshListener = refreshListener;
    }

    public void setOrderController(StringPairCallback orderController) {
        this.orderController = orderController;
    }

}
