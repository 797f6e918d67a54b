/*
 * A fixed help screen: init sets the title and a text that points users to feedback in settings.
 * It loads nothing and handles no clicks, so noDoubleClick is empty.
 */
package com.lansaren.store.ui.activity;

import android.view.View;
import android.widget.TextView;

import com.lansaren.store.R;
import com.lansaren.store.base.BaseMvcActivity;

/**
 * 客服中心: the customer service entry, a title and a text.
 */
public class ServerCenterActivity extends BaseMvcActivity {
    public TextView contentView;

    @Override
    public int getLayoutId() {
        return R.layout.server_center_activity;
    }

    @Override
    public void initData() {
        contentView = (TextView) findViewById(R.id.tvContent);
    }

    @Override
    public void init() {
        super.init();
        titleView.setText("客服中心");
        contentView.setText("如需帮助，请在“设置-意见反馈”中提交您的问题，我们会尽快处理。");
    }

    @Override
    public void noDoubleClick(View v) {

    }
}
