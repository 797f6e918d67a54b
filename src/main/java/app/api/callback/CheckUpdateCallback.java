/*
 * Reports an update check: onSuccess with a CheckUpdateResp, or onError with code and message.
 */
package app.api.callback;

import com.lansaren.store.api.resp.CheckUpdateResp;

public interface CheckUpdateCallback {
    void onSuccess(CheckUpdateResp resp);

    void onError(int code, String msg);
}
