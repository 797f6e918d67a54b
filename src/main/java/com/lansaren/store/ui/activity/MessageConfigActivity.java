/*
 * Shows the new-message notification settings screen. It finds the new-message, sound and shake
 * checkboxes, makes the activity their click listener and sets the title after the base init has
 * run.
 */
package com.lansaren.store.ui.activity;

import android.view.View;
import android.widget.CheckBox;

import com.lansaren.store.R;
import com.lansaren.store.base.BaseMvcActivity;

public class MessageConfigActivity extends BaseMvcActivity
{
    public CheckBox newMessageCheck;
    public CheckBox soundCheck;
    public CheckBox shakeCheck;

    @Override
    public int getLayoutId()
    {
        return R.layout.message_config_activity;
    }

    @Override
    public void initData()
    {
        // Each checkbox toggles its own checked state on tap; with the activity as listener, the
        // taps also reach noDoubleClick.
        newMessageCheck = (CheckBox) findViewById(R.id.cbNewMessage);
        soundCheck = (CheckBox) findViewById(R.id.cbSound);
        shakeCheck = (CheckBox) findViewById(R.id.cbShake);
        newMessageCheck.setOnClickListener(this);
        soundCheck.setOnClickListener(this);
        shakeCheck.setOnClickListener(this);
    }

    @Override
    public void noDoubleClick(View view)
    {
        switch (view.getId())
        {

        }
    }

    @Override
    public void init()
    {
        super.init();
        titleView.setText("新消息通知");
    }
}
