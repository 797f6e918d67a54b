/*
 * Reports an integral lookup: onSuccess with a MyIntegralResp, or onError with code and message.
 */
package app.api.callback;

import com.lansaren.store.api.resp.MyIntegralResp;

public interface IntegralCallback {

    void onError(int code, String msg);

    void onSuccess(MyIntegralResp resp);
}
