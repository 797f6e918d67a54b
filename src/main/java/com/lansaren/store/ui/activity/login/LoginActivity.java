/*
 * Entry screen of the login flow. It validates a phone number, requires the agreement check box,
 * and asks AuthApi for a LOGIN code before opening LoginCodeActivity with the number. It can also
 * open PasswordLoginActivity, and both child screens are started under the same requestCode. When
 * either returns RESULT_FIRST_USER after a successful login, this screen opens MainActivity and
 * finishes itself. The agreement and privacy links open WebViewActivity with title and url extras,
 * and one text watcher drives both the clear icon and whether the code button is enabled.
 */
package com.lansaren.store.ui.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lansaren.common.base.BaseActivity;
import com.lansaren.common.entity.CommonReq;
import com.lansaren.store.R;
import com.lansaren.store.StoreApplicaton;
import com.lansaren.store.api.req.AuthCodeReq;
import com.lansaren.store.ui.activity.MainActivity;
import com.lansaren.store.ui.activity.WebViewActivity;

import app.util.StringUtils;
import app.api.AuthApi;
import app.api.callback.VoidResultCallback;
import app.core.store.util.IntentUtil;
import app.common2.ToastUtil;

public class LoginActivity extends BaseActivity {
    public Button codeButton;
    public TextView warnText;
    public EditText phoneInput;
    public TextView pwdLoginText;
    public ImageView clearPhoneView;
    public CheckBox agreeCheckBox;
    /**
     * Shared by the code-login and password-login launches, so onActivityResult cannot tell which
     * screen succeeded.
     */
    public final int requestCode = 1001;
    /**
     * Created in onCreate and used for every code request sent from this screen.
     */
    public AuthApi apiClient;

    @Override
    public int getLayoutId() {
        return R.layout.login_activity;
    }

    @Override
    public void onBackPressed() {
        // leaves via the intent provided instead of closing this screen
        startActivity(IntentUtil.getBackIntent());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        apiClient = new AuthApi();
    }

    @Override
    public void initData() {
        codeButton = findViewById(R.id.btnGetCode);
        warnText = findViewById(R.id.tvWarn);
        phoneInput = findViewById(R.id.etPhone);
        pwdLoginText = findViewById(R.id.tvPwdLogin);
        agreeCheckBox = findViewById(R.id.cbAccept);
        clearPhoneView = findViewById(R.id.ivPhoneClear);

        codeButton.setOnClickListener(this);
        pwdLoginText.setOnClickListener(this);
        clearPhoneView.setOnClickListener(this);
        findViewById(R.id.tvAgreement).setOnClickListener(this);
        findViewById(R.id.tvPrivacy).setOnClickListener(this);

        // Enables the code button only when the text is exactly 11 characters: with 10 digits it
        // stays disabled, and the 11th digit enables it. The leading 1 is checked only later, in
        // requestAuthCode, so an 11-digit number starting with another digit still enables the
        // button.
        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                String phone = charSequence.toString();
                clearPhoneView.setVisibility(StringUtils.isEmpty(phone) ? View.INVISIBLE : View.VISIBLE);
                if (StringUtils.isEmpty(phone)) {
                    codeButton.setEnabled(false);
                    return;
                }
                if (phone.length() != 11) {
                    codeButton.setEnabled(false);
                    return;
                }
                codeButton.setEnabled(true);
            }

            @Override
            public void afterTextChanged(Editable editable) {}
        });
    }

    @Override
    public void noDoubleClick(View view) {
        // The view id picks the action for clicks on the views that registered this activity as
        // their listener in initData.
        switch (view.getId()) {
            case R.id.btnGetCode:
                requestAuthCode();
                break;
            case R.id.tvPwdLogin:
                //密码登录
                startActivityForResult(new Intent(this, PasswordLoginActivity.class), requestCode);
                break;
            case R.id.ivPhoneClear:
                // Setting empty text fires the watcher, which hides the clear icon and disables
                // the code button.
                phoneInput.setText("");
                break;
            case R.id.tvAgreement:
                // WebViewActivity reads the title and url extras to show the agreement page; the
                // privacy case below works the same way.
                Intent intentAgree = new Intent(this, WebViewActivity.class);
                intentAgree.putExtra("title", "用户注册协议");
                intentAgree.putExtra("url", "https://h5.app.example/user-agerent.html");
                startActivity(intentAgree);
                break;
            case R.id.tvPrivacy:
                Intent intentPrivacy = new Intent(this, WebViewActivity.class);
                intentPrivacy.putExtra("title", "隐私协议");
                intentPrivacy.putExtra("url", "https://h5.app.example/privacy.html");
                startActivity(intentPrivacy);
                break;
        }
    }

    private void requestAuthCode() {
        String phone = phoneInput.getText().toString();
        // The checks run in this order and stop at the first failure, each painting warnText in
        // the error color: empty number, wrong first digit, wrong length, then the unchecked
        // agreement box. The agreement message therefore appears only once the number itself is
        // valid.
        if (StringUtils.isEmpty(phone)) {
            warnText.setTextColor(getColor(R.color.error_warn));
            warnText.setText("请输入手机号码");
            return;
        }
        if (!phone.startsWith("1")) {
            warnText.setTextColor(getColor(R.color.error_warn));
            warnText.setText("手机号输入不正确，请重新输入");
            return;
        }
        if (phone.length() != 11) {
            warnText.setTextColor(getColor(R.color.error_warn));
            warnText.setText("手机号输入不正确，请重新输入");
            return;
        }

        if (!agreeCheckBox.isChecked()) {
            warnText.setTextColor(getColor(R.color.error_warn));
            warnText.setText("请接受用户注册协议");
            return;
        }

        // A CommonReq is attached as the base request, and the LOGIN purpose marks what the code
        // will be used for.
        AuthCodeReq authCodeReq = new AuthCodeReq();
        authCodeReq.setPhoneNumber(phone);
        authCodeReq.setBaseReq(new CommonReq());
        authCodeReq.setPurpose(AuthCodeReq.LOGIN);
        // LoginCodeActivity opens only after the server confirms the code was sent, and it
        // receives the number in the "phone" extra; on error a toast shows the server message and
        // this screen stays.
        apiClient.sendAuthCode(authCodeReq, new VoidResultCallback() {
            @Override
            public void onSuccess() {
                Intent intent = new Intent(LoginActivity.this, LoginCodeActivity.class);
                intent.putExtra("phone", phone);
                startActivityForResult(intent, requestCode);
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
        // Because both child screens share requestCode, either login path ends here. MainActivity
        // is started before finish so the user moves on to the main screen rather than dropping
        // out of the login screen.
        if (requestCode == this.requestCode && resultCode == RESULT_FIRST_USER) {
            startActivity(new Intent(StoreApplicaton.getContext(), MainActivity.class));
            finish();
        }
    }
}
