/*
 * Reports a login attempt: onSuccess with a LoginResp, or onError with code and message.
 */
package app.api.callback;

import com.lansaren.store.api.resp.login.LoginResp;

public interface LoginCallback {
    void onSuccess(LoginResp resp);

    void onError(int code, String msg);
}
