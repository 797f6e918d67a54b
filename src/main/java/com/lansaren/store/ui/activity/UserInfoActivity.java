/*
 * Shows and edits the user's profile: avatar, nickname, gender, birthday and the masked phone
 * number. Gender and birthday are chosen in popups and kept in fields. The avatar goes through the
 * image selector, then the crop screen, then an upload whose storage key replaces avatarUrl. The
 * nickname is edited on its own screen, which saves it there and returns result 1 so this screen
 * reloads from the cache. Avatar, gender and birthday reach the server only when the save button
 * calls submitUserInfo with the four held fields.
 */
package com.lansaren.store.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.lansaren.store.R;
import com.lansaren.store.StoreApplicaton;
import com.lansaren.store.api.req.UpdateUserInfoReq;
import com.lansaren.store.api.resp.UserInfoResp;
import com.lansaren.store.base.BaseMvcActivity;

import app.api.ConfigApi;
import app.api.UserApi;
import app.api.callback.StringResultCallback;
import app.api.callback.UserInfoSuccessCallback;
import app.common2.AppSettingsUtils;
import app.common2.HomeDataManager;
import app.common2.StoragePaths;
import app.common2.ToastUtil;
import app.ui.dialog.ConfirmDialog;
import app.ui.popup.GenderPopup;
import app.ui.popup.YmdPopup;
import app.util.PhoneUtils;
import app.util.ImageLoader;
import app.util.PermissionHelper;
import app.util.UploadHelper;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 描述：用户信息
 */

public class UserInfoActivity extends BaseMvcActivity
{
    public ImageView avatarView;
    public TextView nameView;
    public TextView genderView;
    public TextView birthdayView;
    public TextView phoneView;
    public Button saveButton;

    /**
     * Used as the image loading context after an avatar upload.
     */
    public StoreApplicaton app;

    public GenderPopup genderPicker;
    public YmdPopup birthdayPicker;
    public LinearLayout rootLayout;
    /**
     * The three request codes let onActivityResult tell apart the selector, the crop screen and
     * the nickname screen; a picked image leads on to the crop screen.
     */
    public final int pickImageRequestCode = 1000;
    public final int cutImageRequestCode = 1001;
    public final int editNameRequestCode = 1002;

    // 用于上传的字段
    public String avatarUrl;
    /**
     * Always taken from the cache in loadUserInfo, so a nickname saved on the nickname screen
     * shows up here after a reload.
     */
    public String userName;
    public String birthday;
    public String gender;

    @Override
    public void init()
    {
        super.init();

        titleView.setText("个人信息");
        app = (StoreApplicaton) getApplication();

        loadUserInfo();
    }

    /**
     * Fills avatarUrl, birthday and gender only while they are null, so choices made on this
     * screen survive the reload that follows a nickname edit; userName is overwritten every time.
     * For example, a gender chosen here and then a name edit leaves the chosen gender in place and
     * shows the new name.
     */
    private void loadUserInfo()
    {
        UserInfoResp userInfo = HomeDataManager.getUserInfo();
        if (avatarUrl == null)
        {
            avatarUrl = userInfo.getPath();
        }

        if (birthday == null)
        {
            birthday = userInfo.getBirthday();
        }

        if (gender == null)
        {
            gender = userInfo.getGender();
        }

        userName = userInfo.getName();

        // A fixed image query suffix is added to avatarUrl before loading.
        ImageLoader.loadImageNoAnimation(this, avatarUrl + "?imageView2/0/w/200/h/200", avatarView);
        String phone = HomeDataManager.getUserPhone();
        phoneView.setText(PhoneUtils.maskPhone(phone));
        nameView.setText(userName);
        genderView.setText(gender);
        birthdayView.setText(birthday);
    }

    /**
     * Binds the views and registers five click targets, all handled in noDoubleClick.
     */
    @Override
    public void initData()
    {
        avatarView = (ImageView) findViewById(R.id.ivUserPic);
        nameView = (TextView) findViewById(R.id.tvUserName);
        genderView = (TextView) findViewById(R.id.tvGender);
        birthdayView = (TextView) findViewById(R.id.tvBirthday);
        phoneView = (TextView) findViewById(R.id.tvPhone);
        saveButton = (Button) findViewById(R.id.btnSave);
        rootLayout = (LinearLayout) findViewById(R.id.llRoot);

        avatarView.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        genderView.setOnClickListener(this);
        birthdayView.setOnClickListener(this);
        nameView.setOnClickListener(this);
    }

    @Override
    public void noDoubleClick(View v)
    {
        switch (v.getId())
        {
            case R.id.btnSave:
                submitUserInfo();
                break;

            case R.id.ivUserPic:
                // The selector opens only after READ_EXTERNAL_STORAGE is granted and is limited to
                // one image; on denial the dialog offers the app settings page.
                PermissionHelper.requestPermissions(this, new PermissionHelper.PermissionCallback()
                {
                    @Override
                    public void onGranted()
                    {
                        Intent intent = new Intent(StoreApplicaton.getContext(), ImageSelectorActivity.class);
                        intent.putExtra("max_image", 1);
                        startActivityForResult(intent, pickImageRequestCode);
                    }

                    @Override
                    public void onDenied()
                    {
                        ConfirmDialog dialog = new ConfirmDialog(UserInfoActivity.this)
                        {
                            @Override
                            public void onConfirm()
                            {
                                dismiss();
                            }

                            @Override
                            public void onCancel()
                            {
                                dismiss();
                                AppSettingsUtils.openAppSettings(UserInfoActivity.this);
                            }
                        };
                        dialog.setContentText("文件读写未授权");
                        dialog.show();
                    }
                }, Manifest.permission.READ_EXTERNAL_STORAGE);
                break;

            case R.id.tvBirthday:
                // Each popup is created on first use and reused after that; each selection
                // overwrites the field and its label.
                if (birthdayPicker == null)
                {
                    birthdayPicker = new YmdPopup(this)
                    {
                        @Override
                        public void onDateSelected(String year, String month, String day)
                        {
                            // Joined as year-month-day, for example "1990" + "-" + "05" + "-" +
                            // "01" gives "1990-05-01"; the popup pads month and day to two digits.
                            birthday = year + "-" + month + "-" + day;
                            birthdayView.setText(birthday);
                        }
                    };
                }

                birthdayPicker.show(rootLayout);
                break;

            case R.id.tvGender:
                if (genderPicker == null)
                {
                    genderPicker = new GenderPopup(this)
                    {
                        @Override
                        public void onGenderSelected(String selectedGender)
                        {
                            gender = selectedGender;
                            genderView.setText(gender);
                        }
                    };
                }

                genderPicker.show(rootLayout);
                break;

            case R.id.tvUserName:
                // The result comes back in onActivityResult under editNameRequestCode.
                Intent intent = new Intent(UserInfoActivity.this, UpdateUserNameActivity.class);
                startActivityForResult(intent, editNameRequestCode);
                break;
        }
    }

    /**
     * Sends the currently held fields, including the new storage key if an avatar was uploaded. On
     * success the cached profile is replaced, but the screen stays open and the fields are not
     * reloaded.
     */
    private void submitUserInfo()
    {
        UpdateUserInfoReq req = new UpdateUserInfoReq();
        req.setPath(avatarUrl);   //头像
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
                HomeDataManager.setUserInfo(resp);
                loadingDialog.dismiss();
                ToastUtil.showToast("修改成功");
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
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode)
        {
            case pickImageRequestCode:
                // Only the first path is used; an empty list starts no crop.
                if (resultCode == 1)
                {
                    ArrayList<String> paths = data.getStringArrayListExtra("imageList");
                    if (paths.size() > 0)
                    {
                        String imagePath = paths.get(0);
                        Intent intent = new Intent(UserInfoActivity.this, CutImageActivity.class);
                        intent.putExtra("imagePath", imagePath);
                        // The crop screen gets the path and is expected to return its own
                        // "imagePath" extra under result 1.
                        startActivityForResult(intent, cutImageRequestCode);
                    }
                }
                break;

            case cutImageRequestCode:
                if (resultCode == 1)
                {
                    String imagePath = data.getStringExtra("imagePath");
                    uploadAvatar(imagePath);
                }
                break;

            case editNameRequestCode:
                if (resultCode == 1)
                {
                    // Reloads so the name saved by the nickname screen into the cache is shown.
                    loadUserInfo();
                }
                break;
        }
    }

    /**
     * Fetches a token, then uploads the file under a key from StoragePaths.userPath. On success
     * the preview is drawn from the local file and avatarUrl becomes the key, but the profile on
     * the server changes only when the user saves.
     */
    private void uploadAvatar(final String imagePath)
    {
        loadingDialog.show();
        ConfigApi configApi = new ConfigApi();
        configApi.getUploadToken(new StringResultCallback()
        {
            @Override
            public void onSuccess(String uploadToken)
            {
                UploadHelper uploadHelper = new UploadHelper();
                String key = StoragePaths.userPath();
                uploadHelper.upload(imagePath, key, uploadToken, new UpCompletionHandler()
                {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject response)
                    {
                        loadingDialog.dismiss();
                        if (info.isOK())
                        {
                            // The preview is loaded from the local path, not from the uploaded
                            // copy.
                            ImageLoader.loadImageWithSignature(app,
                                    imagePath + "?imageView2/0/w/200/h/200", avatarView);
                            avatarUrl = key;
                            ToastUtil.showToast("上传头像成功");
                        } else
                        {
                            ToastUtil.showToast("上传头像失败");
                        }
                    }
                });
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
        return R.layout.user_info_activity;
    }
}
