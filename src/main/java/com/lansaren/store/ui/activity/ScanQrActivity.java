/*
 * Scans a QR code with the camera and returns the decoded text to the caller as an activity
 * result. Scanning starts in initData. A decoded code returns result code 1 with the text under
 * "qrContent", while a camera error returns 0 with no data. The torch label toggles the
 * flashlight, and the camera is stopped in onStop and released in onDestroy.
 */
package com.lansaren.store.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.lansaren.store.R;
import com.lansaren.store.base.BaseMvcActivity;

public class ScanQrActivity extends BaseMvcActivity {

    public TextView lightView;
    public ZXingView qrView;
    /**
     * Records whether the flashlight was last switched on; it starts false, so the first tap opens
     * the flashlight.
     */
    public boolean lightOn;

    @Override
    public int getLayoutId() {
        return R.layout.scan_qr_activity;
    }

    @Override
    public void initData() {
        lightView = findViewById(R.id.tvLight);
        qrView = findViewById(R.id.zxingView);

        qrView.startSpotAndShowRect();
        qrView.setDelegate(new QRCodeView.Delegate() {
            @Override
            public void onScanQRCodeSuccess(String result) {
                Intent intent = new Intent();
                intent.putExtra("qrContent", result);
                setResult(1, intent);
                finish();
            }

            @Override
            public void onScanQRCodeOpenCameraError() {
                setResult(0);
                finish();
            }

            @Override
            public void onCameraAmbientBrightnessChanged(boolean isDark) {

            }
        });
        lightView.setOnClickListener(this);
    }

    @Override
    public void noDoubleClick(View v) {
        int vId = v.getId();
        if (vId == R.id.tvLight) {
            if (lightOn) {
                qrView.closeFlashlight();
            } else {
                qrView.openFlashlight();
            }
            // Flipped after the call, so each tap alternates between opening and closing the
            // flashlight.
            lightOn = !lightOn;
        }
    }

    @Override
    public void init() {
        super.init();
        setLeftIcon(R.mipmap.white_back_icon);
    }

    @Override
    public void onStop() {
        super.onStop();
        qrView.stopCamera();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        qrView.onDestroy();
    }
}
