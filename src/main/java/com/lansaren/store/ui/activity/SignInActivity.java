/*
 * Shows a seven-day sign-in streak and lets the user sign in once per day. onCreate gathers the
 * day views into an array and loads the current sign-in info. Tapping the sign-in button submits a
 * sign-in. On success, the info is loaded again so the streak and the button state come from the
 * server. One WaitDialog covers both calls.
 */
package com.lansaren.store.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lansaren.common.base.BaseActivity;
import com.lansaren.store.R;
import com.lansaren.store.StoreApplicaton;
import com.lansaren.store.api.resp.GetSigninResp;
import com.lansaren.store.api.resp.SigninResp;

import app.api.UserApi;
import app.api.callback.SigninCallback;
import app.api.callback.SigninInfoCallback;
import app.ui.dialog.WaitDialog;
import app.common2.ToastUtil;
import app.util.StringUtils;

public class SignInActivity extends BaseActivity {
    public StoreApplicaton app;
    public TextView tvBack;
    public FrameLayout titleLayout;
    public TextView day1View;
    public TextView day2View;
    public TextView day3View;
    public TextView day4View;
    public TextView day5View;
    public TextView day6View;
    public TextView day7View;
    public TextView signinCountView;
    /**
     * Ordered day 1 to day 7, so index i marks day i + 1.
     */
    public TextView[] dayViews;
    public TextView signinButton;
    public UserApi signInPresenter;
    public WaitDialog loadingDialog;
    /**
     * The state value from the sign-in info that turns the button into a disabled "signed" label.
     */
    public final int signedState = 2;

    private void loadSignInInfo() {
        loadingDialog.show();
        signInPresenter.getSigninInfo(new SigninInfoCallback() {
            @Override
            public void onError(int code, String err) {
                loadingDialog.dismiss();
                ToastUtil.showToast(err);
            }

            @Override
            public void onSuccess(GetSigninResp data) {
                int signInCount = data.getDays();
                signinCountView.setText(signInCount + "");
                // Selects the first `days` views. For example, 3 days marks day1View to day3View.
                for (int i = 0; i < signInCount; i++) {
                    dayViews[i].setSelected(true);
                }
                // In any other state the button keeps its layout text and stays clickable.
                if (data.getState() == signedState) {
                    signinButton.setText("已签到");
                    signinButton.setBackgroundResource(R.drawable.r20_c_a6a6a6);
                    signinButton.setClickable(false);
                }
                loadingDialog.dismiss();
            }
        });
    }

    private void submitSignIn() {
        loadingDialog.show();
        signInPresenter.signIn(new SigninCallback() {
            @Override
            public void onSuccess(SigninResp data) {
                // The dialog stays open here and is closed by the info reload that follows.
                ToastUtil.showToast(data.getMsg());
                loadSignInInfo();
            }

            @Override
            public void onError(int code, String err) {
                // The error is shown and the dialog closed; a refusal comes with an empty message
                // and shows no toast.
                loadingDialog.dismiss();
                if (StringUtils.isNotEmpty(err)) {
                    ToastUtil.showToast(err);
                }
            }
        });
    }

    @Override
    public void initData() {
        tvBack = (TextView) findViewById(R.id.tvBack);
        titleLayout = (FrameLayout) findViewById(R.id.flTitle);
        day1View = (TextView) findViewById(R.id.tvDay01);
        day2View = (TextView) findViewById(R.id.tvDay02);
        day3View = (TextView) findViewById(R.id.tvDay03);
        day4View = (TextView) findViewById(R.id.tvDay04);
        day5View = (TextView) findViewById(R.id.tvDay05);
        day6View = (TextView) findViewById(R.id.tvDay06);
        day7View = (TextView) findViewById(R.id.tvDay07);
        signinButton = (TextView) findViewById(R.id.tvSignin);
        signinCountView = (TextView) findViewById(R.id.tvSigninCount);
        tvBack.setOnClickListener(this);
        // The day-view array is built in onCreate from the fields set here, not in this method.
        signinButton.setOnClickListener(this);
    }

    @Override
    public boolean isFitsSystemWindows() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.sign_in_activity;
    }

    @Override
    public void noDoubleClick(View v) {
        switch (v.getId()) {
            case R.id.tvBack:
                finish();
                break;
            case R.id.tvSignin:
                submitSignIn();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = (StoreApplicaton) getApplication();
        // Works only if super.onCreate has already run initData, the only place titleLayout and
        // the day views are assigned.
        titleLayout.setPadding(0, app.getStatusBarHeight(), 0, 0);
        dayViews = new TextView[]{
                day1View, day2View, day3View, day4View, day5View, day6View, day7View
        };
        signInPresenter = new UserApi();
        loadingDialog = new WaitDialog(this);
        loadSignInInfo();
    }
}
