/*
 * Earnings calls: getMyBalance requests the user's balance with a parameterless BaseReq, and
 * getIncomeList requests a list of income entries using the caller's IncomeListReq. Both attach a
 * new CommonReq and forward the typed result or the error from BaseApi.enqueueCall unchanged.
 */
package app.api;

import com.lansaren.common.entity.BaseReq;
import com.lansaren.common.entity.CommonReq;
import com.lansaren.common.entity.ResultEntity;
import com.lansaren.store.api.req.IncomeListReq;
import com.lansaren.store.api.resp.IncomeListResp;
import com.lansaren.store.api.resp.MyBalanceResp;

import app.api.callback.BalanceCallback;
import app.api.callback.GenericCallback;
import app.api.callback.IncomeListCallback;

import java.util.List;

import retrofit2.Call;

/**
 * 用户收益相关API
 */
public class IncomeApi extends BaseApi {
    /**
     * 获取我的收益
     */
    public void getMyBalance(BalanceCallback callback) {
        BaseReq baseReq = new BaseReq();
        baseReq.setBaseReq(new CommonReq());
        Call<ResultEntity<MyBalanceResp>> call = getService().getMyBalance(toJsonBody(baseReq));
        enqueueCall(call, new GenericCallback<MyBalanceResp>() {
            @Override
            public void onSuccess(MyBalanceResp data) {
                callback.onSuccess(data);
            }

            @Override
            public void onError(int code, String msg) {
                callback.onError(code, msg);
            }
        });
    }

    /**
     * 获取收益列表
     */
    public void getIncomeList(IncomeListReq req, IncomeListCallback callback) {
        // Replaces whatever base request the caller set, so the passed req is changed in place.
        req.setBaseReq(new CommonReq());
        // The call goes straight to enqueueCall without a local variable; its result type is set
        // by StoreApi.getIncomeList.
        enqueueCall(getService().getIncomeList(toJsonBody(req)), new GenericCallback<List<IncomeListResp>>() {
            @Override
            public void onSuccess(List<IncomeListResp> data) {
                callback.onSuccess(data);
            }

            @Override
            public void onError(int code, String msg) {
                callback.onError(code, msg);
            }
        });
    }
}
