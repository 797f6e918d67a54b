/*
 * Reports an order detail fetch: onSuccess with an OrderDetailResp, or onError with code and
 * message.
 */
package app.api.callback;

import com.lansaren.store.api.resp.OrderDetailResp;

public interface OrderDetailCallback {
    void onError(int code, String msg);

    void onSuccess(OrderDetailResp data);
}
