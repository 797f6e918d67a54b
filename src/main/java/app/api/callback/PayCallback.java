/*
 * Reports a payment request: onSuccess with a PayResp, or onError with code and message.
 */
package app.api.callback;

import com.lansaren.store.api.resp.PayResp;

public interface PayCallback {
    void onError(int code, String msg);

    void onSuccess(PayResp resp);
}
