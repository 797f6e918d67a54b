package app.common2;

import app.util.Logger;
import g.c0;
import g.e0;
import g.w;
import h.e_2;

import java.io.IOException;
import java.util.Map;

/**
 * 给所有的请求加Header，并打印响应内容
 */

public class HeaderInterceptor implements w {

    /**
     * The map is read on every request, so later changes to it affect later requests.
     */
    public Map<String, String> headers;

    public HeaderInterceptor(Map<String, String> headers) {
        this.headers = headers;
    }

    @Override
    public e0 intercept(w.a_2 chain) throws IOException {
        c0 request = chain.request();
        c0.a_2 builder = request.h();

        // A null map skips the header loop.
        if(headers!=null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                builder.a(entry.getKey(), entry.getValue());
            }
        }

        e0 response= chain.g(builder.b());

        // Logs the request as passed in, not the rebuilt one sent on.
        requestLog(request, response);

        return response;
    }

    private void requestLog(c0 request, e0 response) throws IOException {
        e_2 source = response.a().source();
        source.b(Long.MAX_VALUE); // Buffer the entire body.
        String responseText = source.m().clone().m0(g.k0.c_2.j);
        Logger.logInfo("StoreApp", "request:"+request.toString()+";body:"+responseText);

    }

}
