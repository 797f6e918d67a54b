/*
 * Shows the payment outcome passed in the payStatus extra and decides what the single button does.
 * initData picks text, image and button label from payStatus, relying on initView having bound the
 * views; noDoubleClick reads the same field, so the label and the action stay consistent.
 */
package com.lansaren.store.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lansaren.store.R;
import com.lansaren.store.base.BaseMvcActivity;

public class PayResultActivity extends BaseMvcActivity {

    public TextView resultTextView;

    public ImageView resultImageView;

    public Button confirmButton;

    public int payStatus;

    public String orderId;

    public static final int STATUS_FAIL = 0, STATUS_SUCCESS = 1;

    @Override

    public void initData() {

        super.initData();

        // A missing extra defaults to 0, so an intent without payStatus is shown as a failure.
        payStatus = getIntent().getIntExtra("payStatus", 0);

        orderId = getIntent().getStringExtra("orderId");

        if (payStatus == STATUS_SUCCESS) {

            resultTextView.setText("订单支付成功");

            resultImageView.setImageResource(R.mipmap.pay_success);

            confirmButton.setText("去评价");

        } else {

            resultTextView.setText("订单支付失败");

            resultImageView.setImageResource(R.mipmap.pay_fail);

            confirmButton.setText("关闭");

        }

    }

    @Override

    public void initView() {

        resultTextView = (TextView) findViewById(R.id.tvResult);

        resultImageView = (ImageView) findViewById(R.id.ivResult);

        confirmButton = (Button) findViewById(R.id.btnOk);

        confirmButton.setOnClickListener(this);

    }

    @Override

    public int getLayoutId() {

        return R.layout.pay_result_activity;

    }

    @Override

    public void noDoubleClick(View v) {

        switch (v.getId()) {

            case R.id.btnOk:

                // On success the order id is forwarded to the review screen and this screen
                // closes; on failure the button only closes it.
                if (payStatus == STATUS_SUCCESS) {

                    //评价页面

                    Intent i = new Intent(PayResultActivity.this, ToCommentActivity.class);

                    i.putExtra("orderId", orderId);

                    startActivity(i);

                    finish();

                } else {

                    finish();

                }

                break;

        }

    }

}
