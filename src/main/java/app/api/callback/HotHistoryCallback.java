/*
 * Reports a hot/history fetch: onSuccess with a HotHistoryResp, or onError with code and message.
 */
package app.api.callback;

import com.lansaren.store.api.resp.HotHistoryResp;

public interface HotHistoryCallback {
    void onSuccess(HotHistoryResp resp);

    void onError(int code, String msg);
}
