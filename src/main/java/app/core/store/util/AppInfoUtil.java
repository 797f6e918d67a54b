package app.core.store.util;

import android.content.Context;

import app.service.AppConfig;

/**
 * Version of this build, from its build constants.
 */
public class AppInfoUtil {

    public static String getVersionName(Context context) {
        return AppConfig.VERSION_NAME;
    }

    public static int getVersionCode(Context context) {
        return AppConfig.VERSION_CODE;
    }
}
