package app.service.network;

import app.service.interceptor.HeaderInterceptor;

import g.z;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public abstract class BaseApiClient {
    public abstract Map<String, String> getHeaders();

    public abstract String getBaseUrl();

    public Retrofit retrofit;

    /**
     * These fields repeat the literal timeouts used below and are not read by initClient.
     */
    public final int connectTimeout = 50;
    public final int readTimeout = 60;
    public final int writeTimeout = 60;

    public z httpClient;

    public BaseApiClient(boolean addHeaders) {
        // Calls the abstract getHeaders and getBaseUrl from the constructor, before subclass
        // fields are set; overrides may use only static state.
        initClient(addHeaders);
    }

    private void initClient(boolean addHeaders) {
        z.b_2 builder = new z.b_2();
        // Both branches set the same timeouts of 50, 60 and 60 seconds; only the header
        // interceptor differs.
        if (addHeaders) {
            builder.g(50, TimeUnit.SECONDS)
                    .y(60, TimeUnit.SECONDS)
                    .E(60, TimeUnit.SECONDS)
                    .a(new HeaderInterceptor(getHeaders()));
        } else {
            builder.g(50, TimeUnit.SECONDS)
                    .y(60, TimeUnit.SECONDS)
                    .E(60, TimeUnit.SECONDS);
        }

        httpClient = builder.d();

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
