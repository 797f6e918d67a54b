/*
 * Reports order submission: onSuccess with a CommitOrderResp, or onError with code and message.
 */
package app.api.callback;

import com.lansaren.store.api.resp.CommitOrderResp;

public interface CommitOrderCallback {
    void onSuccess(CommitOrderResp resp);

    void onError(int code, String msg);
}
