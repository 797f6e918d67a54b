/*
 * Screen for setting a new password for the phone number passed in the "phone" intent extra, using
 * a four-character SMS verification code. A 60-second countdown starts as soon as the screen is
 * created and again after each successful resend. While it runs, the get-code view is not
 * clickable. Submitting checks the code and both password entries locally, then sends phone, code
 * and password through the AuthApi instance. On success a dialog appears whose OK button finishes
 * the screen with RESULT_FIRST_USER.
 */
package com.lansaren.store.ui.activity.login;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lansaren.store.R;
import com.lansaren.store.api.req.AuthCodeReq;
import com.lansaren.store.api.req.PasswordConfigSubmitReq;
import com.lansaren.store.base.BaseMvcActivity;

import app.ui.CountDownHelper;
import app.util.KeyboardUtil;
import app.util.StringUtils;
import app.api.callback.ResultDoneCallback;
import app.api.callback.VoidResultCallback;
import app.ui.dialog.WarnDialog;
import app.api.AuthApi;
import app.common2.ToastUtil;

/**
 * 设置密码
 *
 */
public class SetPasswordActivity extends BaseMvcActivity {

    public Button okButton;
    public TextView getCodeView;
    public TextView countTimeView;
    public EditText newPasswordEdit;
    public EditText confirmPasswordEdit;
    public EditText codeEdit;

    public AuthApi passwordPresenter;

    /**
     * Read once from the "phone" extra in onCreate and used for both the resend request and the
     * submit request; it is null if the extra is missing.
     */
    public String phone;
    /**
     * Each startCountdown call replaces this with a new helper, and onDestroy cancels whichever
     * one is current.
     */
    public CountDownHelper countDownHelper;

    @Override
    public int getLayoutId() {
        return R.layout.set_password_activity;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        phone = getIntent().getStringExtra("phone");

        // Counts down at once without sending a code here, so the screen opens with resending
        // blocked for 60 seconds. startCountdown needs getCodeView and countTimeView already
        // bound, which initData does.
        startCountdown();

        passwordPresenter = new AuthApi();
    }

    @Override
    public void initData() {
        titleView.setText("设置密码");

        okButton = (Button) findViewById(R.id.btnOk);
        okButton.setOnClickListener(this);

        getCodeView = (TextView) findViewById(R.id.tvGetCode);
        countTimeView = (TextView) findViewById(R.id.tvCountTime);

        newPasswordEdit = (EditText) findViewById(R.id.etPassword1);
        confirmPasswordEdit = (EditText) findViewById(R.id.etPassword2);
        codeEdit = (EditText) findViewById(R.id.etCode);

        getCodeView.setOnClickListener(this);
    }

    @Override
    public void noDoubleClick(View view) {
        switch (view.getId()) {
            case R.id.btnOk:
                submit();
                break;
            case R.id.tvGetCode: {
                AuthCodeReq req = new AuthCodeReq();
                req.setPhoneNumber(phone);
                // Marks the code as one for a password change; the phone sent here is the same
                // number later sent with submit.
                req.setPurpose(AuthCodeReq.UPDATE_PWD);
                passwordPresenter.sendAuthCode(req, new VoidResultCallback() {
                    @Override
                    public void onSuccess() {
                        // The countdown restarts only after the send succeeds; an error leaves the
                        // get-code view as it was and just shows the message.
                        startCountdown();
                    }

                    @Override
                    public void onError(int code, String errMsg) {
                        ToastUtil.showToast(errMsg);
                    }
                });
            }
            break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setResult(RESULT_CANCELED);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        countDownHelper.cancel();
    }

    private void submit() {
        KeyboardUtil.hideKeyboard(this);

        // Checks run in this order and stop at the first failure with a toast: code empty, code
        // not exactly four characters (for example "123" or "12345"), new password empty,
        // confirmation empty, and the two passwords different.
        String code = codeEdit.getText().toString();
        if (StringUtils.isEmpty(code)) {
            ToastUtil.showToast("请输入验证码");
            return;
        }

        if (code.length() != 4) {
            ToastUtil.showToast("请输入四位验证码");
            return;
        }

        String newPassword = newPasswordEdit.getText().toString();
        if (StringUtils.isEmpty(newPassword)) {
            ToastUtil.showToast("请输入新密码");
            return;
        }

        String confirmPassword = confirmPasswordEdit.getText().toString();
        if (StringUtils.isEmpty(confirmPassword)) {
            ToastUtil.showToast("请再输一次密码");
            return;
        }

        if (!newPassword.equals(confirmPassword)) {
            ToastUtil.showToast("两次输入的密码不一致");
            return;
        }

        // Only the new password is sent; the confirmation is used solely for the local equality
        // check above.
        PasswordConfigSubmitReq req = new PasswordConfigSubmitReq();
        req.setPhoneNumber(phone);
        req.setAuthCode(code);
        req.setPassword(newPassword);

        passwordPresenter.submitPasswordConfig(req, new ResultDoneCallback() {
            @Override
            public void onError(int code, String message) {
                ToastUtil.showToast(message);
            }

            @Override
            public void onSuccess() {
                WarnDialog warnDialog = new WarnDialog(SetPasswordActivity.this) {
                    @Override
                    public void onOk() {
                        // The result is set only from the success dialog's OK; the back key sets
                        // RESULT_CANCELED instead.
                        SetPasswordActivity.this.setResult(RESULT_FIRST_USER);
                        SetPasswordActivity.this.finish();
                    }
                };
                warnDialog.setTitle("温馨提示");
                warnDialog.setContent("密码设置成功，点击确定直接去登录吧！");
                warnDialog.show();
            }
        });
    }

    private void startCountdown() {
        // 设置按钮状态
        getCodeView.setClickable(false);

        // 60 * 1000L is 60000 ms, a 60-second countdown.
        countDownHelper = new CountDownHelper(60 * 1000L);
        countDownHelper.setListener(new CountDownHelper.TickListener() {
            @Override
            public void onTick(long millisUntilFinished) {
                // Shows whole seconds left, truncated: 59500 ms remaining is displayed as 59.
                countTimeView.setText(String.format("倒计时(%d)", millisUntilFinished / 1000L));
            }

            @Override
            public void onFinish() {
                // Re-enables the get-code view only when the full countdown runs out.
                getCodeView.setClickable(true);
            }
        });

        countDownHelper.start();
    }
}
