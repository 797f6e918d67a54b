/*
 * Reports a refund request: onSuccess with a RefundOrderResp, or onError with code and message.
 */
package app.api.callback;

import com.lansaren.store.api.resp.RefundOrderResp;

public interface RefundOrderCallback {
    void onSuccess(RefundOrderResp resp);

    void onError(int code, String msg);
}
