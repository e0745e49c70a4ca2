/*
 * Each create() assembles a fresh client and service. The client carries a header interceptor
 * built from CommParamsInterceptorUtil's current parameters and its cookie jar. Gson converts
 * bodies, and results come as RxJava 1 Observables.
 */
package com.garneto.fylm.base.net;

import com.garneto.fylm.Config;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the backend service. Each create() reads Config.BASE_URL_M and the stored token anew, so a
 * login or logout takes effect on the next call; the clients share one connection pool.
 */
public class RetrofitClient {
    private static final OkHttpClient BASE_CLIENT = new OkHttpClient();

    public static LyServerApi create() {
        CommParamsInterceptorUtil params = CommParamsInterceptorUtil.getInstance();
        // newBuilder shares BASE_CLIENT's connection pool and dispatcher, so a client per call
        // adds no new threads or sockets.
        OkHttpClient client = BASE_CLIENT.newBuilder()
                .addInterceptor(params.create().build())
                .cookieJar(params.getCookieJar())
                .build();
        // Retrofit throws here when Config.BASE_URL_M doesn't end in '/'.
        return new Retrofit.Builder()
                .baseUrl(Config.BASE_URL_M)
                .client(client)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(LyServerApi.class);
    }
}
