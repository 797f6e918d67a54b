/*
 * Reports an extended-order fetch: onSuccess with ExtendOrderResp items, or onError with code and
 * message.
 */
package app.api.callback;

import com.lansaren.store.api.resp.ExtendOrderResp;

import java.util.List;

public interface ExtendOrderCallback {
    void onSuccess(List<ExtendOrderResp> list);
    void onError(int code,String msg);
}
