/*
 * Builds and holds one shared OkHttpClient for the app, configured with a disk cache, retries,
 * fixed timeouts and header and logging interceptors. Callers must call one of the init overloads
 * before getOkHttpClient, which returns null until then. Calling init again builds a new client
 * and replaces the stored one.
 */
package com.lornelia.base.communication.http.okhttp;

import android.content.Context;

import androidx.annotation.NonNull;

import com.lornelia.base.communication.http.okhttp.log.LoggerInterceptor;
import com.lornelia.gamestream.core.utils.GSLog;

import java.io.File;
import java.net.Proxy;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * 网络访问okhttp工具类
 */
public class OkHttpManager {
	private static final String TAG = "OkHttpManager";
	private OkHttpClient mOkHttpClient;

	static HostnameVerifier allowAllHostnames = HttpsURLConnection.getDefaultHostnameVerifier();
	/**
	 * http 缓存大小
	 */
	private static final long SIZE_OF_HTTP_CACHE = 10 * 1024 * 1024; // 10M

	private static final class OkHttpManagerHolder {
		private static final OkHttpManager INSTANCE = new OkHttpManager();
	}

	public static OkHttpManager getInstance() {
		return OkHttpManagerHolder.INSTANCE;
	}


	public OkHttpClient getOkHttpClient() {
		return mOkHttpClient;
	}

	public void init(@NonNull Context appContext) {
		initHttpClient(appContext);
	}

	public void init(@NonNull Context appContext, Interceptor interceptor) {
		initHttpClient(appContext, interceptor);
	}

	private void initHttpClient(@NonNull Context appContext) {
		initHttpClient(appContext, null);
	}

	/**
	 * Application interceptors run in the order added: HeaderInterceptor first, so the logger and
	 * any caller interceptor see the added headers.
	 */
	private void initHttpClient(@NonNull Context appContext, Interceptor interceptor) {
		OkHttpClient client = new OkHttpClient();
		OkHttpClient.Builder builder = client.newBuilder();
		File cacheDir = appContext.getCacheDir();
		// If creating the cache throws, it stays null and the client is built with caching
		// disabled.
		Cache cache = null;
		try {
			cache = new Cache(cacheDir, SIZE_OF_HTTP_CACHE);
		} catch (Exception e) {
		}
		// Cached responses live in the app cache directory, capped at 10 MiB.
		builder.cache(cache);
		builder.retryOnConnectionFailure(true);
		builder.connectTimeout(10, TimeUnit.SECONDS);
		builder.readTimeout(10, TimeUnit.SECONDS);
		builder.writeTimeout(10, TimeUnit.SECONDS);
		builder.addInterceptor(new HeaderInterceptor());
		builder.addInterceptor(new LoggerInterceptor(GSLog.mIsDebug));
		if (null != interceptor) {
			builder.addInterceptor(interceptor);
		}
		// In debug builds no proxy is set, so the default proxy selection stays in effect.
		if (!GSLog.mIsDebug) {
			//线上环境不使用代理
			builder.proxy(Proxy.NO_PROXY);
		}


		mOkHttpClient = builder.build();
	}
}
