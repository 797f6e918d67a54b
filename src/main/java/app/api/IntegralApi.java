/*
 * Integral calls: getMyIntegral requests the user's integral summary with a bare BaseReq, and
 * getIntegralRecords requests the change history using the caller's MyIntegralRecordReq. Both
 * stamp a new CommonReq on the request and relay the typed result or the error from
 * BaseApi.enqueueCall untouched.
 */
package app.api;

import com.lansaren.common.entity.BaseReq;
import com.lansaren.common.entity.CommonReq;
import com.lansaren.common.entity.ResultEntity;
import com.lansaren.store.api.req.MyIntegralRecordReq;
import com.lansaren.store.api.resp.MyIntegralRecordResp;
import com.lansaren.store.api.resp.MyIntegralResp;

import app.api.callback.GenericCallback;
import app.api.callback.IntegralCallback;
import app.api.callback.IntegralRecordCallback;

import java.util.List;

import retrofit2.Call;

/**
 * 用户积分相关API
 */
public class IntegralApi extends BaseApi {
    /**
     * 我的积分
     */
    public void getMyIntegral(IntegralCallback callback) {
        BaseReq baseReq = new BaseReq();
        // No parameters beyond the CommonReq are needed for the summary.
        baseReq.setBaseReq(new CommonReq());
        Call<ResultEntity<MyIntegralResp>> call = getService().getMyIntegral(toJsonBody(baseReq));
        enqueueCall(call, new GenericCallback<MyIntegralResp>() {
            @Override
            public void onSuccess(MyIntegralResp data) {
                callback.onSuccess(data);
            }

            @Override
            public void onError(int code, String msg) {
                callback.onError(code, msg);
            }
        });
    }

    /**
     * 积分变更记录
     */
    public void getIntegralRecords(MyIntegralRecordReq req, IntegralRecordCallback callback) {
        // The caller's req is modified in place; any base request it carried is replaced.
        req.setBaseReq(new CommonReq());
        Call<ResultEntity<List<MyIntegralRecordResp>>> call = getService().getMyIntegralRecords(toJsonBody(req));
        enqueueCall(call, new GenericCallback<List<MyIntegralRecordResp>>() {
            @Override
            public void onSuccess(List<MyIntegralRecordResp> data) {
                // The list, possibly empty, is handed over unchanged.
                callback.onSuccess(data);
            }

            @Override
            public void onError(int code, String msg) {
                callback.onError(code, msg);
            }
        });
    }
}
