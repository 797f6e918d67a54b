// Stand-in for the unserved BGA QR code library (cn.bingoogolapple.qrcode): only the members this app calls.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.io.File;

/**
 * Scanner view. Its camera is a device: the stand-in takes its one frame from the image file that
 * the system property store.camera.image names. After startSpotAndShowRect the frame is looked at
 * on the main looper, like a camera preview arriving later: a code found goes to
 * onScanQRCodeSuccess, a missing file to onScanQRCodeOpenCameraError, a frame without a code
 * reports nothing (the scanner keeps waiting).
 */
public abstract class QRCodeView extends FrameLayout {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mSpot = new Runnable() {
        @Override
        public void run() {
            if (mDelegate == null) {
                return;
            }
            String path = System.getProperty("store.camera.image");
            if (path == null || !new File(path).isFile()) {
                mDelegate.onScanQRCodeOpenCameraError();
                return;
            }
            String result = processData(path);
            if (result != null) {
                mDelegate.onScanQRCodeSuccess(result);
            }
        }
    };
    private Delegate mDelegate;

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    /**
     * Opens the camera and starts looking for a code.
     */
    public void startSpotAndShowRect() {
        mHandler.removeCallbacks(mSpot);
        mHandler.post(mSpot);
    }

    /**
     * The torch is the device's: that of its first camera, through the CameraManager.
     */
    public void openFlashlight() {
        setTorch(true);
    }

    public void closeFlashlight() {
        setTorch(false);
    }

    private void setTorch(boolean on) {
        CameraManager manager = (CameraManager) getContext().getSystemService(Context.CAMERA_SERVICE);
        try {
            String[] ids = manager.getCameraIdList();
            if (ids.length > 0) {
                manager.setTorchMode(ids[0], on);
            }
        } catch (CameraAccessException e) {
        }
    }

    public void stopCamera() {
        mHandler.removeCallbacks(mSpot);
    }

    public void onDestroy() {
        stopCamera();
        mDelegate = null;
    }

    /**
     * Decodes the frame in the image file; null when it holds no code.
     */
    protected abstract String processData(String imagePath);

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onCameraAmbientBrightnessChanged(boolean isDark);

        void onScanQRCodeOpenCameraError();
    }
}
