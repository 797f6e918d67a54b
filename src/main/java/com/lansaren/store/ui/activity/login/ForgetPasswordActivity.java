/*
 * Starts a password reset. The user enters a phone number, which is checked locally and then sent
 * to AuthApi.sendAuthCode with the UPDATE_PWD purpose. Only when the server accepts that request
 * does the screen open SetPasswordActivity, passing the number as the "phone" extra and waiting
 * for its result under requestCode. A RESULT_FIRST_USER reply from that screen closes this one
 * too, so the user goes back to whatever opened the reset. A text watcher keeps the clear icon in
 * step with the phone field.
 */
package com.lansaren.store.ui.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lansaren.store.R;
import com.lansaren.store.api.req.AuthCodeReq;
import com.lansaren.store.base.BaseMvcActivity;

import app.util.StringUtils;
import app.api.AuthApi;
import app.api.callback.VoidResultCallback;
import app.common2.ToastUtil;

public class ForgetPasswordActivity extends BaseMvcActivity {
    /**
     * Tags the SetPasswordActivity launch so onActivityResult can match the reply; this screen
     * starts no other activity for a result.
     */
    public final int requestCode = 1001;
    public EditText phoneInput;
    public TextView warnText;
    public ImageView clearPhoneView;
    public AuthApi apiClient;
    @Override
    public int getLayoutId() {
        return R.layout.forget_password_activity;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here so it exists before any click can reach requestAuthCode, which uses it.
        apiClient = new AuthApi();
    }
    @Override
    public void initData() {
        titleView.setText("忘记密码");
        phoneInput = findViewById(R.id.etPhone);
        warnText = findViewById(R.id.tvWarn);
        clearPhoneView = findViewById(R.id.ivPhoneClear);
        clearPhoneView.setOnClickListener(this);

        findViewById(R.id.btnGetCode).setOnClickListener(this);
        // Shows the clear icon only while the field has text; INVISIBLE rather than GONE keeps the
        // icon's space, so the field's layout does not shift as text comes and goes.
        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                String phone = charSequence.toString();
                clearPhoneView.setVisibility(StringUtils.isEmpty(phone) ? View.INVISIBLE : View.VISIBLE);
            }
            @Override
            public void afterTextChanged(Editable editable) {}
        });
    }
    @Override
    public void noDoubleClick(View view) {
        // Clicks on views that registered this activity as their listener arrive here, and the
        // view id picks the action.
        switch (view.getId()) {
            case R.id.btnGetCode:
                requestAuthCode();
                break;
            case R.id.ivPhoneClear:
                // Setting empty text fires the watcher above, which hides the clear icon again.
                phoneInput.setText("");
                break;
        }
    }
    private void requestAuthCode() {
        String phone = phoneInput.getText().toString();
        // The checks stop at the first failure and show its message in warnText. For example,
        // 12345 passes the leading-1 check but fails the length check, because it has 5 digits,
        // not 11.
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

        AuthCodeReq req=new AuthCodeReq();
        req.setPhoneNumber(phone);
        req.setPurpose(AuthCodeReq.UPDATE_PWD);
        // The callback runs only after the server answers, so the next screen opens only for a
        // number the server accepted; on error a toast shows the server message and the user stays
        // here.
        apiClient.sendAuthCode(req, new VoidResultCallback() {
            @Override
            public void onSuccess() {
                Intent intent = new Intent(ForgetPasswordActivity.this, SetPasswordActivity.class);
                intent.putExtra("phone", phone);
                startActivityForResult(intent,requestCode);
            }

            @Override
            public void onError(int code, String errMsg) {
                ToastUtil.showToast(errMsg);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_FIRST_USER is the success signal used between these screens; any other result,
        // such as backing out of SetPasswordActivity, leaves this screen open.
        if(requestCode==this.requestCode&&resultCode== RESULT_FIRST_USER){
            finish();
        }
    }
}
