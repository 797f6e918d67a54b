/*
 * Changes the account password. Two fields must both be filled and must match, and then only the
 * new password is sent through UserApi. A loading dialog covers the request. On success a toast is
 * shown and the screen stays open.
 */
package com.lansaren.store.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lansaren.store.R;
import com.lansaren.store.base.BaseMvcActivity;

import app.api.UserApi;
import app.api.callback.ResultDoneCallback;
import app.common2.ToastUtil;
import app.util.StringUtils;

/**
 * 描述：修改密码
 */

public class UpdatePasswordActivity extends BaseMvcActivity
{
    public EditText newPasswordEdit;
    public EditText confirmPasswordEdit;
    public Button saveButton;

    /**
     * The base init runs first; the title is set after it.
     */
    @Override
    public void init()
    {
        super.init();

        titleView.setText("修改密码");
    }

    /**
     * Binds the two password fields and the save button; the button's clicks go through this
     * activity to noDoubleClick.
     */
    @Override
    public void initData()
    {
        newPasswordEdit = (EditText) findViewById(R.id.etPassword1);
        confirmPasswordEdit = (EditText) findViewById(R.id.etPassword2);
        saveButton = (Button) findViewById(R.id.btnSave);

        saveButton.setOnClickListener(this);
    }

    @Override
    public void noDoubleClick(View v)
    {
        switch (v.getId())
        {
            case R.id.btnSave:
                submitPassword();
                break;
        }
    }

    /**
     * Checks run in order: new password present, confirmation present, both equal. Only the new one
     * is sent.
     */
    private void submitPassword()
    {
        String newPassword = newPasswordEdit.getText().toString();
        if (StringUtils.isEmpty(newPassword))
        {
            ToastUtil.showToast("请输入新密码");
            return;
        }

        String confirmPassword = confirmPasswordEdit.getText().toString();
        if (StringUtils.isEmpty(confirmPassword))
        {
            ToastUtil.showToast("再次输入新密码");
            return;
        }

        if (!newPassword.equals(confirmPassword))
        {
            ToastUtil.showToast("两次输入密码不一致");
            return;
        }

        // The dialog is shown before the request and dismissed in both callbacks; neither callback
        // clears the fields or closes the screen.
        UserApi userApi = new UserApi();
        loadingDialog.show();
        userApi.updatePassword(newPassword, new ResultDoneCallback()
        {
            @Override
            public void onError(int code, String error)
            {
                loadingDialog.dismiss();
                ToastUtil.showToast(error);
            }

            @Override
            public void onSuccess()
            {
                loadingDialog.dismiss();
                ToastUtil.showToast("修改成功");
            }
        });
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.update_password_activity;
    }
}
