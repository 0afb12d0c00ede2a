/*
 * Holds one Retrofit builder per backend base address, each decoding JSON with the shared Gson
 * instance. Each create method turns a Retrofit interface into a callable service against one of
 * these addresses. It sets the OkHttp client from the manager on its builder, builds a fresh
 * Retrofit and asks it for the interface implementation, so every call returns a new proxy while
 * the builders persist as static state.
 */
package com.lornelia.gamestream.core.api;

import com.lornelia.base.communication.http.okhttp.OkHttpManager;
import com.lornelia.base.util.GsonHelper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * <des>retrofit2 构建器</des>
 *
 */
public class RetrofitClient {
    /**
     * These builders are public and static, so a change made through any of them, such as a
     * different client, carries over to every later service created from it.
     */
    public static Retrofit.Builder mBuilder = new Retrofit.Builder()
            .baseUrl(BaseApi.BASE_ADDRESS)
            .addConverterFactory(GsonConverterFactory.create(GsonHelper.getGson()));
    public static Retrofit.Builder mPostDelayTimeBuilder = new Retrofit.Builder()
            .baseUrl(BaseApi.BASE_POST_DELAY_TIME_ADDRESS)
            .addConverterFactory(GsonConverterFactory.create(GsonHelper.getGson()));

    public static Retrofit.Builder mBusinessBuilder = new Retrofit.Builder()
            .baseUrl(BaseApi.BASE_BUSINESS_ADDRESS)
            .addConverterFactory(GsonConverterFactory.create(GsonHelper.getGson()));
    public static Retrofit.Builder mYunBuilder = new Retrofit.Builder()
            .baseUrl(BaseApi.BASE_ADDRESS_YUN)
            .addConverterFactory(GsonConverterFactory.create(GsonHelper.getGson()));
    public static Retrofit.Builder mGatewayBuilder = new Retrofit.Builder()
            .baseUrl(BaseApi.BASE_GATEWAY_ADDRESS)
            .addConverterFactory(GsonConverterFactory.create(GsonHelper.getGson()));

    public static <S> S createService(Class<S> serviceClass) {
        // client() mutates the shared builder before build(); the client is fetched again on each
        // call, so the service uses whatever the manager returns at that moment.
        return mBuilder.client(OkHttpManager.getInstance().getOkHttpClient())
                .build()
                .create(serviceClass);
    }

    public static <S> S createPostDelayTimeService(Class<S> serviceClass) {
        return mPostDelayTimeBuilder.client(OkHttpManager.getInstance().getOkHttpClient())
                .build()
                .create(serviceClass);
    }

    /**
     * Business center (keyboards, stream banners, provider calls).
     */
    public static <S> S createBusiness(Class<S> serviceClass) {
        return mBusinessBuilder.client(OkHttpManager.getInstance().getOkHttpClient())
                .build()
                .create(serviceClass);
    }

    public static <S> S createServiceYun(Class<S> serviceClass) {
        return mYunBuilder.client(OkHttpManager.getInstance().getOkHttpClient())
                .build()
                .create(serviceClass);
    }

    /**
     * Gateway of the SDK connect calls ("sr/v1/...").
     */
    public static <S> S createdServiceApi(Class<S> serviceClass) {
        return mGatewayBuilder.client(OkHttpManager.getInstance().getOkHttpClient())
                .build()
                .create(serviceClass);
    }
}
