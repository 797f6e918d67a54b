/*
 * Reports a team income lookup: onSuccess with a MyTeamIncomeResp, or onError with code and
 * message.
 */
package app.api.callback;

import com.lansaren.store.api.resp.MyTeamIncomeResp;

public interface TeamIncomeCallback {
    void onSuccess(MyTeamIncomeResp resp);
    void onError(int code,String msg);
}
