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
 * Sandpay's cashier. It hands the activity (request code 100, RESULT_OK, "orderInfo") the channel
 * that the order's product code names: for "wechat" a WeChat mini program token, for any other a
 * UnionPay trade number. Paying happens in that channel (UPPayAssistEx answers unpaid).
 */
public class PayUtil {
    /** The cashier's WeChat mini program: the app id it opens WeChat with, its original id and page. */
    static final String WX_APP_ID = "wx0sandpaycashier";
    static final String GH_ORI_ID = "gh_sandpaycashier";
    static final String PATH_URL = "pages/zf/index?";

    public static void CashierPay(final Activity activity, String json) {
        OrderInfo info;
        try {
            JSONObject order = new JSONObject(json);
            String orderNo = order.optString("mer_order_no");
            info = "wechat".equals(order.optString("product_code"))
                    ? new OrderInfo(orderNo, WX_APP_ID, GH_ORI_ID, PATH_URL, "0") : new OrderInfo(orderNo);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        deliverResult(activity, 100, Activity.RESULT_OK, new Intent().putExtra("orderInfo", info));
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
