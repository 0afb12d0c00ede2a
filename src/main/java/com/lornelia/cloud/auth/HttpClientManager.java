/*
 * Builds and holds one shared OkHttpClient. getClient builds it lazily from the application
 * context, and each initialize call replaces it. Each new client gets a 10 MB disk cache,
 * system-trust TLS, 10-second timeouts, retry on connection failure and an AuthInterceptor. In
 * debug mode a caller-supplied interceptor and a ResponseObserver are added; otherwise any system
 * proxy is bypassed.
 */
package com.lornelia.cloud.auth;

import android.content.Context;
import android.support.annotation.NonNull;

import com.lornelia.base.components.AppInfo;
import com.lornelia.cloud.log.Logger;
import com.lornelia.gamestream.core.utils.GSLog;

import java.io.File;
import java.net.Proxy;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public class HttpClientManager {
    private static final String TAG = "e";
    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes.
     */
    private static final long CACHE_SIZE_BYTES = 10 * 1024 * 1024;
    private static final HttpClientManager INSTANCE = new HttpClientManager();


   static  HostnameVerifier hostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier();

    /**
     * Set only by an initialize call made in debug mode with a non-null interceptor.
     */
    private Interceptor debugInterceptor;

    private OkHttpClient client;

    public static HttpClientManager getInstance() {
        return INSTANCE;
    }

    public Interceptor getDebugInterceptor() {
        return debugInterceptor;
    }

    /**
     * Synchronized together with initialize, so concurrent first callers build the client once.
     */
    public synchronized OkHttpClient getClient() {
        if (client == null) {
            initialize(AppInfo.getContext());
        }
        return client;
    }

    public void initialize(@NonNull Context context) {
        initialize(context, null);
    }

    public synchronized void initialize(Context context, Interceptor httpInterceptor) {
        OkHttpClient.Builder builder = new OkHttpClient().newBuilder();

        File cacheDir = context.getCacheDir();
        Cache cache = null;
        try {
            // On failure cache stays null and the client is built without a disk cache.
            cache = new Cache(cacheDir, CACHE_SIZE_BYTES);
        } catch (Exception e) {
            Logger.log(TAG, "Could not create http cache : " + e);
        }
        SSLContext ssl = null;
        X509TrustManager trustManager = null;

        try {
            // Verify server certificates against the system trust store
            TrustManagerFactory trustManagerFactory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            // If any step throws, including the cast, ssl stays null and OkHttp's default TLS
            // setup is kept.
            trustManager = (X509TrustManager) trustManagerFactory.getTrustManagers()[0];
            ssl = SSLContext.getInstance("TLS");
            ssl.init(new KeyManager[0], new TrustManager[]{trustManager}, new SecureRandom());

        } catch (Exception e) {
            e.printStackTrace();
        }
        if (ssl != null) {
            builder.sslSocketFactory(ssl.getSocketFactory(), trustManager).hostnameVerifier(hostnameVerifier);
        }


        builder.cache(cache);
        builder.retryOnConnectionFailure(true);
        builder.connectTimeout(10, TimeUnit.SECONDS);
        builder.readTimeout(10, TimeUnit.SECONDS);
        builder.writeTimeout(10, TimeUnit.SECONDS);

        // Application interceptors run in the order added, so AuthInterceptor sees each request
        // before the debug interceptor.
        builder.addInterceptor(new AuthInterceptor());

        if (GSLog.mIsDebug) {
            if (httpInterceptor != null ) {
                debugInterceptor = httpInterceptor;
                builder.addInterceptor(debugInterceptor);
                builder.addInterceptor(new ResponseObserver());
            }
        }

        if (  !GSLog.mIsDebug) {
            builder.proxy(Proxy.NO_PROXY);
        }

        client = builder.build();
    }


}
