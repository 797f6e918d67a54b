/*
 * Shows a static rules screen whose content comes entirely from its layout; it binds no views,
 * handles no clicks, and only sets the title after super.onCreate has returned.
 */
package com.lansaren.store.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.lansaren.store.R;
import com.lansaren.store.base.BaseMvcActivity;

public class BalanceRuleActivity extends BaseMvcActivity
{
    @Override
    public int getLayoutId()
    {
        return R.layout.balance_rule_activity;
    }
    
    @Override
    public void initData()
    {
    
    }
    
    @Override
    public void noDoubleClick(View v)
    {
    
    }
    
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        titleView.setText("余额规则");
    }
}
