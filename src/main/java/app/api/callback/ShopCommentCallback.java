/*
 * Reports a shop comment fetch: onSuccess with a list of ShopCommentResp, or onError with code and
 * message.
 */
package app.api.callback;

import com.lansaren.store.api.resp.ShopCommentResp;

import java.util.List;

public interface ShopCommentCallback {
    void onError(int code, String msg);

    void onSuccess(List<ShopCommentResp> list);
}
