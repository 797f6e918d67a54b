// Stand-in for the unserved Sandpay cashier library (com.pay.paytypelibrary): only the members this app calls.
package com.pay.paytypelibrary;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;

/**
 * Sandpay's cashier. Billing cannot happen here, so the stand-in answers unpaid: the user left the
 * cashier, and the activity's onActivityResult gets request code 100 with RESULT_CANCELED and no
 * data.
 */
public class PayUtil {
    /**
     * For tests only: when true the cashier answers as if the user chose UnionPay, with RESULT_OK
     * and an "orderInfo" whose tradeNo is the order's mer_order_no (UPPayAssistEx then decides).
     */
    public static boolean paid;

    public static void CashierPay(final Activity activity, String json) {
        int resultCode = Activity.RESULT_CANCELED;
        Intent data = null;
        if (paid) {
            try {
                resultCode = Activity.RESULT_OK;
                data = new Intent().putExtra("orderInfo", new OrderInfo(new JSONObject(json).optString("mer_order_no")));
            } catch (JSONException e) {
                throw new IllegalArgumentException(e);
            }
        }
        deliverResult(activity, 100, resultCode, data);
    }

    /**
     * Hands the cashier's result to the activity later on the main looper, as when the cashier
     * screen closes.
     */
    private static void deliverResult(final Activity activity, final int requestCode, final int resultCode, final Intent data) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    Method onActivityResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                    onActivityResult.setAccessible(true);
                    onActivityResult.invoke(activity, requestCode, resultCode, data);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        });
    }
}
