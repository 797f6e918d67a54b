/*
 * Reports a discount list fetch: onSuccess with DiscountResp items, or onError with code and
 * message.
 */
package app.api.callback;

import com.lansaren.store.api.resp.DiscountResp;

import java.util.List;

public interface DiscountListCallback {
    void onError(int code,String msg);
    void onSuccess(List<DiscountResp> discountRespList);
}
