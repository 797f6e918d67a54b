/*
 * Reports an income list fetch: onSuccess with IncomeListResp items, or onError with code and
 * message.
 */
package app.api.callback;

import com.lansaren.store.api.resp.IncomeListResp;

import java.util.List;

public interface IncomeListCallback {
    void onSuccess(List<IncomeListResp> list);
    void onError(int code,String msg);
}
