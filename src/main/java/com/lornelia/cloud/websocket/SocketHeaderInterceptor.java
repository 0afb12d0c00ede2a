package com.lornelia.cloud.websocket;

import com.lornelia.cloud.util.PartnerManager;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the platform headers to the upgrade request of the user socket; the token itself travels
 * in the socket url.
 */
public class SocketHeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request().newBuilder()
                .header("platform_id", "2")
                .header("PubParam", PartnerManager.getEncodedPresetProperties())
                .build();
        return chain.proceed(request);
    }
}
