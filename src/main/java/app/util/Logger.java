/*
 * Static logging front end over android.util.Log that uses one fixed tag, except logInfoWithTag,
 * which takes the caller's tag. Each method does nothing unless DEBUG, copied from
 * AppConfig.LOG_ENABLED, is true.
 */
package app.util;

import android.util.Log;

import app.common.AppConfig;

/**
 * 打印 日志 的辅助类
 */
public class Logger {

    /**
     * The Boolean is unboxed once when the class loads, so it is not a compile-time constant, but
     * it cannot change at run time.
     */
    public static final boolean DEBUG = AppConfig.LOG_ENABLED;
    public static final String TAG = "享省";

    public static void logDebug(String msg) {
        if (DEBUG)
            Log.d(TAG, msg);
    }

    public static void logError(String msg) {
        if (DEBUG)
            Log.e(TAG, msg);
    }

    public static void logErrorWithThrowable(String msg, Throwable throwable) {
        if (DEBUG)
            Log.e(TAG, msg, throwable);
    }

    public static void logThrowable(Throwable throwable) {
        if (DEBUG)
            Log.e(TAG, "报错了", throwable);
    }

    public static void logInfo(Object msg) {
        // toString runs only when logging is on, so a null msg fails only in that case.
        if (DEBUG)
            Log.i(TAG, msg.toString());
    }

    public static void logInfoWithTag(String tag, Object msg) {
        if (DEBUG)
            Log.i(tag, msg.toString());
    }
}
