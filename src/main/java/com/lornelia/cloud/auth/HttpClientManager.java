package com.lornelia.cloud.auth;

import android.content.Context;
import android.support.annotation.f0;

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

import o.c_2;
import o.w;
import o.z;

public class HttpClientManager {
    private static final String TAG = "e";
    private static final long CACHE_SIZE_BYTES = 10 * 1024 * 1024;
    private static final HttpClientManager INSTANCE = new HttpClientManager();


   static  HostnameVerifier hostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier();

    private w debugInterceptor;

    private z client;

    public static HttpClientManager getInstance() {
        return INSTANCE;
    }

    public w getDebugInterceptor() {
        return debugInterceptor;
    }

    public z getClient() {
        if (client == null) {
            initialize(AppInfo.getContext());
        }
        return client;
    }

    public void initialize(@f0 Context context) {
        initialize(context, null);
    }

    public void initialize(Context context, w httpInterceptor) {
        z.b_2 builder = new z().q();

        File cacheDir = context.getCacheDir();
        c_2 cache = null;
        try {
            cache = new c_2(cacheDir, CACHE_SIZE_BYTES);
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
            trustManager = (X509TrustManager) trustManagerFactory.getTrustManagers()[0];
            ssl = SSLContext.getInstance("TLS");
            ssl.init(new KeyManager[0], new TrustManager[]{trustManager}, new SecureRandom());

        } catch (Exception e) {
            e.printStackTrace();
        }
        if (ssl != null) {
            builder.a(ssl.getSocketFactory(), trustManager).a(hostnameVerifier);
        }


        builder.a(cache);
        builder.c(true);
        builder.a(10, TimeUnit.SECONDS);
        builder.c(10, TimeUnit.SECONDS);
        builder.d(10, TimeUnit.SECONDS);

        builder.a(new AuthInterceptor());

        if (GSLog.mIsDebug) {
            if (httpInterceptor != null ) {
                debugInterceptor = httpInterceptor;
                builder.a(debugInterceptor);
                builder.a(new ResponseObserver());
            }
        }

        if (  !GSLog.mIsDebug) {
            builder.a(Proxy.NO_PROXY);
        }

        client = builder.a();
    }


}
