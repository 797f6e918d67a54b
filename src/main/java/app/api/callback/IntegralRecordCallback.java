/*
 * Reports an integral record fetch: onSuccess with MyIntegralRecordResp items, or onError with
 * code and message.
 */
package app.api.callback;

import com.lansaren.store.api.resp.MyIntegralRecordResp;

import java.util.List;

public interface IntegralRecordCallback {

    void onSuccess(List<MyIntegralRecordResp> list);

    void onError(int code, String msg);
}
