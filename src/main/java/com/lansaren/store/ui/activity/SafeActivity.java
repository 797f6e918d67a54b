/*
 * Security settings screen whose only action is the change-password row, which opens
 * UpdatePasswordActivity through the base class's noDoubleClick dispatch.
 */
package com.lansaren.store.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.lansaren.store.R;
import com.lansaren.store.base.BaseMvcActivity;

public class SafeActivity extends BaseMvcActivity {

    public RelativeLayout updatePasswordLayout;

    @Override
    public int getLayoutId() {
        return R.layout.safe_activity;
    }

    @Override
    public void initData() {
        updatePasswordLayout = findViewById(R.id.rlUpdatePassword);
        updatePasswordLayout.setOnClickListener(this);
    }

    @Override
    public void noDoubleClick(View v) {
        switch (v.getId()) {
            // Other view ids fall through with nothing done; initData registers only the password
            // row as a listener.
            case R.id.rlUpdatePassword:
                startActivity(new Intent(this, UpdatePasswordActivity.class));
                break;
        }
    }

    @Override
    public void init() {
        super.init();
        titleView.setText("安全中心");
    }
}
