/*
 * Builds the ModeApi client for the portal host on the first request and returns that same
 * instance afterwards. The method is synchronized, so concurrent first calls build only one
 * client.
 */
package com.lornelia.cloud.mode;

import com.lornelia.base.util.GsonHelper;
import com.lornelia.cloud.auth.HttpClientManager;
import com.lornelia.cloud.mode.api.ModeApi;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the one client of the server selection mode interfaces, on the main (portal) host.
 */
public class ModeApiManager {

    private static ModeApi instance;

    public static synchronized ModeApi getInstance() {
        if (instance == null) {
            instance = new Retrofit.Builder()
                    .addConverterFactory(GsonConverterFactory.create(GsonHelper.getGson()))
                    .client(HttpClientManager.getInstance().getClient())
                    .baseUrl(ApiFactory.getZkBaseUrl())
                    .build()
                    .create(ModeApi.class);
        }
        return instance;
    }
}
