/*
 * Reports a balance lookup: onSuccess with a MyBalanceResp, or onError with code and text.
 */
package app.api.callback;

import com.lansaren.store.api.resp.MyBalanceResp;

public interface BalanceCallback {
    void onSuccess(MyBalanceResp resp);
    void onError(int code,String error);
}
