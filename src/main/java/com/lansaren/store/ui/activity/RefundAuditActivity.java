/*
 * Shows a paged list of refund orders awaiting review, from which the store can open an order's
 * detail, approve its refund or refuse it. Pages come from OrderApi.getRefundOrders through
 * loadList: pull-to-refresh restarts at page 1, and load-more asks for the page after the last one
 * that loaded. Passing an order goes through a ConfirmDialog and then approveRefund, while
 * refusing opens RefuseRefundActivity to collect a reason and waits for its result. A successful
 * approval, or a refusal that returns result code 1, calls autoRefresh so the list reloads from
 * the first page. initData must run before init, because init uses the views that initData looks
 * up.
 */
package com.lansaren.store.ui.activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lansaren.store.R;
import com.lansaren.store.StoreApplicaton;
import com.lansaren.store.adapter.RefundAuditAdapter;
import com.lansaren.store.api.req.PageReq;
import com.lansaren.store.api.req.RefundAuditReq;
import com.lansaren.store.api.resp.RefundAuditResp;
import com.lansaren.store.api.resp.RefundOrderListResp;
import com.lansaren.store.base.BaseMvcActivity;
import com.lansaren.store.view.CusRefreshLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import app.api.OrderApi;
import app.api.callback.RefundAuditCallback;
import app.api.callback.RefundOrderListCallback;
import app.ui.dialog.ConfirmDialog;
import app.common2.ToastUtil;

import java.util.List;

public class RefundAuditActivity extends BaseMvcActivity {

    public CusRefreshLayout refreshLayout;
    public RecyclerView recyclerView;

    public RefundAuditAdapter adapter;
    public PageReq pageReq;
    public OrderApi api;
    /**
     * Number of the last page that loaded successfully. It only advances in loadList's success
     * callback, so a failed load-more leaves it unchanged and the next attempt requests the same
     * page again.
     */
    public int page = 1;

    /**
     * Request code for RefuseRefundActivity, which onActivityResult checks before reloading.
     */
    public final int requestCode = 1000;

    @Override
    public int getLayoutId() {
        return R.layout.refund_audit_activity;
    }

    @Override
    public void init() {
        super.init();
        titleView.setText("退单审核");

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RefundAuditAdapter() {
            @Override
            public void onItemClick(int position) {
                RefundOrderListResp resp = getItem(position);
                Intent intent = new Intent(StoreApplicaton.getContext(), RefundDetailActivity.class);
                intent.putExtra("orderId", resp.getOrderId());
                startActivity(intent);
            }

            @Override
            public void onPassClick(final int position) {
                final RefundOrderListResp refundOrder = RefundAuditActivity.this.adapter.getItem(position);
                ConfirmDialog dialog = new ConfirmDialog(RefundAuditActivity.this) {
                    @Override
                    public void onConfirm() {
                        dismiss();
                    }

                    @Override
                    public void onCancel() {
                        dismiss();
                        approveRefund(refundOrder.getOrderId());
                    }
                };
                dialog.setContentText("请确认是否退款？");
                dialog.show();
            }

            @Override
            public void onRefuseClick(int position) {
                RefundOrderListResp resp = getItem(position);
                Intent intent = new Intent(StoreApplicaton.getContext(), RefuseRefundActivity.class);
                intent.putExtra("orderId", resp.getOrderId());
                startActivityForResult(intent, requestCode);
            }
        };
        recyclerView.setAdapter(adapter);

        // Every list request shares this pageReq; the refresh and load-more handlers only change
        // its page number before calling loadList.
        pageReq = new PageReq();
        pageReq.setPage(page);
        pageReq.setPageSize(10);

        api = new OrderApi();
        loadList();
    }

    @Override
    public void initData() {
        recyclerView = findViewById(R.id.rv);
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh resets both the counter and the request to page 1 and empties the
                // adapter before loading, so the new first page is not appended after stale rows.
                page = 1;
                pageReq.setPage(page);
                adapter.clear();
                adapter.notifyDataSetChanged();
                loadList();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Only the request moves ahead here, and page is updated when the response
                // arrives. Example: with page 2 loaded, this asks for 3, and page becomes 3 only
                // on success.
                pageReq.setPage(page + 1);
                loadList();
            }
        });
    }

    @Override
    public void noDoubleClick(View v) {

    }

    private void loadList() {
        api.getRefundOrders(pageReq, new RefundOrderListCallback() {
            @Override
            public void onSuccess(List<RefundOrderListResp> list) {
                // Records the requested page as the current one now that its rows have arrived.
                page = pageReq.getPage();
                // Rows are appended, so a fresh first page relies on onRefresh having cleared the
                // adapter.
                adapter.addAll(list);
                adapter.notifyDataSetChanged();
                // Both finish calls run on success and on error, so whichever indicator started
                // this load is stopped.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onError(int code, String errorMsg) {
                ToastUtil.showToast(errorMsg);
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });
    }

    /**
     * Sends an AGREE audit for one order while the loading dialog shows. The list is not edited
     * locally; on success autoRefresh reloads it, so the approved order's new state comes from the
     * server.
     */
    private void approveRefund(String orderId) {
        loadingDialog.show();
        RefundAuditReq req = new RefundAuditReq();
        req.setIsAgree(RefundAuditReq.AGREE);
        req.setOrderId(orderId);
        api.auditRefund(req, new RefundAuditCallback() {
            @Override
            public void onSuccess(RefundAuditResp resp) {
                loadingDialog.dismiss();
                refreshLayout.autoRefresh();
            }

            @Override
            public void onError(int code, String errorMsg) {
                // On failure the list stays as it was and the server message is shown.
                loadingDialog.dismiss();
                ToastUtil.showToast(errorMsg);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1 is what RefuseRefundActivity sets after a successful refusal; any other
        // code, such as backing out, leaves the list untouched.
        if (requestCode == this.requestCode && resultCode == 1) {
            refreshLayout.autoRefresh();
        }
    }
}
