/*
 * Reports a shop detail fetch: onSuccess with a ShopDetailResp, or onError with code and message.
 */
package app.api.callback;

import com.lansaren.store.api.resp.ShopDetailResp;

public interface ShopDetailCallback {
    void onError(int code, String msg);

    void onSuccess(ShopDetailResp data);
}
