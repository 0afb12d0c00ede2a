package com.lornelia.cloud.mode;

import com.lornelia.base.util.GsonHelper;
import com.lornelia.cloud.auth.HttpClientManager;
import com.lornelia.cloud.net.api.BaseApi;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the one BaseApi client of the login screens (visitor account and the other main
 * interfaces), built on the shared OkHttp client.
 */
public class ApiManager {

    private static BaseApi api;

    public static synchronized BaseApi getApi() {
        if (api == null) {
            api = new Retrofit.Builder()
                    .addConverterFactory(GsonConverterFactory.create(GsonHelper.getGson()))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(HttpClientManager.getInstance().getClient())
                    .baseUrl(BaseApi.baseUrl)
                    .build()
                    .create(BaseApi.class);
        }
        return api;
    }
}
