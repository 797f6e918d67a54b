/*
 * Logs the user in with a phone number and password. Both are checked locally, then sent to
 * AuthApi.loginByPassword together with the device serial from HomeDataManager and the
 * application's stored latitude and longitude. On success the login is saved, the phone is
 * recorded and RESULT_FIRST_USER is returned to the screen that started this one. Server errors
 * appear in warnText under the form. The code-login link just finishes this screen, and the
 * forgotten-password link opens ForgetPasswordActivity without waiting for a result.
 */
package com.lansaren.store.ui.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lansaren.store.R;
import com.lansaren.store.StoreApplicaton;
import com.lansaren.store.api.req.PhonePasswordLoginReq;
import com.lansaren.store.api.resp.login.LoginResp;
import com.lansaren.store.base.BaseMvcActivity;

import app.util.StringUtils;
import app.api.AuthApi;
import app.api.callback.LoginCallback;
import app.common2.HomeDataManager;

public class PasswordLoginActivity extends BaseMvcActivity {
    /**
     * Application object that holds the location fields and the saveLoginInfo method used after a
     * successful login.
     */
    public StoreApplicaton app;
    public TextView forgetPwdText;
    public TextView codeLoginText;
    public TextView warnText;
    public EditText phoneInput;
    public EditText passwordInput;
    public ImageView clearPasswordView;
    public ImageView clearPhoneView;

    public AuthApi apiClient;
    @Override
    public int getLayoutId() {
        return R.layout.password_login_activity;
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setResult(RESULT_CANCELED);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app=(StoreApplicaton)getApplication();
        apiClient=new AuthApi();
    }

    @Override
    public void initData() {
        forgetPwdText=findViewById(R.id.tvForgetPwd);
        codeLoginText=findViewById(R.id.tvCodeLogin);
        phoneInput = findViewById(R.id.etPhone);
        passwordInput = findViewById(R.id.etPassword);
        Button button = findViewById(R.id.btnLogin);
        warnText = findViewById(R.id.tvWarn);

        forgetPwdText.setOnClickListener(this);
        codeLoginText.setOnClickListener(this);
        button.setOnClickListener(this);
        clearPasswordView = findViewById(R.id.ivPasswordClear);
        clearPasswordView.setOnClickListener(this);
        clearPhoneView = findViewById(R.id.ivPhoneClear);
        clearPhoneView.setOnClickListener(this);

        passwordInput.addTextChangedListener(createClearWatcher(clearPasswordView));
        phoneInput.addTextChangedListener(createClearWatcher(clearPhoneView));
    }
    /**
     * One watcher per field, so each clear icon tracks only its own input.
     */
    private TextWatcher createClearWatcher(final ImageView clearView) {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                String text = charSequence.toString();
                // INVISIBLE keeps the icon's space, so the field layout does not move as text
                // appears or is cleared.
                clearView.setVisibility(StringUtils.isEmpty(text) ? View.INVISIBLE : View.VISIBLE);
            }
            @Override
            public void afterTextChanged(Editable editable) {}
        };
    }
    @Override
    public void noDoubleClick(View view) {
        switch(view.getId()){
            case R.id.tvForgetPwd:
                // Started without a request code, so this screen does not react to how the reset
                // ends; it stays open beneath the reset screen.
                startActivity(new Intent(this, ForgetPasswordActivity.class));
                break;
            case R.id.btnLogin:
                loginWithPassword();
                break;
            case R.id.tvCodeLogin:
                // Finishing with no result set returns the default RESULT_CANCELED, which
                // LoginActivity ignores, so the user lands back on the code-login screen.
                finish();
                break;
            case R.id.ivPasswordClear:
                passwordInput.setText("");
                break;
            case R.id.ivPhoneClear:
                phoneInput.setText("");
                break;
        }
    }

    private void loginWithPassword(){
        String phone = phoneInput.getText().toString();
        // Same phone checks, in the same order, as the other screens: non-empty, leading 1,
        // exactly 11 characters. The password only has to be non-empty; no length rule applies
        // here.
        if (StringUtils.isEmpty(phone)) {
            warnText.setText("请输入手机号码");
            return;
        }
        if (!phone.startsWith("1")) {
            warnText.setText("手机号输入不正确，请重新输入");
            return;
        }
        if (phone.length()!=11) {
            warnText.setText("手机号输入不正确，请重新输入");
            return;
        }

        String password = passwordInput.getText().toString();
        if (StringUtils.isEmpty(password)) {
            warnText.setText("请输入密码");
            return;
        }

        PhonePasswordLoginReq req=new PhonePasswordLoginReq();
        req.setPhoneNumber(phone);
        req.setPassword(password);
        req.setUuid(HomeDataManager.getDeviceSn());
        req.setLatitude(app.latitude);
        req.setLongitude(app.longitude);
        // Shown once the request is built and dismissed in both callbacks.
        loadingDialog.show();
        apiClient.loginByPassword(req, new LoginCallback(){
            @Override
            public void onSuccess(LoginResp data) {
                app.saveLoginInfo(data);
                HomeDataManager.setUserPhone(phone);
                // RESULT_FIRST_USER is the value LoginActivity waits for before it opens the main
                // screen.
                setResult(RESULT_FIRST_USER);
                loadingDialog.dismiss();
                finish();
            }

            @Override
            public void onError(int code, String errMsg) {
                // The server message replaces any earlier validation warning in warnText rather
                // than showing as a toast.
                loadingDialog.dismiss();
                warnText.setText(errMsg);
            }
        });
    }
}
