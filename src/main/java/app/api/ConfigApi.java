/*
 * Requests an upload token string from StoreApi.getUploadToken, which takes no request body, and
 * passes the token or the error code and message straight to the StringResultCallback.
 */
package app.api;

import com.lansaren.common.entity.ResultEntity;

import app.api.callback.GenericCallback;
import app.api.callback.StringResultCallback;

import retrofit2.Call;

public class ConfigApi extends BaseApi {
    public void getUploadToken(StringResultCallback callback) {
        Call<ResultEntity<String>> call = getService().getUploadToken();
        enqueueCall(call, new GenericCallback<String>() {
            @Override
            public void onSuccess(String data) {
                callback.onSuccess(data);
            }

            @Override
            public void onError(int code, String msg) {
                callback.onError(code, msg);
            }
        });
    }
}
