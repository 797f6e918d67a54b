/*
 * Lets the user write a review for one order, attach up to three pictures, and submit both.
 * onCreate reads the order id from the launching intent and builds the adapter. The adapter's add
 * button checks the storage read permission and opens the image selector. Each returned path is
 * uploaded with a freshly fetched token. A finished upload is added both to the adapter for
 * display and to imagePaths for the request. imagePaths and uploading are shared by the adapter
 * callbacks, the upload callbacks and submitComment, which sends whatever keys have finished
 * uploading when the button is pressed.
 */
package com.lansaren.store.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.lansaren.store.R;
import com.lansaren.store.adapter.UploadImageAdapter;
import com.lansaren.store.api.req.CommentReq;
import com.lansaren.store.base.BaseMvcActivity;

import app.api.ConfigApi;
import app.api.ShopApi;
import app.api.callback.EndCallback;
import app.api.callback.StringResultCallback;
import app.common2.AppSettingsUtils;
import app.common2.StoragePaths;
import app.common2.ToastUtil;
import app.ui.dialog.ConfirmDialog;
import app.util.PermissionHelper;
import app.util.StringUtils;
import app.util.UploadHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 描述：评论
 */

public class ToCommentActivity extends BaseMvcActivity
{
    public RecyclerView imageRecycler;
    public EditText contentEdit;
    public Button submitButton;
    public UploadImageAdapter imageAdapter;

    /**
     * Storage keys of the uploaded pictures, in the order their uploads finished. This is sent as
     * picList, and its size plus the pending uploads is the count checked against the limit of
     * three.
     */
    public List<String> imagePaths;
    /**
     * Uploads started and not yet answered.
     */
    public int uploading;
    /**
     * Order under review, read from the "orderId" extra in onCreate and copied into the request
     * unchanged.
     */
    public String orderId;
    /**
     * Request code for the image selector; onActivityResult matches it before starting uploads.
     */
    public final int imageRequestCode = 1000;
    /**
     * Created once in onCreate and reused for every upload token request.
     */
    public ConfigApi configApi;

    /**
     * Binds the three views and routes the submit button's clicks through this activity to
     * noDoubleClick.
     */
    @Override
    public void initData()
    {
        imageRecycler = (RecyclerView) findViewById(R.id.rvImage);
        contentEdit = (EditText) findViewById(R.id.etContent);
        submitButton = (Button) findViewById(R.id.btnOk);

        submitButton.setOnClickListener(this);
    }

    @Override
    public void noDoubleClick(View v)
    {
        switch (v.getId())
        {
            case R.id.btnOk:
                submitComment();
                break;
        }
    }

    /**
     * Only the text is required; pictures are optional, and an empty imagePaths list is sent as it
     * is. Pictures still uploading when the button is pressed are not part of the request.
     */
    private void submitComment()
    {
        String content = contentEdit.getText().toString();
        if (StringUtils.isEmpty(content))
        {
            ToastUtil.showToast("请输入评价内容");
            return;
        }

        ShopApi shopApi = new ShopApi();
        CommentReq req = new CommentReq();
        req.setOrderId(orderId);
        req.setDesc(content);
        req.setPicList(imagePaths);

        // Both callbacks dismiss the dialog; on success the screen finishes, on error it stays
        // open so the user can submit again.
        loadingDialog.show();
        shopApi.submitComment(req, new EndCallback()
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
                ToastUtil.showToast("评价成功");
                finish();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode)
        {
            case imageRequestCode:
                // Only a result code of 1 counts as a selection, and data is read without a null
                // check, so that result must carry the "imageList" extra.
                if (1 == resultCode)
                {
                    // This local list shadows the imagePaths field; it holds local file paths, not
                    // storage keys.
                    ArrayList<String> imagePaths = data.getStringArrayListExtra("imageList");
                    for (String imagePath : imagePaths)
                    {
                        // Each picture gets its own token request and upload, so several can be in
                        // flight at once and finish in any order.
                        uploadImage(imagePath);
                    }
                }
                break;
        }
    }

    private void uploadImage(final String imagePath)
    {
        // Incremented before the token request so the add button counts this picture at once. The
        // token error path and the upload completion each decrement it, so every started upload is
        // counted down once.
        uploading++;
        loadingDialog.show();
        configApi.getUploadToken(new StringResultCallback()
        {
            @Override
            public void onSuccess(String token)
            {
                UploadHelper uploadHelper = new UploadHelper();
                // A new key is generated for each upload; the key passed back to complete is the
                // one stored in imagePaths.
                String key = StoragePaths.shopPath();
                uploadHelper.upload(imagePath, key, token, new UpCompletionHandler()
                {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject response)
                    {
                        uploading--;
                        loadingDialog.dismiss();
                        // A failed upload is neither shown nor recorded, so its slot under the
                        // three-picture limit is free again.
                        if (!info.isOK())
                        {
                            ToastUtil.showToast("上传图片失败");
                            return;
                        }
                        // The adapter gets the local path for display and imagePaths gets the
                        // storage key; both are appended in the same callback.
                        imageAdapter.add(imagePath);
                        imageAdapter.notifyDataSetChanged();
                        imagePaths.add(key);
                    }
                });
            }

            @Override
            public void onError(int code, String error)
            {
                uploading--;
                loadingDialog.dismiss();
                ToastUtil.showToast(error);
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        orderId = intent.getStringExtra("orderId");

        imagePaths = new ArrayList<>();
        configApi = new ConfigApi();
        // The anonymous adapter subclass supplies what the add and delete buttons do.
        imageAdapter = new UploadImageAdapter()
        {
            @Override
            public void onAddClick()
            {
                // The selector opens only once READ_EXTERNAL_STORAGE is granted; otherwise
                // onDenied runs.
                PermissionHelper.requestPermissions(ToCommentActivity.this, new PermissionHelper.PermissionCallback()
                {
                    @Override
                    public void onGranted()
                    {
                        // Counts pictures uploaded or still uploading. For example, with 1
                        // uploaded the selector is opened with max 3 - 1 = 2.
                        int usedCount = imagePaths.size() + uploading;
                        if (usedCount < 3)
                        {
                            Intent intent = new Intent(ToCommentActivity.this, ImageSelectorActivity.class);
                            int max = 3 - usedCount;
                            intent.putExtra("max_image", max);
                            startActivityForResult(intent, imageRequestCode);
                        } else
                        {
                            // Reached when usedCount is 3 or more, for example two pictures
                            // uploaded and one still uploading.
                            ToastUtil.showToast("最多只可以上传三张图片");
                        }
                    }

                    @Override
                    public void onDenied()
                    {
                        // Confirm only closes the dialog; cancel closes it and opens this app's
                        // settings page so the permission can be granted there.
                        ConfirmDialog dialog = new ConfirmDialog(ToCommentActivity.this)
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
                                AppSettingsUtils.openAppSettings(ToCommentActivity.this);
                            }
                        };
                        dialog.setContentText("文件读写未授权");
                        dialog.show();
                    }
                }, Manifest.permission.READ_EXTERNAL_STORAGE);
            }

            @Override
            public void onDeleteClick(int position)
            {
                // Removes the same index from the displayed list and from the key list, which
                // relies on both having been appended together in the upload callback.
                imageAdapter.data.remove(position);
                imageAdapter.notifyDataSetChanged();
                imagePaths.remove(position);
            }
        };

        // Pictures are laid out in one horizontal row.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        imageRecycler.setLayoutManager(linearLayoutManager);
        imageRecycler.setAdapter(imageAdapter);
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.to_comment_activity;
    }
}
