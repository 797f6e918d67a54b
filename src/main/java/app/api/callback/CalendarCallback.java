/*
 * Reports a calendar fetch: onSuccess with a list of CalendarResp entries, or onError with code
 * and message.
 */
package app.api.callback;

import com.lansaren.store.api.resp.CalendarResp;

import java.util.List;

public interface CalendarCallback {
    void onSuccess(List<CalendarResp> calendarRespList);

    void onError(int code, String msg);
}
