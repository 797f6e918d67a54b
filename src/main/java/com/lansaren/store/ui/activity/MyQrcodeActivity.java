/*
 * Shows the user's name, avatar and a QR code that encodes a registration link with their invite
 * code, and lets them share that link to WeChat chats or moments. init reads the profile and
 * invite code from HomeDataManager; the QR bitmap is kept in qrBitmap and recycled in onDestroy.
 * saveImage asks for write permission, writes that bitmap to external storage and then requests a
 * media scan of the new file.
 */
package com.lansaren.store.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.lansaren.store.R;
import com.lansaren.store.api.resp.UserInfoResp;
import com.lansaren.store.api.resp.login.LoginResp;
import com.lansaren.store.base.BaseMvcActivity;

import app.util.ImageLoader;
import app.util.PermissionHelper;
import app.ui.dialog.ShareDialog;
import app.common2.HomeDataManager;
import app.common2.ToastUtil;
import app.common2.WeChatShare;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 我的二维码
 */
public class MyQrcodeActivity extends BaseMvcActivity {
    public TextView nameView, shareButton;
    public ImageView avatarView;
    public ImageView qrcodeView;
    public String shareUrl;
    /**
     * Built on the first tap of the share button and reused afterwards.
     */
    public ShareDialog shareDialog;

    public Bitmap qrBitmap;

    @Override
    public void initData() {
        nameView = findViewById(R.id.tvUserName);
        avatarView = findViewById(R.id.ivUserPic);
        qrcodeView = findViewById(R.id.ivQrcoce);
        shareButton = findViewById(R.id.tvSave);
        shareButton.setOnClickListener(this);
    }

    @Override
    public void noDoubleClick(View v) {
        if (v.getId() == R.id.tvSave) {
            //分享
            if (shareDialog == null) {
                shareDialog = new ShareDialog(this) {
                    @Override
                    public void onFriendShare() {
                        // Each share decodes the app logo again as the thumbnail and sends
                        // shareUrl with a fixed title and description.
                        WeChatShare weChatShare = new WeChatShare(MyQrcodeActivity.this);
                        Bitmap bitmap = BitmapFactory.decodeResource(MyQrcodeActivity.this.getResources(), R.mipmap.logo);
                        weChatShare.shareWebpageToSession(shareUrl, "分享省钱，尊享赚钱", "快来和我们一起赚钱吧", bitmap);
                    }

                    @Override
                    public void onMomentsShare() {
                        WeChatShare weChatShare = new WeChatShare(MyQrcodeActivity.this);
                        Bitmap bitmap = BitmapFactory.decodeResource(MyQrcodeActivity.this.getResources(), R.mipmap.logo);
                        weChatShare.shareWebpageToTimeline(shareUrl, "分享省钱，尊享赚钱", "快来和我们一起赚钱吧", bitmap);
                    }
                };
            }
            shareDialog.show();
        }
    }

    /**
     * 保存二维码图片至本地
     */
    private void saveImage() {
        // Returns early with a failure toast when the QR code was not generated or has already
        // been released in onDestroy.
        if (qrBitmap == null) {
            ToastUtil.showToast("保存失败");
            return;
        }
        PermissionHelper.requestPermissions(this, new PermissionHelper.PermissionCallback() {
            @Override
            public void onGranted() {
                // Images go under shopapp/image in the external storage root; mkdirs creates any
                // missing parent directories.
                File rootFile = new File(Environment.getExternalStorageDirectory().getPath() + "/shopapp/image/");
                if (!rootFile.exists()) {
                    rootFile.mkdirs();
                }
                // Names the file after the current time in milliseconds.
                String fileName = System.currentTimeMillis() + ".jpg";
                File saveFile = new File(rootFile.getPath() + "/" + fileName);
                try {
                    FileOutputStream out = new FileOutputStream(saveFile);
                    qrBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    out.close();
                    ToastUtil.showToast("保存成功");
                    // The broadcast asks the media scanner to index the new file so it can show up
                    // in the gallery.
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + saveFile.getPath())));
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showToast("保存失败");
                }
            }

            @Override
            public void onDenied() {
                ToastUtil.showToast("请打开文件读写权限");
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Override
    public void init() {
        super.init();
        titleView.setText("推广二维码");
        UserInfoResp userInfo = HomeDataManager.getUserInfo();
        if (userInfo != null) {
            nameView.setText(userInfo.getName());
            // The avatar URL gets a query appended that asks for a 100 by 100 version of the
            // image.
            ImageLoader.loadImageNoAnimation(this, userInfo.getPath() + "?imageView2/0/w/100/h/100", avatarView);
        }
        // Without a login response, the link ends at the parameter name with no code after it.
        shareUrl = "http://h5.shop.example/#/user/registered?inviteCode=";
        LoginResp loginResp = HomeDataManager.getLoginResp();
        if (loginResp != null) {
            shareUrl = shareUrl + loginResp.getInviteCode();
        }

        // Encodes the link as a 300-pixel black QR bitmap; the same bitmap feeds the view and
        // saveImage.
        qrBitmap = QRCodeEncoder.syncEncodeQRCode(shareUrl, 300, Color.BLACK);
        qrcodeView.setImageBitmap(qrBitmap);
    }

    @Override
    public void onDestroy() {
        // Recycles the bitmap before super.onDestroy and sets the field to null, so saveImage sees
        // null afterwards.
        if (qrBitmap != null) {
            if (!qrBitmap.isRecycled()) {
                qrBitmap.recycle();
            }
            qrBitmap = null;
        }
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.my_qrcode_activity;
    }
}
