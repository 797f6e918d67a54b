/*
 * Posts feedback text: wraps the problem string and a fresh CommonReq in a FeedbackReq, sends it
 * via StoreApi.submitFeedback, and reports only completion or the error, ignoring the Boolean
 * payload.
 */
package app.api;

import com.lansaren.common.entity.CommonReq;
import com.lansaren.common.entity.ResultEntity;
import com.lansaren.store.api.req.FeedbackReq;

import app.api.callback.EmptySuccessCallback;
import app.api.callback.GenericCallback;

import retrofit2.Call;

public class FeedbackApi extends BaseApi {
    public void submitFeedback(String problem, EmptySuccessCallback callback) {
        FeedbackReq req = new FeedbackReq();
        // The text is sent as given; empty or null strings are not rejected here.
        req.setProblem(problem);
        req.setBaseReq(new CommonReq());
        Call<ResultEntity<Boolean>> call = getService().submitFeedback(toJsonBody(req));
        enqueueCall(call, new GenericCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                callback.onSuccess();
            }

            @Override
            public void onError(int code, String msg) {
                callback.onError(code, msg);
            }
        });
    }
}
