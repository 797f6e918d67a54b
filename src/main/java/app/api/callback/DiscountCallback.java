package app.api.callback;

import com.lansaren.store.api.resp.DiscountResp;

/**
 * Receives the day's discount on success, or an error code and message.
 */
public interface DiscountCallback {
    void onSuccess(DiscountResp resp);
    void onError(int code,String msg);
}
