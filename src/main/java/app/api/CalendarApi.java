/*
 * Fetches calendar entries for one month: builds a CalendarReq with a fresh CommonReq and the
 * given month string, posts it through StoreApi.getCalendar, and forwards the resulting list or
 * the error unchanged to the CalendarCallback.
 */
package app.api;

import com.lansaren.common.entity.CommonReq;
import com.lansaren.common.entity.ResultEntity;
import com.lansaren.store.api.req.CalendarReq;
import com.lansaren.store.api.resp.CalendarResp;

import app.api.callback.CalendarCallback;
import app.api.callback.GenericCallback;

import java.util.List;

import retrofit2.Call;

/**
 * 按月获取日历数据
 */
public class CalendarApi extends BaseApi {
    public void getCalendar(String month, CalendarCallback callback) {
        CalendarReq req = new CalendarReq();
        req.setBaseReq(new CommonReq());
        // The month string is sent as given; no format is checked here.
        req.setMonth(month);
        Call<ResultEntity<List<CalendarResp>>> call = getService().getCalendar(toJsonBody(req));
        enqueueCall(call, new GenericCallback<List<CalendarResp>>() {
            @Override
            public void onSuccess(List<CalendarResp> data) {
                callback.onSuccess(data);
            }

            @Override
            public void onError(int code, String msg) {
                callback.onError(code, msg);
            }
        });
    }
}
