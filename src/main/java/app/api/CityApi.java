/*
 * City and location calls: getCityList returns city names to the caller, while submitCity and
 * submitLocation post the user's choice or coordinates without giving the caller any result. Each
 * builds its request with a fresh CommonReq and goes through BaseApi.enqueueCall.
 */
package app.api;

import com.lansaren.common.entity.BaseReq;
import com.lansaren.common.entity.CommonReq;
import com.lansaren.common.entity.ResultEntity;
import com.lansaren.store.api.req.SubmitCityReq;
import com.lansaren.store.api.req.SubmitLocationReq;

import app.api.callback.GenericCallback;
import app.api.callback.StringListCallback;
import app.util.Logger;

import java.util.List;

import retrofit2.Call;

public class CityApi extends BaseApi {
    public void getCityList(StringListCallback callback) {
        // The city list needs no parameters, so a bare BaseReq carries only the CommonReq.
        BaseReq baseReq = new BaseReq();
        baseReq.setBaseReq(new CommonReq());
        Call<ResultEntity<List<String>>> call = getService().getCityList(toJsonBody(baseReq));
        enqueueCall(call, new GenericCallback<List<String>>() {
            @Override
            public void onSuccess(List<String> data) {
                callback.onSuccess(data);
            }

            @Override
            public void onError(int code, String msg) {
                callback.onError(code, msg);
            }
        });
    }

    /**
     * Fire-and-forget: both callback branches are empty, so neither success nor any error is
     * reported or logged.
     */
    public void submitCity(String city) {
        SubmitCityReq req = new SubmitCityReq();
        req.setBaseReq(new CommonReq());
        req.setCity(city);
        Call<ResultEntity<Boolean>> call = getService().submitCity(toJsonBody(req));
        enqueueCall(call, new GenericCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
            }

            @Override
            public void onError(int code, String msg) {
            }
        });
    }

    public void submitLocation(double latitude, double longitude) {
        SubmitLocationReq req = new SubmitLocationReq();
        req.setBaseReq(new CommonReq());
        // Latitude and longitude are sent as raw doubles with no range check.
        req.setLatitude(latitude);
        req.setLongitude(longitude);
        Call<ResultEntity<Boolean>> call = getService().submitLocation(toJsonBody(req));
        enqueueCall(call, new GenericCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                // Only success is logged, with the server's Boolean appended; errors are ignored.
                Logger.logInfo("更新经纬度" + data);
            }

            @Override
            public void onError(int code, String msg) {
            }
        });
    }
}
