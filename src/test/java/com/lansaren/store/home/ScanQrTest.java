/*
 * Tests the scan screen opened from the home tab, whose camera reads a picture drawn here.
 * showCamera draws a QR image with ZXing, writes it as a PNG and puts its path in a system
 * property that the tests rely on the camera reading. The After method clears the property. scan
 * grants the camera, opens the main screen, taps the scan icon, waits for the scan screen to
 * finish and forwards its result. The tests then check how the main screen routes each content: a
 * URL, a shop code, plain text, an unknown shop.
 */
package com.lansaren.store.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.hardware.camera2.CameraManager;
import android.view.View;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lansaren.store.R;
import com.lansaren.store.ui.activity.QrResultActivity;
import com.lansaren.store.ui.activity.ScanQrActivity;
import com.lansaren.store.ui.activity.ShopDetailActivity;
import com.lansaren.store.ui.activity.WebViewActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Collections;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowToast;

/** Scanning from the home tab: the camera stand-in sees a QR picture made here. */
public class ScanQrTest extends HomeTestBase {

    /** Puts a QR code of the text (or, for null, a blank page) before the camera stand-in. */
    static void showCamera(String text) throws Exception {
        // For null, a 300×300 BitMatrix with every bit clear, so the image is all white; the UTF-8
        // hint lets non-ASCII text be encoded.
        BitMatrix m = text == null ? new BitMatrix(300) : new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE,
                300, 300, Collections.singletonMap(EncodeHintType.CHARACTER_SET, "utf-8"));
        BufferedImage img = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 300; y++) {
                // Set bits become black (0) and clear bits white (0xFFFFFF).
                img.setRGB(x, y, m.get(x, y) ? 0 : 0xFFFFFF);
            }
        }
        File file = File.createTempFile("camera", ".png");
        // The file is deleted when the JVM ends, not after each test.
        file.deleteOnExit();
        ImageIO.write(img, "png", file);
        System.setProperty("store.camera.image", file.getPath());
    }

    @After
    public void takeAwayThePicture() {
        // Clears the picture, so a later test does not scan a code left over from this one.
        System.clearProperty("store.camera.image");
    }

    /** Taps the scan icon with the camera allowed, lets the scan screen read the code and returns home. */
    void scan(String text) throws Exception {
        showCamera(text);
        // Granted before the tap, so the scan screen opens and no permission request is made.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        openMain();
        click(R.id.ivScanQr);
        ScanQrActivity scan = next(main);
        // The scan screen closes itself once it has read a code.
        await(scan::isFinishing);
        Intent started = shadowOf(main).getNextStartedActivityForResult().intent;
        // Forwards the scan screen's own result code and data, as the system would.
        shadowOf(main).receiveResult(started, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
    }

    @Test
    public void aScannedUrlOpensTheWebPage() throws Exception {
        scan("https://h5.shop.example/about");
        assertEquals("https://h5.shop.example/about", opened(WebViewActivity.class).getStringExtra("url"));
    }

    @Test
    public void aScannedShopCodeOpensThatShop() throws Exception {
        // A JSON payload whose p path names shop 2.
        scan("{\"h\":\"store\",\"p\":\"qr/shop/2\",\"t\":\"1\"}");
        ShopDetailActivity shop = next(main);
        assertEquals("2", shop.getIntent().getStringExtra("shopId"));
    }

    @Test
    public void otherTextIsShownAsItIs() throws Exception {
        scan("桌号 12");
        QrResultActivity result = next(main);
        assertTrue(texts(result.getWindow().getDecorView()).contains("桌号 12"));
    }

    @Test
    public void aCodeOfNoKnownShopIsRefused() throws Exception {
        // Shop 99 is not in the store.
        scan("{\"h\":\"store\",\"p\":\"qr/shop/99\",\"t\":\"1\"}");
        await(() -> "无效的二维码".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void withoutTheCameraPermissionNothingIsScanned() {
        openMain();
        click(R.id.ivScanQr);
        // The toast appears at once, during the tap.
        assertEquals("请打开摄像头权限", ShadowToast.getTextOfLatestToast());
        // The system was asked for the camera; the scan screen did not open.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS",
                shadowOf(main).getNextStartedActivityForResult().intent.getAction());
        // The permission request was the only thing started for a result.
        assertNull(shadowOf(main).getNextStartedActivityForResult());
    }

    @Test
    public void theTorchToggles() throws Exception {
        // A blank picture holds no code, so the screen stays open for the torch taps.
        showCamera(null);
        CameraManager cameras = (CameraManager) RuntimeEnvironment.getApplication().getSystemService(Context.CAMERA_SERVICE);
        // Registers camera 0 so its torch can be switched.
        shadowOf(cameras).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        ScanQrActivity scan = Robolectric.buildActivity(ScanQrActivity.class).setup().get();
        View light = scan.findViewById(R.id.tvLight);
        light.performClick();
        assertTrue(shadowOf(cameras).getTorchMode("0"));
        // tapAgain waits out the guard against repeated taps, so the second tap is not ignored.
        tapAgain(light);
        assertFalse(shadowOf(cameras).getTorchMode("0"));
        assertFalse(scan.isFinishing());
    }
}
