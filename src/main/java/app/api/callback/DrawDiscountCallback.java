/*
 * Reports a discount draw: onSuccess with a DrawDiscountResp, or onError with code and message.
 */
package app.api.callback;

import com.lansaren.store.api.resp.DrawDiscountResp;

public interface DrawDiscountCallback {
    void onError(int code, String msg);
    void onSuccess(DrawDiscountResp resp);
}
