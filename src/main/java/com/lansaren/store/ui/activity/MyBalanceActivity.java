/*
 * Shows the user's balance from IntegralApi and links to the balance record and balance rule
 * screens. onCreate creates the API after the base setup, shows the loading dialog and starts the
 * request. loadIntegral dismisses the dialog after either a success or an error reply.
 */
package com.lansaren.store.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lansaren.store.R;
import com.lansaren.store.api.resp.MyIntegralResp;
import com.lansaren.store.base.BaseMvcActivity;

import app.api.IntegralApi;
import app.api.callback.IntegralCallback;
import app.common2.ToastUtil;

public class MyBalanceActivity extends BaseMvcActivity
{
    public RelativeLayout creditLayout, creditRuleLayout;
    public TextView balanceView;
    public IntegralApi balanceApi;

    @Override
    public int getLayoutId()
    {
        return R.layout.my_credit_activity;
    }

    @Override
    public void initData()
    {
        creditLayout = (RelativeLayout) findViewById(R.id.rlCredit);
        creditRuleLayout = (RelativeLayout) findViewById(R.id.rlCreditRule);
        balanceView = (TextView) findViewById(R.id.tvBalance);
        creditLayout.setOnClickListener(this);
        creditRuleLayout.setOnClickListener(this);
    }

    @Override
    public void noDoubleClick(View view)
    {
        // Each of the two rows opens its own screen; clicks on anything else are ignored.
        switch (view.getId())
        {
            case R.id.rlCredit:
                startActivity(new Intent(this, BalanceRecordActivity.class));
                break;
            case R.id.rlCreditRule:
                startActivity(new Intent(this, BalanceRuleActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        balanceApi = new IntegralApi();
        // loadingDialog comes from the base class and must exist once super.onCreate returns;
        // showing it before the request covers the wait.
        loadingDialog.show();
        loadIntegral();
    }

    private void loadIntegral()
    {
        balanceApi.getMyIntegral(new IntegralCallback()
        {
            @Override
            public void onError(int code, String msg)
            {
                loadingDialog.dismiss();
                ToastUtil.showToast(msg);
            }

            @Override
            public void onSuccess(MyIntegralResp data)
            {
                if (data != null)
                {
                    // A null reply leaves the balance text as the layout gave it; the dialog is
                    // still dismissed below.
                    balanceView.setText(data.getIntegral());
                }
                loadingDialog.dismiss();
            }
        });
    }

    @Override
    public void init()
    {
        super.init();
        titleView.setText("我的余额");
    }
}
