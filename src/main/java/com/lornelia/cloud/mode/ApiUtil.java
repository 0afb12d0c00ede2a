/*
 * Builds the statistics LogApi client on the first request and hands that same instance to every
 * later caller. It parses JSON with the shared Gson, returns RxJava2 call types, and sends
 * requests through the shared HTTP client.
 */
package com.lornelia.cloud.mode;

import com.lornelia.base.util.GsonHelper;
import com.lornelia.cloud.auth.HttpClientManager;
import com.lornelia.cloud.net.api.LogApi;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the one client of the statistics (log) interfaces: ad and video clicks, delays.
 */
public class ApiUtil {

    private static LogApi api;

    /**
     * Synchronized, so two threads asking at once cannot each build a client; the null check runs
     * under the class lock.
     */
    public static synchronized LogApi getApi() {
        if (api == null) {
            api = new Retrofit.Builder()
                    .addConverterFactory(GsonConverterFactory.create(GsonHelper.getGson()))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(HttpClientManager.getInstance().getClient())
                    .baseUrl(LogApi.logBaseUrl)
                    .build()
                    .create(LogApi.class);
        }
        return api;
    }
}
