package com.lornelia.cloud.auth;

import com.lornelia.cloud.log.Logger;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Debug interceptor: logs each request with the status code of its reply and the time it took.
 * Added only in debug builds, after the debug interceptor.
 */
public class ResponseObserver implements Interceptor {

    private static final String TAG = "ResponseObserver";

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        long start = System.currentTimeMillis();
        Response response = chain.proceed(request);
        Logger.log(TAG, request.method() + " " + request.url() + " -> " + response.code()
                + " (" + (System.currentTimeMillis() - start) + " ms)");
        return response;
    }
}
