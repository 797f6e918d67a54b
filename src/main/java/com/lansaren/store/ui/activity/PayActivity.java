/*
 * Lets the user pick WeChat or Alipay for an existing order, asks the server for payment
 * parameters and hands them to the payment library's cashier, then routes the outcome to
 * PayResultActivity. The outcome can arrive by three paths: onActivityResult (a pay_result extra,
 * or an OrderInfo that starts a WeChat mini program or UnionPay), an ErrorCodes event on the
 * EventBus, or a deep-link intent in onNewIntent carrying payCode. payType is shared state set by
 * the two option rows and read when the parameters arrive; orderId from the launching intent is
 * forwarded on every path. Success finishes this screen, while failure leaves it open.
 */
package com.lansaren.store.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.pay.paytypelibrary.OrderInfo;
import com.pay.paytypelibrary.PayUtil;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;
import com.lansaren.store.R;
import com.lansaren.store.api.resp.GetPayInfoResp;
import com.lansaren.store.base.BaseMvcActivity;

import app.api.OrderApi;
import app.api.callback.PayInfoCallback;
import app.constant2.ErrorCodes;
import app.common2.ToastUtil;
import app.util.Logger;
import app.util.StringUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PayActivity extends BaseMvcActivity {

    public static final int REQUEST_PAY = 10;

    public Button payButton;

    public TextView payMoneyView;

    public RelativeLayout alipayLayout;

    public TextView alipayTextView;

    public RelativeLayout wechatLayout;

    public TextView wechatTextView;

    /**
     * The value doubles as an index into the comma-separated product codes, so it must match the
     * order in which the server lists them; Alipay is the default and matches the selection made
     * in initView.
     */
    public int payType = 2;   // 1:微信  2:支付宝
    public String payMoney, orderId;

    @Override

    public void initData() {

        super.initData();

        // Registered here and unregistered in onDestroy, so ErrorCodes events reach onEvent only
        // while this screen exists.
        EventBus.getDefault().register(this);

        leftTitleView.setText("支付订单");

        payMoney = getIntent().getStringExtra("payMoney");

        orderId = getIntent().getStringExtra("orderId");

        // An order id is needed by every later request and result; an empty one closes the screen,
        // but finish() does not return, so the amount line below still runs.
        if (StringUtils.isEmpty(orderId)) {

            ToastUtil.showToast("参数异常");

            finish();

        }

        payMoneyView.setText("￥" + payMoney);

    }

    @Override

    public void initView() {

        payButton = (Button) findViewById(R.id.btnPay);

        payMoneyView = (TextView) findViewById(R.id.tvPayMoney);

        alipayLayout = (RelativeLayout) findViewById(R.id.rlZfb);

        alipayTextView = (TextView) findViewById(R.id.tvZfb);

        wechatLayout = (RelativeLayout) findViewById(R.id.rlWechat);

        wechatTextView = (TextView) findViewById(R.id.tvWechat);

        // Alipay is marked selected to match the initial payType of 2; the selected state of the
        // two texts is the only visible sign of the choice.
        alipayTextView.setSelected(true);

        payButton.setOnClickListener(this);

        wechatLayout.setOnClickListener(this);

        alipayLayout.setOnClickListener(this);

    }

    @Override

    public int getLayoutId() {

        return R.layout.pay_activity;

    }

    @Override

    public void noDoubleClick(View v) {

        switch (v.getId()) {

            case R.id.btnPay:

                requestPayInfo();

                break;

            case R.id.rlWechat:

                // Each option row sets payType and flips both texts so that exactly one appears
                // selected.
                payType = 1;

                wechatTextView.setSelected(true);

                alipayTextView.setSelected(false);

                break;

            case R.id.rlZfb:

                payType = 2;

                alipayTextView.setSelected(true);

                wechatTextView.setSelected(false);

                break;

        }

    }

    //申请支付

    private void requestPayInfo() {

        OrderApi orderApi = new OrderApi();

        loadingDialog.show();

        orderApi.getPayInfoForOrder(orderId, new PayInfoCallback() {

            @Override

            public void onError(int code, String msg) {

                loadingDialog.dismiss();

                ToastUtil.showToast(msg);

            }

            @Override

            public void onSuccess(GetPayInfoResp payInfoResp) {

                loadingDialog.dismiss();

                try {

                    // The server returns several product codes joined by commas and payType picks
                    // one by index: for a,b,c with payType 2 the code becomes c, with payType 1 it
                    // becomes b. Fewer than payType + 1 entries throws IndexOutOfBoundsException,
                    // caught below and shown as a parameter error; index 0 is never chosen.
                    payInfoResp.setProduct_code(payInfoResp.getProduct_code().split(",")[payType]);

                    Logger.logError("支付：" + JSON.toJSONString(payInfoResp));

                    // The whole response, now holding a single product code, is serialized to JSON
                    // and passed to the payment library, which takes over the payment screens.
                    PayUtil.CashierPay(PayActivity.this, JSON.toJSONString(payInfoResp));

                } catch (IndexOutOfBoundsException e) {

                    ToastUtil.showToast("支付参数异常");

                }

            }

        });

    }

    @Override

    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Results with no data or not RESULT_OK are ignored, so closing the cashier without a
        // result leaves the user here.
        if (data == null) {

            return;

        }

        if (resultCode != RESULT_OK) {

            return;

        }

        Intent i = new Intent(PayActivity.this, PayResultActivity.class);

        switch (requestCode) {

            case REQUEST_PAY:

                Bundle bundle = data.getExtras();

                if (bundle == null) return;

                String result = bundle.getString("pay_result");

                String msg = "支付异常";

                if (result != null) {

                    // Matching ignores case. success opens the result screen and finishes this
                    // one; fail and cancel open it with status 0 but keep this screen on the back
                    // stack; any other string only logs the default message.
                    if (result.equalsIgnoreCase("success")) {

                        //支付成功

                        msg = "支付成功";

                        i.putExtra("payStatus", 1);

                        i.putExtra("orderId", orderId);

                        startActivity(i);

                        this.finish();

                    } else if (result.equalsIgnoreCase("fail")) {

                        msg = "支付失败";

                        i.putExtra("payStatus", 0);

                        i.putExtra("orderId", orderId);

                        startActivity(i);

                    } else if (result.equalsIgnoreCase("cancel")) {

                        msg = "用户取消支付";

                        i.putExtra("payStatus", 0);

                        i.putExtra("orderId", orderId);

                        startActivity(i);

                    }

                } else {

                    // A missing pay_result is treated as a failure.
                    i.putExtra("payStatus", 0);

                    i.putExtra("orderId", orderId);

                    startActivity(i);

                }

                Logger.logInfo(msg);

                break;

            // Request code 100 carries an OrderInfo: a token id selects the WeChat mini program
            // path, otherwise a trade number selects UnionPay, and with neither nothing happens.
            case 100:

                OrderInfo orderInfo = (OrderInfo) data.getSerializableExtra("orderInfo");

                if (orderInfo == null) return;

                if (!TextUtils.isEmpty(orderInfo.getTokenId())) {

                    //微信

                    launchWechatMiniProgram(orderInfo);

                } else if (!TextUtils.isEmpty(orderInfo.getTradeNo())) {

                    //银联

                    startUnionPay(orderInfo.getTradeNo());

                }

                break;

        }

    }

    public void startUnionPay(String tradeNo) {

        try {

            // The trade number is the only order data passed; any exception from the UnionPay SDK
            // is printed and swallowed, leaving the user on this screen.
            UPPayAssistEx.startPay(this, null, null, tradeNo, "00");

        } catch (Exception e) {

            e.printStackTrace();

        }

    }

    public void launchWechatMiniProgram(OrderInfo orderInfo) {

        String appId = orderInfo.getWxAppId();

        // The WeChat app id comes from the order info, not a constant, and is registered before
        // the request is sent.
        IWXAPI api = WXAPIFactory.createWXAPI(this, appId);

        api.registerApp(appId);

        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();

        req.userName = orderInfo.getGhOriId(); // 小程序的原始id
        // token_id is appended with no separator, so the path from the order info must already end
        // with ? or &.
        req.path = orderInfo.getPathUrl() + "token_id=" + orderInfo.getTokenId();                 //拉起小程序页面的可带参路径
        // parseInt throws NumberFormatException if the type string is not numeric.
        req.miniprogramType = Integer.parseInt(orderInfo.getMiniProgramType());// 可选打开 开发版，体验版和正式版

        api.sendReq(req);

    }

    @Override

    public void onDestroy() {

        super.onDestroy();

        EventBus.getDefault().unregister(this);

    }

    @Subscribe

    public void onEvent(ErrorCodes codes) {

        // Count 10 is treated as success and 11 as failure; other counts are ignored. As in
        // onActivityResult, only success finishes this screen.
        if (codes.count == 10) {

            //支付成功

            Intent intent = new Intent(PayActivity.this, PayResultActivity.class);

            intent.putExtra("payStatus", 1);

            intent.putExtra("orderId", orderId);

            startActivity(intent);

            this.finish();

        } else if (codes.count == 11) {

            // 支付失败

            Intent intent = new Intent(PayActivity.this, PayResultActivity.class);

            intent.putExtra("payStatus", 0);

            intent.putExtra("orderId", orderId);

            startActivity(intent);

        }

    }

    @Override

    public void onNewIntent(Intent intent) {

        super.onNewIntent(intent);

        // Only intents with a data URI are handled; any payCode other than 2, including a missing
        // one, is reported as failure.
        Uri uri = intent.getData();

        if (uri != null) {

            // "2" in payCode means the payment succeeded
            String payCode = uri.getQueryParameter("payCode");

            Logger.logError("payCode:" + payCode);

            Intent resultIntent = new Intent(PayActivity.this, PayResultActivity.class);

            if ("2".equals(payCode)) {

                resultIntent.putExtra("payStatus", 1);

                resultIntent.putExtra("orderId", orderId);

                startActivity(resultIntent);

                this.finish();

            } else {

                resultIntent.putExtra("payStatus", 0);

                resultIntent.putExtra("orderId", orderId);

                startActivity(resultIntent);

            }

        }

    }

}
