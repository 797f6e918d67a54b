/*
 * Shared plumbing for the API classes: builds the Retrofit StoreApi service, turns request objects
 * into JSON bodies, and unwraps ResultEntity responses into success or error callbacks. A request
 * flows from toJsonBody into a StoreApi method obtained from getService, then into enqueueCall,
 * which maps transport failures, non-1 result codes and unreadable bodies onto callback.onError.
 * cancelCalls works on the OkHttp dispatcher directly, matching requests by tag.
 */
package app.api;

import com.alibaba.fastjson.JSON;
import com.lansaren.common.entity.ResultEntity;

import app.api.callback.GenericCallback;
import app.service.network.AuthApiClient;
import app.service.network.BaseApiClient;
import app.service.network.StoreApi;
import app.util.Logger;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Subclasses extend the raw type, so DATA is erased there and enqueueCall accepts any ResultEntity
 * type without a compile-time match.
 */
public class BaseApi <DATA> {
    public BaseApi() {
    }

    /**
     * 取消带有指定tag的排队中和执行中的请求
     */
    public void cancelCalls(Object tag) {
        BaseApiClient client = new AuthApiClient(true);
        List<okhttp3.Call> calls = client.httpClient.dispatcher().queuedCalls();
        for (okhttp3.Call call : calls) {
            Object callTag = call.request().tag();
            // Tags are compared by reference identity, so only the exact tag object used when the
            // request was built matches; queued and running calls are both checked.
            if (callTag == tag) {
                call.cancel();
            }
        }
        for (okhttp3.Call call : client.httpClient.dispatcher().runningCalls()) {
            Object callTag = call.request().tag();
            if (callTag == tag) {
                call.cancel();
            }
        }
    }

    public StoreApi getService() {
        // A new client and service are built on every call; no instance is kept between requests.
        AuthApiClient client = new AuthApiClient(true);
        return client.createService(StoreApi.class);
    }

    public void enqueueCall(Call<ResultEntity<DATA>> call, GenericCallback<DATA> callback) {
        call.enqueue(new Callback<ResultEntity<DATA>>() {
            @Override
            public void onFailure(Call<ResultEntity<DATA>> call, Throwable t) {
                // Network or conversion failures report code 0 with the throwable's message, which
                // may be null.
                callback.onError(0, t.getMessage());
                Logger.logError(t.getMessage());
            }

            @Override
            public void onResponse(Call<ResultEntity<DATA>> call, Response<ResultEntity<DATA>> response) {
                try {
                    ResultEntity<DATA> body = response.body();
                    // Only result code 1 means success; for example, a body with code 1 delivers
                    // its data, while code 5 reaches onError(5, msg).
                    if (body.getCode() == 1) {
                        callback.onSuccess(body.getData());
                    } else {
                        callback.onError(body.getCode(), body.getMsg());
                    }
                } catch (NullPointerException e) {
                    callback.onError(-2, "data为null");
                    Logger.logThrowable(e);
                } catch (Exception e) {
                    // Any other exception is reported as -1 with a data-format message.
                    callback.onError(-1, "数据格式异常");
                    Logger.logThrowable(e);
                }
            }
        });
    }

    public RequestBody toJsonBody(Object req) {
        String json = JSON.toJSONString(req);
        // Every body is sent as JSON with UTF-8 charset.
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        return RequestBody.create(mediaType, json);
    }
}
