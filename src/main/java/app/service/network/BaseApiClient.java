/*
 * Builds one OkHttp client and one Retrofit instance with a Gson converter per object, then
 * creates typed service interfaces from that Retrofit. The constructor calls initClient, which
 * calls the subclass's getHeaders and getBaseUrl before the subclass's own field initializers have
 * run, so those overrides must not rely on instance fields. Requests made through createService
 * all share the timeouts and headers fixed at construction.
 */
package app.service.network;

import app.common2.HeaderInterceptor;

import okhttp3.OkHttpClient;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public abstract class BaseApiClient {
    public abstract Map<String, String> getHeaders();

    public abstract String getBaseUrl();

    public Retrofit retrofit;

    public final int connectTimeout = 50;
    public final int readTimeout = 60;
    public final int writeTimeout = 60;

    public OkHttpClient httpClient;

    public BaseApiClient(boolean addHeaders) {
        initClient(addHeaders);
    }

    private void initClient(boolean addHeaders) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Both branches set the same timeouts in seconds; only this one adds the header
        // interceptor.
        if (addHeaders) {
            builder.connectTimeout(connectTimeout, TimeUnit.SECONDS)
                    .readTimeout(readTimeout, TimeUnit.SECONDS)
                    .writeTimeout(writeTimeout, TimeUnit.SECONDS)
                    .addInterceptor(new HeaderInterceptor(getHeaders()));
        } else {
            builder.connectTimeout(connectTimeout, TimeUnit.SECONDS)
                    .readTimeout(readTimeout, TimeUnit.SECONDS)
                    .writeTimeout(writeTimeout, TimeUnit.SECONDS);
        }

        httpClient = builder.build();

        // Retrofit rejects a base URL whose path does not end in a slash, so getBaseUrl must
        // return one.
        retrofit = new Retrofit.Builder()
                .baseUrl(getBaseUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClient)
                .build();
    }

    public <T> T createService(Class<T> service) {
        return retrofit.create(service);
    }

    public void handleResult(Object result) {

    }

}
