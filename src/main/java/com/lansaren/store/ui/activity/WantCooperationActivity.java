/*
 * A screen titled for cooperation with two tappable rows, joinLayout and entryLayout. initData
 * registers this activity as the click listener for both, and noDoubleClick tells them apart by
 * view id.
 */
package com.lansaren.store.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;

import com.lansaren.store.R;
import com.lansaren.store.base.BaseMvcActivity;

/**
 * 描述：我要合作
 */

public class WantCooperationActivity extends BaseMvcActivity
{
    public RelativeLayout joinLayout;
    public RelativeLayout entryLayout;

    @Override
    public void init()
    {
        // super.init() runs first; titleView is used only after it.
        super.init();

        titleView.setText("我要合作");
    }

    /**
     * Binds both rows and routes their clicks through this activity to noDoubleClick.
     */
    @Override
    public void initData()
    {
        joinLayout = (RelativeLayout) findViewById(R.id.rlJoin);
        entryLayout = (RelativeLayout) findViewById(R.id.rlEntry);

        joinLayout.setOnClickListener(this);
        entryLayout.setOnClickListener(this);
    }

    @Override
    public void noDoubleClick(View v)
    {
        switch (v.getId())
        {
            case R.id.rlJoin: // 加盟商

                break;

            case R.id.rlEntry:  // 入驻商

                break;
        }
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.want_cooperation_activity;
    }
}
