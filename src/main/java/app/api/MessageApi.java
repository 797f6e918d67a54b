/*
 * Fetches messages: the given minMsgId is sent as the MessageListReq id together with a fresh
 * CommonReq, and the returned list of MessageListResp or the error is forwarded unchanged to the
 * MessageListCallback.
 */
package app.api;

import com.lansaren.common.entity.CommonReq;
import com.lansaren.common.entity.ResultEntity;
import com.lansaren.store.api.req.MessageListReq;
import com.lansaren.store.api.resp.MessageListResp;

import app.api.callback.GenericCallback;
import app.api.callback.MessageListCallback;

import java.util.List;

import retrofit2.Call;

public class MessageApi extends BaseApi {
    public void getMessages(String minMsgId, MessageListCallback callback) {
        MessageListReq req = new MessageListReq();
        req.setBaseReq(new CommonReq());
        // minMsgId goes into the request's id field; null is passed through without a check.
        req.setId(minMsgId);
        Call<ResultEntity<List<MessageListResp>>> call = getService().getMessageList(toJsonBody(req));
        enqueueCall(call, new GenericCallback<List<MessageListResp>>() {
            @Override
            public void onSuccess(List<MessageListResp> data) {
                callback.onSuccess(data);
            }

            @Override
            public void onError(int code, String msg) {
                callback.onError(code, msg);
            }
        });
    }
}
