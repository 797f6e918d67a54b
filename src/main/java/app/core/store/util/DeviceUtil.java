/*
 * Builds one line of text describing the device: brand, model, Android release, SDK level and
 * screen size in pixels from the Context's display metrics, as "brand=…, model=…, android=…,
 * sdk=…, screen=1080x2400".
 */
package app.core.store.util;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

public class DeviceUtil {

    public static String getDeviceInfo(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return "brand=" + Build.BRAND + ", model=" + Build.MODEL + ", android=" + Build.VERSION.RELEASE
                + ", sdk=" + Build.VERSION.SDK_INT + ", screen=" + metrics.widthPixels + "x" + metrics.heightPixels;
    }
}
