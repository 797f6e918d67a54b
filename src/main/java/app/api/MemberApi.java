/*
 * Fetches extend orders and the user's member list from the remote service. Each method puts a
 * fresh CommonReq on the request, serializes it with toJsonBody and passes the service call to
 * enqueueCall. The error code and message, or the response list, go to the caller's callback
 * unchanged.
 */
package app.api;

import com.lansaren.common.entity.CommonReq;
import com.lansaren.store.api.req.ExtendOrderReq;
import com.lansaren.store.api.req.MyMemberReq;
import com.lansaren.store.api.resp.ExtendOrderResp;
import com.lansaren.store.api.resp.MyMemberResp;

import app.api.callback.ExtendOrderCallback;
import app.api.callback.GenericCallback;
import app.api.callback.MemberListCallback;

import java.util.List;

public class MemberApi extends BaseApi {

    public void getExtendOrders(ExtendOrderReq req, final ExtendOrderCallback callback){
        // The caller's req is changed in place: any baseReq it already carried is replaced by a
        // new CommonReq before it is serialized.
        req.setBaseReq(new CommonReq());

        enqueueCall(getService().getExtendOrders(toJsonBody(req)), new GenericCallback<List<ExtendOrderResp>>() {
            @Override
            public void onError(int code, String errorMsg) {
                callback.onError(code, errorMsg);
            }

            @Override
            public void onSuccess(List<ExtendOrderResp> data) {
                callback.onSuccess(data);
            }
        });
    }


    public void getMyMembers(MyMemberReq req, final MemberListCallback callback){
        req.setBaseReq(new CommonReq());

        enqueueCall(getService().getMyMembers(toJsonBody(req)), new GenericCallback<List<MyMemberResp>>() {
            @Override
            public void onError(int code, String errorMsg) {
                callback.onError(code, errorMsg);
            }

            @Override
            public void onSuccess(List<MyMemberResp> data) {
                callback.onSuccess(data);
            }
        });
    }
}
