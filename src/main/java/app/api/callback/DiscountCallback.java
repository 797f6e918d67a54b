package app.api.callback;

import com.lansaren.store.api.resp.DiscountResp;

/**
 * Receives one DiscountResp on success despite the parameter name list.
 */
public interface DiscountCallback {
    void onSuccess(DiscountResp  list);
    void onError(int code,String msg);
}
