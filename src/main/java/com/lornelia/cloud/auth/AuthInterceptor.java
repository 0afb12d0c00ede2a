/*
 * OkHttp interceptor that stamps every outgoing request with token, platform, authorization and
 * public-parameter headers, choosing the token formats from the request URL, then sends it on down
 * the chain.
 */
package com.lornelia.cloud.auth;

import com.lornelia.cloud.util.PartnerManager;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class AuthInterceptor implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        String url = request.url().toString();
        // header() replaces any existing value of the same name, so these four headers override
        // whatever the caller set.
        request = request.newBuilder()
                .header("Token", AuthHeaders.buildTokenHeader(url))
                .header("platform_id", "2")
                .header("Authorization", AuthHeaders.buildAuthorization(url))
                .header("PubParam", PartnerManager.getEncodedPresetProperties())
                .build();
        return chain.proceed(request);
    }
}
