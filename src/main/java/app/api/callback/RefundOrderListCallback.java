/*
 * Reports a refund list fetch: onSuccess with RefundOrderListResp items, or onError with code and
 * message.
 */
package app.api.callback;

import com.lansaren.store.api.resp.RefundOrderListResp;

import java.util.List;

public interface RefundOrderListCallback {
    void onSuccess(List<RefundOrderListResp> dataList);

    void onError(int code, String msg);
}
