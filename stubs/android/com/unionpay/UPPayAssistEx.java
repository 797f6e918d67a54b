// Stand-in for the unserved UnionPay payment library (com.unionpay): only the members this app calls.
package com.unionpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;

/**
 * UnionPay's payment screen. Billing cannot happen here, so the stand-in answers unpaid: the
 * activity's onActivityResult gets request code 10, RESULT_OK and the extra pay_result=cancel.
 */
public class UPPayAssistEx {
    public static void startPay(final Activity activity, String spId, String sysProvider, String orderInfo, String mode) {
        final Intent data = new Intent().putExtra("pay_result", "cancel");
        // The result comes later on the main looper, as when the payment screen closes.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    Method onActivityResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                    onActivityResult.setAccessible(true);
                    onActivityResult.invoke(activity, 10, Activity.RESULT_OK, data);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        });
    }
}
