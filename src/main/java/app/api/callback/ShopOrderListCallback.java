/*
 * Reports a shop order list fetch: onSuccess with ShopOrderResp items, or onError with code and
 * message.
 */
package app.api.callback;

import com.lansaren.store.api.resp.ShopOrderResp;

import java.util.List;

public interface ShopOrderListCallback {
    void onSuccess(List<ShopOrderResp> list);

    void onError(int code, String msg);
}
