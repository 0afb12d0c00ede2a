/*
 * Builds Retrofit service interfaces for several base URLs from one shared access point, obtained
 * through getInstance. Every Retrofit instance made by buildRetrofit uses the single lazily built
 * OkHttpClient from getHttpClient. That client adds the same headers to each request and uses a
 * TLS socket factory backed by the platform's default trust store. getBaseApi caches one BaseApi
 * per base URL, while getWssApi and getGateWayApi each keep one lazily created instance in a
 * field.
 */
package com.lanvivia.voicemodel.client;

import com.lanvivia.voicemodel.net.api.ApiUrls;
import com.lanvivia.voicemodel.net.api.BaseApi;
import com.lanvivia.voicemodel.net.api.GateWayApi;
import com.lanvivia.voicemodel.net.api.WssApi;
import com.lanvivia.voicemodel.utils.SPUtils;
import com.lanvivia.voicemodel.utils.SystemUtil;

import java.io.IOException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {
    private Retrofit retrofit;
    private BaseApi baseApi;
    /**
     * BaseApi instances keyed by base URL; synchronized so concurrent getBaseApi calls can share
     * it, and sized for the three URL types.
     */
    private final Map<String, BaseApi> apiCache = Collections.synchronizedMap(new HashMap<String, BaseApi>(3));
    public static final int MAX_RETRY_COUNT = 3;
    /**
     * Built on the first getHttpClient call and then reused by every Retrofit instance this class
     * creates.
     */
    private static OkHttpClient sharedHttpClient;

    /*系统默认的证书校验*/
    private static X509TrustManager trustManager = createTrustManager();

    /**
     * Initializing the factory with a null KeyStore makes it use the platform's default trusted
     * certificates; the first X509TrustManager found is returned, or null if none is found or any
     * step throws.
     */
    private static X509TrustManager createTrustManager() {
        try {
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            for (TrustManager manager : trustManagerFactory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Creates a TLS context with no client keys and the default trust manager above, and returns
     * its socket factory, or null when any step throws.
     */
    public static SSLSocketFactory createSslSocketFactory() {
        SSLSocketFactory ssfFactory = null;
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(new KeyManager[0], new TrustManager[]{trustManager}, new SecureRandom());
            ssfFactory = sslContext.getSocketFactory();
        } catch (Exception e) {
        }
        return ssfFactory;
    }

    public static OkHttpClient getHttpClient() {
        if (sharedHttpClient == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    // Header values are read again on each request, so a token or OS value saved
                    // later applies to the next call without rebuilding the client.
                    return chain.proceed(
                            chain.request().newBuilder().addHeader("platform", "1")
                                    .addHeader("styleType", "1")
                                    .addHeader("Token", SPUtils.getToken())
                                    .addHeader("version", String.valueOf(SystemUtil.getVersionCode()))
                                    .addHeader("Authorization", "Bearer " + SPUtils.getToken())
                                    .addHeader("appKey", (String) SPUtils.getOs("OsAppKey", ""))
                                    .addHeader("partnalId", (String) SPUtils.getOs("OsPartnalId", ""))
                                    .addHeader("channelId", (String) SPUtils.getOs("OsChannelId", ""))
                                    .build());
                }
            });
            builder.connectTimeout(10, TimeUnit.SECONDS);
            builder.readTimeout(10, TimeUnit.SECONDS);
            builder.writeTimeout(10, TimeUnit.SECONDS);
            builder.retryOnConnectionFailure(true);
            SSLSocketFactory sslSocketFactory = createSslSocketFactory();
            // The custom factory is installed only when both it and the trust manager exist;
            // otherwise OkHttp keeps its own TLS defaults.
            if (sslSocketFactory != null && trustManager != null) {
                builder.sslSocketFactory(sslSocketFactory, trustManager);
            }
            sharedHttpClient = builder.build();
        }
        return sharedHttpClient;
    }

    public static ApiClient getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Maps type 0, 1 and 2 to the live, zk and wap base URLs, and builds a service only on a cache
     * miss; for example the first getBaseApi(1) builds and stores a service for zkBaseUrl, and a
     * second call returns that same object.
     */
    public BaseApi getBaseApi(int type) {
        String baseUrl = null;
        if (type == 0) {
            baseUrl = ApiUrls.liveBaseUrl;
        } else if (type == 1) {
            baseUrl = ApiUrls.zkBaseUrl;
        } else if (type == 2) {
            baseUrl = ApiUrls.wapBaseUrl;
        }
        BaseApi api = apiCache.get(baseUrl);

        if (api == null) {
            // The new service is also kept in the baseApi field, which therefore holds whichever
            // one was built last.
            baseApi = buildRetrofit(baseUrl).create(BaseApi.class);
            if (baseUrl != null) {
                apiCache.put(baseUrl, baseApi);
            }
            return baseApi;
        } else {
            return api;
        }

    }


    /**
     * The instance is created when this holder class is first loaded, on the first getInstance
     * call.
     */
    private static class SingletonHolder {
        private static final ApiClient INSTANCE = new ApiClient();

    }

    private WssApi wssApi;

    public WssApi getWssApi() {
        if (wssApi == null) {
            // Built once; the URL is read only on this first call, so a later change to it does
            // not reach the cached service.
            wssApi = buildRetrofit(ApiUrls.getWssUrl()).create(WssApi.class);
        }
        return wssApi;
    }

    private ApiClient() {

    }

    private GateWayApi gateWayApi;

    public GateWayApi getGateWayApi() {
        if (gateWayApi == null) {
            gateWayApi = buildRetrofit(ApiUrls.getVsryunessUrl()).create(GateWayApi.class);
        }
        return gateWayApi;
    }

    public Retrofit buildRetrofit(String baseUrl) {
        // Each call builds a new Retrofit with RxJava2 call adapters and Gson conversion, and
        // overwrites the retrofit field with it.
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(getHttpClient())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit;
    }

}
