/*
 * OkHttp interceptor that adds every configured header to each outgoing request and lets the chain
 * run. It then logs the request together with the full response body text before returning the
 * response.
 */
package app.common2;

import app.util.Logger;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okio.BufferedSource;

import java.io.IOException;
import java.util.Map;

/**
 * 给所有的请求加Header，并打印响应内容
 */

public class HeaderInterceptor implements Interceptor {

    public Map<String, String> headers;

    public HeaderInterceptor(Map<String, String> headers) {
        this.headers = headers;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();

        // A null map sends requests unchanged; addHeader appends, so a name already on the request
        // gets a second value rather than being replaced.
        if(headers!=null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                builder.addHeader(entry.getKey(), entry.getValue());
            }
        }

        Response response= chain.proceed(builder.build());

        requestLog(request, response);

        return response;
    }

    private void requestLog(Request request, Response response) throws IOException {
        BufferedSource source = response.body().source();
        source.request(Long.MAX_VALUE); // Buffer the entire body.
        // Reading a clone of the buffer leaves the buffered body unconsumed, so the caller can
        // still read it after logging.
        String responseText = source.buffer().clone().readString(okhttp3.internal.Util.UTF_8);
        Logger.logInfoWithTag("StoreApp", "request:"+request.toString()+";body:"+responseText);

    }

}
