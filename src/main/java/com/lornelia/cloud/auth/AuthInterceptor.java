package com.lornelia.cloud.auth;

import com.lornelia.cloud.util.PartnerManager;

import java.io.IOException;

import o.c0;
import o.e0;
import o.w;

public class AuthInterceptor implements w {
    @Override
    public e0 intercept(w.a_2 chain) throws IOException {
        c0 request = chain.request();
        String url = request.h().toString();
        request = request.f()
                .a("Token", AuthHeaders.buildTokenHeader(url))
                .a("platform_id", "2")
                .a("Authorization", AuthHeaders.buildAuthorization(url))
                .a("PubParam", PartnerManager.getEncodedPresetProperties())
                .a();
        return chain.proceed(request);
    }
}
