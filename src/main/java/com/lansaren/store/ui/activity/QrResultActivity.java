/*
 * Displays the string from the qrContent intent extra in a single text view with no parsing;
 * initView must bind the view before initData sets it, and the screen has no click handling.
 */
package com.lansaren.store.ui.activity;

import android.view.View;
import android.widget.TextView;

import com.lansaren.store.R;
import com.lansaren.store.base.BaseMvcActivity;

public class QrResultActivity extends BaseMvcActivity {

    public TextView contentView;

    @Override

    public void initData() {

        super.initData();

        String content = getIntent().getStringExtra("qrContent");

        contentView.setText(content);

    }

    @Override

    public void initView() {

        contentView = (TextView) findViewById(R.id.tvContent);

    }

    @Override

    public int getLayoutId() {

        return R.layout.qr_result_activity;

    }

    @Override

    public void noDoubleClick(View v) {

    }

}
