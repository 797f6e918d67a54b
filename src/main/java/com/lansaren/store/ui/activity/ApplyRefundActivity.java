/*
 * Screen for requesting a refund on one order, with a required note and up to three images. Each
 * picked image is uploaded on its own. It first gets an upload token from ConfigApi and is then
 * sent through UploadHelper. On success the image is shown in the adapter and its key is stored in
 * imagePaths, the list sent with the request. onCreate reads orderId and payMoney from the
 * launching intent and builds the adapter, whose add and delete hooks keep images and keys in
 * step. submitRefund sends the note, the user's phone and the keys, and closes the screen on
 * success.
 */
package com.lansaren.store.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.lansaren.store.R;
import com.lansaren.store.adapter.UploadImageAdapter;
import com.lansaren.store.api.req.ApplyRefundReq;
import com.lansaren.store.base.BaseMvcActivity;

import app.util.PermissionHelper;
import app.util.StringUtils;
import app.util.UploadHelper;
import app.api.ConfigApi;
import app.api.OrderApi;
import app.api.callback.NoResultCallback;
import app.api.callback.StringResultCallback;
import app.common2.HomeDataManager;
import app.common2.StoragePaths;
import app.common2.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ApplyRefundActivity extends BaseMvcActivity {

    public RecyclerView imageRecyclerView;
    public TextView moneyText;
    public TextView phoneText;
    public EditText noteInput;

    /**
     * Holds upload keys, not local paths, appended when each upload completes. Index i must match
     * imageAdapter.data at index i so that a delete removes the same image from both.
     */
    public List<String> imagePaths;
    /**
     * Uploads started and not yet answered.
     */
    public int uploading;

    public UploadImageAdapter imageAdapter;
    public OrderApi refundApi;
    public ConfigApi configApi;
    /**
     * Request code that ties the image selector's result back to onActivityResult.
     */
    public final int imageRequestCode = 1000;

    public String orderId;
    /**
     * Set to 0 when the intent carries no payMoney extra.
     */
    public float payMoney;

    /**
     * Rejects an empty note before any request is made. The image list may be empty. Uploads still
     * in progress are left out, because their keys are added to imagePaths only on completion.
     */
    private void submitRefund() {
        String note = noteInput.getText().toString();

        if (StringUtils.isEmpty(note)) {
            ToastUtil.showToast("请输入退款说明");
            return;
        }
        loadingDialog.show();
        ApplyRefundReq req = new ApplyRefundReq();
        req.setOrderId(orderId);
        req.setAskReason(note);
        req.setMobilePhone(HomeDataManager.getUserPhone());
        req.setPicList(imagePaths);
        refundApi.applyRefund(req, new NoResultCallback() {
            @Override
            public void onError(int code, String msg) {
                loadingDialog.dismiss();
                ToastUtil.showToast(msg);
            }

            @Override
            public void onSuccess() {
                loadingDialog.dismiss();
                ToastUtil.showToast("提交成功");
                finish();
            }
        });
    }

    private void uploadImage(final String path) {
        // Counted before the token request, so the three-image cap in onAddClick includes this
        // image at once. Both the token error path and the upload completion handler decrement it.
        uploading++;
        loadingDialog.show();
        configApi.getUploadToken(new StringResultCallback() {
            @Override
            public void onError(int code, String msg) {
                uploading--;
                loadingDialog.dismiss();
                ToastUtil.showToast(msg);
            }

            @Override
            public void onSuccess(String data) {
                UploadHelper uploadHelper = new UploadHelper();
                // The completion handler's own key parameter shadows this one, and that reported
                // key is the one stored.
                String key = StoragePaths.shopPath();
                uploadHelper.upload(path, key, data, new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject jsonObject) {
                        uploading--;
                        loadingDialog.dismiss();
                        // A failed upload adds to neither list, so the adapter data and imagePaths
                        // stay the same length.
                        if (!info.isOK()) {
                            ToastUtil.showToast("上传图片失败");
                            return;
                        }
                        // The local path goes to the adapter for display and the returned key goes
                        // to imagePaths in the same callback, so both lists grow at the same
                        // index.
                        imageAdapter.add(path);
                        imageAdapter.notifyDataSetChanged();
                        imagePaths.add(key);
                    }
                });
            }
        });
    }

    @Override
    public void initData() {
        imageRecyclerView = (RecyclerView)findViewById(R.id.rv);
        moneyText = (TextView)findViewById(R.id.tvMoney);
        phoneText = (TextView) findViewById(R.id.tvPhone);
        noteInput = (EditText) findViewById(R.id.etNote);
        findViewById(R.id.btnOk).setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.apply_refund_activity;
    }

    @Override
    public void noDoubleClick(View v) {
        switch (v.getId()) {
            case R.id.btnOk:
                submitRefund();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The selector reports success with result code 1. Any other result code starts no
        // uploads.
        if (requestCode == imageRequestCode && 1 == resultCode) {
            ArrayList<String> list = data.getStringArrayListExtra("imageList");

            // Each path starts its own upload and each completes independently, so the order of
            // imagePaths follows completion order, not selection order.
            for (String path : list) {
                uploadImage(path);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        orderId = intent.getStringExtra("orderId");
        payMoney = intent.getFloatExtra("payMoney", 0);
        // titleView, moneyText and phoneText are used right after super.onCreate, so the base init
        // and initData must have assigned them by then.
        titleView.setText("申请退款");
        moneyText.setText(payMoney + "");
        phoneText.setText(HomeDataManager.getUserPhone());
        imagePaths = new ArrayList<>();
        refundApi = new OrderApi();
        configApi = new ConfigApi();

        // Anonymous adapter subclass that overrides two hooks: one picks more images, the other
        // deletes one image by position.
        imageAdapter = new UploadImageAdapter() {
            @Override
            public void onAddClick() {
                // READ_EXTERNAL_STORAGE is requested before the selector opens. A denial shows a
                // toast and opens nothing.
                PermissionHelper.requestPermissions(ApplyRefundActivity.this, new PermissionHelper.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        // The cap is three images in total, uploaded or still uploading: with one
                        // already uploaded, the selector may return 3 - 1 = 2 more.
                        int num = imagePaths.size() + uploading;
                        if (num < 3) {
                            Intent intent = new Intent(ApplyRefundActivity.this, ImageSelectorActivity.class);
                            intent.putExtra("max_image", 3 - num);
                            startActivityForResult(intent, imageRequestCode);
                        } else {
                            ToastUtil.showToast("最多只可以上传三张图片");
                        }
                    }

                    @Override
                    public void onDenied() {
                        ToastUtil.showToast("请打开文件读写权限");
                    }
                }, Manifest.permission.READ_EXTERNAL_STORAGE);
            }

            @Override
            public void onDeleteClick(int position) {
                // Removing a position shifts later entries down by one in both lists. For example,
                // deleting position 0 of [a, b] leaves b at position 0 in each list.
                imageAdapter.data.remove(position);
                imageAdapter.notifyDataSetChanged();
                imagePaths.remove(position);
            }
        };

        // A horizontal layout, so the uploaded images appear in a single row.
        imageRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        imageRecyclerView.setAdapter(imageAdapter);
    }
}
