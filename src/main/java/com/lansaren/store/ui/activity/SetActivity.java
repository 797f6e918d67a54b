/*
 * Builds the settings screen, with rows that open the account, message, profile, about and
 * feedback screens, plus the app version, the image cache size and a logout action. initData looks
 * up the views and registers this activity as their click listener, init then fills the texts, and
 * noDoubleClick routes each click by view id. The cache size comes from walking Glide's disk cache
 * folder and formatting the byte total. Clearing runs on a worker thread and then writes back to
 * the UI thread.
 */
package com.lansaren.store.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lansaren.store.R;
import com.lansaren.store.StoreApplicaton;
import com.lansaren.store.base.BaseMvcActivity;

import app.core.store.util.AppInfoUtil;
import app.common2.HomeDataManager;
import app.common2.ToastUtil;
import app.ui.dialog.ConfirmDialog;

import com.bumptech.glide.Glide;

import java.io.File;
import java.math.BigDecimal;

public class SetActivity extends BaseMvcActivity {

    public RelativeLayout safeLayout;// 账号与安全
    public RelativeLayout aboutLayout; // 关于我们
    public RelativeLayout messageLayout; // 消息配置
    public RelativeLayout clearCacheLayout; // 清理缓存
    public RelativeLayout feedbackLayout;//意见反馈
    public TextView aboutText; // 关于我们
    public TextView exitText; // 退出登录
    public RelativeLayout userInfoLayout; // 我的信息
    public TextView cacheSizeText; //缓存

    /**
     * 清除缓存
     */
    private void clearCache() {
        // Glide's clearDiskCache must not run on the main thread, so it runs on a new thread. Both
        // view updates are posted back with runOnUiThread because views may only be touched on the
        // main thread. The label is set to "0KB" directly rather than measured again.
        new Thread() {
            public void run() {
                Glide.get(StoreApplicaton.getContext()).clearDiskCache();//清空缓存
                runOnUiThread(new Runnable() {
                    public void run() {
                        cacheSizeText.setText("0KB");
                        ToastUtil.showToast("清除成功");
                    }
                });
            }
        }.start();
    }

    /**
     * Sums file lengths recursively, descending into each subdirectory. If listFiles returns null
     * for a missing or unreadable directory, the loop throws inside the try, the exception is
     * logged and the partial total is returned. A missing cache folder therefore yields 0, and a
     * failing subdirectory loses only its own subtree.
     */
    private long computeDirSize(File dir) throws Exception {
        long size = 0;
        try {
            File[] listFiles = dir.listFiles();
            for (File file : listFiles) {
                if (file.isDirectory()) {
                    size += computeDirSize(file);
                } else {
                    size += file.length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * Divides by 1024 until the value drops below the next unit, then rounds half-up to two
     * decimals. For example, 1536 gives 1.5 KB, printed as "1.50KB". Values under 1024 are
     * returned unrounded in the double's own text, so 512 gives "512.0B". Double.toString is
     * passed to BigDecimal so that rounding starts from the printed decimal rather than the binary
     * expansion; the TB branch builds from the double directly.
     */
    public static String formatSize(double size) {
        //格式化大小
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            //小于1kb
            return size + "B";
        }

        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            //小于1mb
            BigDecimal result = new BigDecimal(Double.toString(kiloByte));
            return result.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }

        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            //小于1gb
            BigDecimal result = new BigDecimal(Double.toString(megaByte));
            return result.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }
        double teraByte = gigaByte / 1024;
        if (teraByte < 1) {
            //小于1tb
            BigDecimal result = new BigDecimal(Double.toString(gigaByte));
            return result.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
        }
        BigDecimal result = new BigDecimal(teraByte);
        return result.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
    }

    @Override
    public void init() {
        super.init();
        titleView.setText("设置中心");
        // Relies on initData having already assigned aboutText and cacheSizeText.
        aboutText.setText(AppInfoUtil.getVersionName(this));
        // 显示缓存文件大小
        cacheSizeText.setText(getCacheSizeText(SetActivity.this));
    }

    @Override
    public void initData() {
        aboutText = findViewById(R.id.tvAbout);
        safeLayout = findViewById(R.id.rlSafe);
        aboutLayout = findViewById(R.id.rlAbout);
        messageLayout = findViewById(R.id.rlMessage);
        clearCacheLayout = findViewById(R.id.rlClearCache);
        feedbackLayout = findViewById(R.id.rlFeedback);
        exitText = findViewById(R.id.tvExit);
        userInfoLayout = findViewById(R.id.rlUserInfo);
        cacheSizeText = findViewById(R.id.tvCacheSize);
        safeLayout.setOnClickListener(this);
        aboutLayout.setOnClickListener(this);
        messageLayout.setOnClickListener(this);
        clearCacheLayout.setOnClickListener(this);
        feedbackLayout.setOnClickListener(this);
        exitText.setOnClickListener(this);
        userInfoLayout.setOnClickListener(this);
    }

    /**
     * Measures Glide's default internal disk cache folder under the app cache directory. It
     * returns an empty string if measuring or formatting throws, so the label is blanked instead
     * of the screen failing.
     */
    public String getCacheSizeText(Context context) {
        try {
            // 图片磁盘缓存目录
            return formatSize(computeDirSize(new File(context.getCacheDir() + File.separator + "image_manager_disk_cache")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public int getLayoutId() {
        return R.layout.set_activity;
    }

    @Override
    public void noDoubleClick(View view) {
        switch (view.getId()) {
            case R.id.rlSafe:
                startActivity(new Intent(SetActivity.this, SafeActivity.class));
                break;
            case R.id.rlMessage:
                startActivity(new Intent(SetActivity.this, MessageConfigActivity.class));
                break;
            case R.id.rlUserInfo:
                startActivity(new Intent(SetActivity.this, UserInfoActivity.class));
                break;
            case R.id.rlAbout:
                startActivity(new Intent(SetActivity.this, AboutActivity.class));
                break;
            case R.id.rlFeedback:
                startActivity(new Intent(SetActivity.this, SubmitFeedbackActivity.class));
                break;
            // The dialog's cancel callback is the one that logs out: it clears the stored login
            // info, sets result code 2 for the calling screen and closes this one. The confirm
            // callback only dismisses.
            case R.id.tvExit:
                ConfirmDialog dialog = new ConfirmDialog(this) {
                    @Override
                    public void onConfirm() {
                        dismiss();
                    }

                    @Override
                    public void onCancel() {
                        dismiss();
                        setResult(2);
                        HomeDataManager.setLoginInfo(null);
                        finish();
                    }
                };
                dialog.setContentText("请确认是否退出登录");
                dialog.show();
                break;
            case R.id.rlClearCache:
                clearCache();
                break;
        }
    }
}
