/*
 * Second step of the code login. It shows the phone number received in the "phone" extra, collects
 * a 4-character code and sends it, with the application's stored latitude and longitude, to
 * AuthApi.loginByPhoneCode. On success it saves the login through the application object, records
 * the phone in HomeDataManager and returns RESULT_FIRST_USER to the caller. A 60-second
 * CountDownHelper, started in onCreate and again after each successful resend, keeps the resend
 * link disabled until it ends. The shared countDownListener updates the link on each tick and
 * re-enables it when the countdown finishes.
 */
package com.lansaren.store.ui.activity.login;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tuo.customview.VerificationCodeView;
import com.lansaren.common.entity.CommonReq;
import com.lansaren.store.R;
import com.lansaren.store.StoreApplicaton;
import com.lansaren.store.api.req.AuthCodeReq;
import com.lansaren.store.api.req.PhoneAuthCodeLoginReq;
import com.lansaren.store.api.resp.login.LoginResp;
import com.lansaren.store.base.BaseMvcActivity;

import app.ui.CountDownHelper;
import app.util.StringUtils;
import app.api.AuthApi;
import app.api.callback.LoginCallback;
import app.api.callback.VoidResultCallback;
import app.common2.HomeDataManager;
import app.common2.ToastUtil;

public class LoginCodeActivity extends BaseMvcActivity {
    public VerificationCodeView codeInputView;
    public TextView phoneText;
    public TextView resendText;
    /**
     * Read once from the launching intent; both the login request and the resend request use it.
     */
    public String phoneNumber;
    public StoreApplicaton app;
    /**
     * Reused by each new CountDownHelper, so every countdown updates the same resend link.
     */
    public CountDownHelper.TickListener countDownListener;
    public CountDownHelper countDownHelper;
    public AuthApi apiClient;

    @Override
    public int getLayoutId() {
        return R.layout.login_code_activity;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app=(StoreApplicaton)getApplication();
        apiClient=new AuthApi();
        phoneNumber=getIntent().getStringExtra("phone");
        phoneText.setText("已发送至："+StringUtils.formatPhone(phoneNumber));
        // Shows the formatted number wrapped in a font tag whose color comes from the
        // code_sent_warn resource.
        phoneText.setText(Html.fromHtml("已发送至："+"<font color='"+ContextCompat.getColor(this,R.color.code_sent_warn)+"'>"+StringUtils.formatPhone(phoneNumber)+"</font>"));
        // Stays disabled until the countdown's onFinish (or a failed resend) enables it again.
        resendText.setEnabled(false);
        countDownListener=new CountDownHelper.TickListener(){
            @Override
            public void onTick(long millisUntilFinished) {
                resendText.setTextColor(getColor(R.color.paimaryGray));
                // Integer division truncates; for example, 59400 ms left shows as 59s.
                resendText.setText(String.format("%ds后重新获取验证码",millisUntilFinished/1000));
            }

            @Override
            public void onFinish() {
                resendText.setEnabled(true);
                resendText.setTextColor(getColor(R.color.sendCodeColor));
                resendText.setText("重新获取验证码");
            }
        };
        // 60000 ms gives a 60-second wait before a resend is offered.
        countDownHelper=new CountDownHelper(60000);
        countDownHelper.setListener(countDownListener);
        countDownHelper.start();
    }

    @Override
    public void initData() {
        codeInputView=findViewById(R.id.vcvCode);
        Button button= findViewById(R.id.btnOk);
        phoneText=findViewById(R.id.tvPhone);
        resendText=findViewById(R.id.tvAgainGetCode);

        button.setOnClickListener(this);
        resendText.setOnClickListener(this);
    }

    @Override
    public void noDoubleClick(View view) {
        switch(view.getId()){
            case R.id.btnOk:
                verifyCodeAndLogin();
                break;
            case R.id.tvAgainGetCode:
                requestAuthCode();
                break;
        }
    }

    private void verifyCodeAndLogin(){
        String code=codeInputView.getInputContent();
        // Only a full 4-character code is sent; empty and partial input each get their own toast
        // and send no request.
        if(StringUtils.isEmpty(code)){
            ToastUtil.showToast("请输入验证码");
            return;
        }
        if(code.length()!=4){
            ToastUtil.showToast("请输入完整的验证码");
            return;
        }

        // The dialog is shown before the call and dismissed in both the success and error
        // callbacks.
        loadingDialog.show();
        PhoneAuthCodeLoginReq req=new PhoneAuthCodeLoginReq();
        req.setAuthCode(code);
        req.setPhoneNumber(phoneNumber);
        req.setBaseReq(new CommonReq());
        req.setLatitude(app.latitude);
        req.setLongitude(app.longitude);
        apiClient.loginByPhoneCode(req, new LoginCallback(){
            @Override
            public void onSuccess(LoginResp data) {
                // Login info and the phone are stored before the result is set and the screen
                // finishes.
                app.saveLoginInfo(data);
                HomeDataManager.setUserPhone(phoneNumber);
                setResult(RESULT_FIRST_USER);
                loadingDialog.dismiss();
                finish();
            }

            @Override
            public void onError(int code, String errMsg) {
                ToastUtil.showToast(errMsg);
                loadingDialog.dismiss();
            }
        });
    }

    private void requestAuthCode(){
        // Disabled before the request so repeated taps cannot send several requests. onError
        // enables it again, and on success the new countdown keeps it disabled until onFinish.
        resendText.setEnabled(false);

        AuthCodeReq req=new AuthCodeReq();
        req.setPhoneNumber(phoneNumber);
        req.setBaseReq(new CommonReq());
        req.setPurpose(AuthCodeReq.LOGIN);
        apiClient.sendAuthCode(req, new VoidResultCallback() {
            @Override
            public void onSuccess() {
                // A new helper replaces the field. The link can only be tapped after onFinish or a
                // failed send, so the helper being replaced has already finished.
                countDownHelper=new CountDownHelper(60000);
                countDownHelper.setListener(countDownListener);
                countDownHelper.start();
            }

            @Override
            public void onError(int code, String errMsg) {
                ToastUtil.showToast(errMsg);
                resendText.setEnabled(true);
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setResult(RESULT_CANCELED);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the current countdown so its listener does not keep updating the resend link after
        // the screen is destroyed.
        countDownHelper.cancel();
    }
}
