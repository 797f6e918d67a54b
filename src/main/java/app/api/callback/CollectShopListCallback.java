/*
 * Reports a saved-shop list fetch: onSuccess with CollectShopListResp items, or onError with code
 * and message.
 */
package app.api.callback;

import com.lansaren.store.api.resp.CollectShopListResp;

import java.util.List;

public interface CollectShopListCallback {

    void onError(int code, String msg);

    void onSuccess(List<CollectShopListResp> list);
}
