/*
 * Fetches one order by the orderId intent extra and shows its time, pay type, shop note, serial
 * number, amount, buyer name and avatar, payment state and review. initView binds the views and
 * initData starts the request, so the views must already be bound when the callback arrives; a
 * loading dialog covers the request and is closed on either outcome.
 */
package com.lansaren.store.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lansaren.store.R;
import com.lansaren.store.StoreApplicaton;
import com.lansaren.store.api.resp.OrderDetailResp;
import com.lansaren.store.base.BaseMvcActivity;

import app.api.OrderApi;
import app.api.callback.OrderDetailCallback;
import app.common2.ToastUtil;
import app.util.ImageLoader;

public class OrderDetailActivity extends BaseMvcActivity {

    public TextView payTypeView, shopNoteView, orderTimeView, orderNoView, moneyView;

    public ImageView userPicView;

    public TextView userNameView, statusView, commentView;

    public String orderId;

    public OrderApi orderApi;

    @Override

    public void initData() {

        super.initData();

        titleView.setText("订单详情");

        orderId = getIntent().getStringExtra("orderId");

        orderApi = new OrderApi();

        loadingDialog.show();

        orderApi.getOrderDetail(orderId, new OrderDetailCallback() {

            @Override

            public void onError(int code, String msg) {

                loadingDialog.dismiss();

                ToastUtil.showToast(msg);

            }

            @Override

            public void onSuccess(OrderDetailResp resp) {

                loadingDialog.dismiss();

                // A null response leaves every field with its layout text; otherwise each value is
                // shown unformatted, so the amount appears exactly as the server sends it.
                if (resp != null) {

                    orderTimeView.setText(resp.getCreateDate());

                    payTypeView.setText(resp.getPayType());

                    shopNoteView.setText(resp.getShopType());

                    orderNoView.setText(resp.getShopSerial());

                    moneyView.setText(resp.getMoney());

                    userNameView.setText(resp.getNickName());

                    // A fixed image-processing query asking for a 100 by 100 picture is appended
                    // to the avatar URL, which assumes the URL carries no query of its own;
                    // loading uses the application context rather than the activity.
                    ImageLoader.loadImageNoAnimation(StoreApplicaton.getContext(), resp.getUserHeadPic() + "?imageView2/0/w/100/h/100", userPicView);

                    statusView.setText(resp.getPayState());

                    commentView.setText(resp.getShopEval());

                }

            }

        });

    }

    @Override

    public void initView() {

        userPicView = (ImageView) findViewById(R.id.ivUserPic);

        userNameView = (TextView) findViewById(R.id.tvUserName);

        statusView = (TextView) findViewById(R.id.tvStatus);

        payTypeView = (TextView) findViewById(R.id.tvPayType);

        shopNoteView = (TextView) findViewById(R.id.tvShopNote);

        orderTimeView = (TextView) findViewById(R.id.tvOrderTime);

        orderNoView = (TextView) findViewById(R.id.tvOrderNo);

        moneyView = (TextView) findViewById(R.id.tvMoney);

        commentView = (TextView) findViewById(R.id.tvComment);

    }

    @Override

    public int getLayoutId() {

        return R.layout.order_detail_activity;

    }

    /**
     * No listeners are registered in initView, so nothing reaches this handler.
     */
    @Override

    public void noDoubleClick(View v) {

    }

}
