/*
 * Reports a sign-in action: onSuccess with a SigninResp, or onError with code and message.
 */
package app.api.callback;

import com.lansaren.store.api.resp.SigninResp;

public interface SigninCallback {
    void onSuccess(SigninResp resp);
    void onError(int code,String msg);
}
