/*
 * Edits only the nickname. The request carries the whole profile, so init copies the avatar path,
 * birthday and gender from the cached profile, and submitUserName sends them back unchanged with
 * the new name. On success the cached profile is replaced, result 1 is set and the screen closes,
 * which UserInfoActivity checks before reloading.
 */
package com.lansaren.store.ui.activity;

import android.view.View;
import android.widget.EditText;

import com.lansaren.store.R;
import com.lansaren.store.api.req.UpdateUserInfoReq;
import com.lansaren.store.api.resp.UserInfoResp;
import com.lansaren.store.base.BaseMvcActivity;

import app.api.UserApi;
import app.api.callback.UserInfoSuccessCallback;
import app.common2.HomeDataManager;
import app.common2.ToastUtil;
import app.util.StringUtils;

/**
 * 描述：修改昵称
 */

public class UpdateUserNameActivity extends BaseMvcActivity
{
    public EditText nameEdit;

    public String userName;
    public String birthday;
    public String gender;
    public String avatarPath;

    @Override
    public void init()
    {
        super.init();

        titleView.setText("修改昵称");

        // Expects HomeDataManager to already hold a profile; the three getters are called on it
        // without a null check.
        UserInfoResp userInfoResp = HomeDataManager.getUserInfo();
        avatarPath = userInfoResp.getPath();
        birthday = userInfoResp.getBirthday();
        gender = userInfoResp.getGender();
    }

    @Override
    public void initData()
    {
        findViewById(R.id.btnOk).setOnClickListener(this);
        nameEdit = (EditText) findViewById(R.id.etUserName);
    }

    @Override
    public void noDoubleClick(View v)
    {
        switch (v.getId())
        {
            case R.id.btnOk:
                submitUserName();
                break;
        }
    }

    private void submitUserName()
    {
        userName = nameEdit.getText().toString();
        if (StringUtils.isEmpty(userName))
        {
            ToastUtil.showToast("请输入用户昵称");
            return;
        }

        // Length counts Java chars. For example "a" is rejected, "ab" passes, and a 13-character
        // name is rejected by the next check. Only the length is tested here, not which characters
        // are used.
        if (userName.length() == 1)
        {
            ToastUtil.showToast("请输入2到12位中文、英文或数字");
            return;
        }

        if (userName.length() > 12)
        {
            ToastUtil.showToast("请输入2到12位中文、英文或数字");
            return;
        }

        UpdateUserInfoReq req = new UpdateUserInfoReq();
        req.setPath(avatarPath);   //头像
        req.setName(userName);   //名字
        req.setBirthday(birthday);
        req.setGender(gender);

        UserApi userApi = new UserApi();
        loadingDialog.show();
        userApi.updateUserInfo(req, new UserInfoSuccessCallback()
        {
            @Override
            public void onSuccess(UserInfoResp resp)
            {
                // The cache is replaced before finishing so the caller's reload reads the new
                // name.
                HomeDataManager.setUserInfo(resp);
                loadingDialog.dismiss();
                ToastUtil.showToast("修改成功");
                // Result code 1 is the value UserInfoActivity tests for editNameRequestCode.
                setResult(1);
                finish();
            }

            @Override
            public void onError(int code, String error)
            {
                loadingDialog.dismiss();
                ToastUtil.showToast(error);
            }
        });
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.update_username_activity;
    }
}
