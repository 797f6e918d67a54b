/*
 * Collects a reason for refusing a refund and submits it as a NO_AGREE audit for the order named
 * by the "orderId" extra. The OK button is routed through noDoubleClick to submitRefuse, which
 * rejects an empty reason before any request is sent. On success it returns result code 1 and
 * closes, which RefundAuditActivity takes as the signal to reload its list.
 */
package com.lansaren.store.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lansaren.store.R;
import com.lansaren.store.api.req.RefundAuditReq;
import com.lansaren.store.api.resp.RefundAuditResp;
import com.lansaren.store.base.BaseMvcActivity;

import app.api.OrderApi;
import app.api.callback.RefundAuditCallback;
import app.util.StringUtils;
import app.common2.ToastUtil;

public class RefuseRefundActivity extends BaseMvcActivity {

    public EditText reasonInput;
    public Button okButton;

    public OrderApi api;
    public String orderId;

    @Override
    public int getLayoutId() {
        return R.layout.refuse_refund_activity;
    }

    @Override
    public void initData() {
        reasonInput = findViewById(R.id.etContent);
        okButton = findViewById(R.id.btnOk);

        okButton.setOnClickListener(this);
    }

    @Override
    public void noDoubleClick(View v) {
        int vId = v.getId();
        if (vId == R.id.btnOk) {
            submitRefuse();
        }
    }

    private void submitRefuse() {
        String reason = reasonInput.getText().toString();
        // Empty text stops here with a prompt, so no request is sent without a reason.
        if (StringUtils.isEmpty(reason)) {
            ToastUtil.showToast("请输入拒绝理由");
            return;
        }

        loadingDialog.show();
        RefundAuditReq req = new RefundAuditReq();
        req.setIsAgree(RefundAuditReq.NO_AGREE);
        req.setReply(reason);
        req.setOrderId(orderId);
        api.auditRefund(req, new RefundAuditCallback() {
            @Override
            public void onSuccess(RefundAuditResp resp) {
                loadingDialog.dismiss();
                ToastUtil.showToast("提交成功");
                // Result code 1 is the value RefundAuditActivity checks before refreshing. On
                // error the screen stays open with the typed reason, so the user can retry.
                setResult(1);
                finish();
            }

            @Override
            public void onError(int code, String errorMsg) {
                loadingDialog.dismiss();
                ToastUtil.showToast(errorMsg);
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        titleView.setText("拒绝理由");
        // submitRefuse depends on both orderId and api being set here.
        orderId = getIntent().getStringExtra("orderId");
        api = new OrderApi();
    }
}
