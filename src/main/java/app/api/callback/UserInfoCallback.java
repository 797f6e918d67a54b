/*
 * Reports a user info fetch: onSuccess with a UserInfoResp, or onError with code and message.
 */
package app.api.callback;

import com.lansaren.store.api.resp.UserInfoResp;

public interface UserInfoCallback {
    void onSuccess(UserInfoResp infoResp);

    void onError(int code, String msg);
}
