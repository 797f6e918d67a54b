package app.api;

import com.lansaren.common.entity.CommonReq;
import com.lansaren.store.api.req.CommitOrderReq;
import com.lansaren.store.api.req.OrderDetailReq;
import com.lansaren.store.api.resp.CommitOrderResp;
import com.lansaren.store.api.resp.GetPayInfoResp;

import app.api.callback.CommitOrderCallback;
import app.api.callback.GenericCallback;
import app.api.callback.PayInfoCallback;

public class OrderApi2 extends BaseApi {
    public void commitOrder(CommitOrderReq req, final CommitOrderCallback callback){
        req.setBaseReq(new CommonReq());

        enqueueCall(getService().commitOrder(toJsonBody(req)), new GenericCallback<CommitOrderResp>() {
            @Override
            public void onError(int code, String errorMsg) {
                callback.onError(code, errorMsg);
            }

            @Override
            public void onSuccess(CommitOrderResp data) {
                callback.onSuccess(data);
            }
        });
    }

    public void getPayInfo(CommitOrderReq req, final PayInfoCallback callback){
        req.setBaseReq(new CommonReq());

        enqueueCall(getService().getPayInfo(toJsonBody(req)), new GenericCallback<GetPayInfoResp>() {
            @Override
            public void onError(int code, String errorMsg) {
                callback.onError(code, errorMsg);
            }

            @Override
            public void onSuccess(GetPayInfoResp data) {
                callback.onSuccess(data);
            }
        });
    }

    public void getPayInfoForOrder(String orderId, final PayInfoCallback callback){
        OrderDetailReq req = new OrderDetailReq();
        req.setOrderId(orderId);
        req.setBaseReq(new CommonReq());

        enqueueCall(getService().getPayInfoForOrder(toJsonBody(req)), new GenericCallback<GetPayInfoResp>() {
            @Override
            public void onError(int code, String errorMsg) {
                callback.onError(code, errorMsg);
            }

            @Override
            public void onSuccess(GetPayInfoResp data) {
                callback.onSuccess(data);
            }
        });
    }

}
