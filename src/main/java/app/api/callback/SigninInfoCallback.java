/*
 * Reports a sign-in info fetch: onSuccess with a GetSigninResp, or onError with code and message.
 */
package app.api.callback;

import com.lansaren.store.api.resp.GetSigninResp;

public interface SigninInfoCallback {

    void onSuccess(GetSigninResp resp);

    void onError(int code, String msg);
}
