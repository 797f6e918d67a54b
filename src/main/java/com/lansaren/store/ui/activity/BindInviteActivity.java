/*
 * Shows an invite-binding screen that closes when its back link is tapped. Instead of fitting
 * system windows, it pads the root layout with the status bar height on top and the navigation bar
 * height at the bottom, both read from the application object.
 */
package com.lansaren.store.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lansaren.common.base.BaseActivity;
import com.lansaren.store.R;
import com.lansaren.store.StoreApplicaton;

public class BindInviteActivity extends BaseActivity
{
    public StoreApplicaton storeApplication;
    
    public LinearLayout rootLayout;
    
    public TextView backView;
    
    @Override
    public int getLayoutId()
    {
        return R.layout.bind_invite_activity;
    }
    
    @Override
    public void initData()
    {
        rootLayout = findViewById(R.id.llRoot);
        backView = findViewById(R.id.tvBack);
        backView.setOnClickListener(this);
    }
    
    @Override
    public void noDoubleClick(View v)
    {
        if (v.getId() == R.id.tvBack)
        {
            finish();
        }
    }
    
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        storeApplication = (StoreApplicaton) getApplication();
        // rootLayout must already be bound by initData at this point, or this line throws a
        // NullPointerException.
        rootLayout.setPadding(0, storeApplication.getStatusBarHeight(), 0, storeApplication.getNavigationBarHeight());
    }
    
    @Override
    public boolean isFitsSystemWindows()
    {
        return false;
    }
}
