/*
 * Reports an order list fetch: onSuccess with MyOrderResp items, or onError with code and message.
 */
package app.api.callback;

import com.lansaren.store.api.resp.MyOrderResp;

import java.util.List;

public interface OrderListCallback {
    void onSuccess(List<MyOrderResp> list);

    void onError(int code, String msg);
}
