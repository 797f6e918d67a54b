/*
 * About screen that shows the installed version name and answers a tap on the check-update row
 * with a fixed toast, without making any update request.
 */
package com.lansaren.store.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lansaren.store.R;
import com.lansaren.store.base.BaseMvcActivity;

import app.core.store.util.AppInfoUtil;
import app.common2.ToastUtil;

public class AboutActivity extends BaseMvcActivity {

    public RelativeLayout checkUpdateLayout;
    public TextView versionText;

    @Override
    public void init() {
        super.init();
        // versionText is assigned only in initData, so this line depends on super.init() having
        // already led to initData.
        versionText.setText("版本号" + AppInfoUtil.getVersionName(AboutActivity.this));
    }

    @Override
    public int getLayoutId() {
        return R.layout.about_activity;
    }

    /**
     * Overrides BaseMvcActivity.initData without calling super, so initView is not invoked for
     * this screen.
     */
    @Override
    public void initData() {
        checkUpdateLayout = (RelativeLayout)findViewById(R.id.rlCheckUpdate);
        versionText = (TextView)findViewById(R.id.tvVersion);

        checkUpdateLayout.setOnClickListener(this);
    }

    @Override
    public void noDoubleClick(View v) {
        switch (v.getId()) {
            case R.id.rlCheckUpdate:
                ToastUtil.showToast("您已经是最新版本");
                break;
        }
    }
}
