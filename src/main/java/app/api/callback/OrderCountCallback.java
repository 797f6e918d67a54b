/*
 * Reports an order count lookup: onSuccess with a MyOrderCountResp, or onError with code and
 * message.
 */
package app.api.callback;

import com.lansaren.store.api.resp.MyOrderCountResp;

public interface OrderCountCallback {
    void onSuccess(MyOrderCountResp resp);
    void onError(int code,String msg);
}
