/*
 * Reports a pay-info fetch: onSuccess with a GetPayInfoResp, or onError with code and message.
 */
package app.api.callback;

import com.lansaren.store.api.resp.GetPayInfoResp;

public interface PayInfoCallback {

    void onSuccess(GetPayInfoResp resp);

    void onError(int code, String msg);
}
