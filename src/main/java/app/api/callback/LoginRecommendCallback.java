/*
 * Reports a login recommendation fetch: onSuccess with a list of LoginRecommendResp items, or
 * onError with code and message.
 */
package app.api.callback;

import com.lansaren.store.api.resp.login.LoginRecommendResp;

import java.util.List;

public interface LoginRecommendCallback {

    void onSuccess(List<LoginRecommendResp> recommendResps);

    void onError(int code, String msg);
}
