/*
 * Adds two auth headers to every request that passes through OkHttp, both built from the shared
 * WSS_TOKEN. The Authorization scheme depends on the target URL: with token "abc", a URL
 * containing BASE_BUSINESS_ADDRESS gets "Bearer abc", any other URL gets "Lanvivia-center abc".
 */
package com.lornelia.base.communication.http.okhttp;

import android.text.TextUtils;

import com.lornelia.gamestream.core.api.BaseApi;
import com.evvovia.gamestream.core.constant.ConstantData;
import com.lornelia.gamestream.core.utils.GSLog;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder requestBuilder = request.newBuilder();
        String token = ConstantData.WSS_TOKEN;
        // A null token is sent as an empty Token header rather than skipping the header.
        if (null == token) {
            token = "";
        }
        // addHeader appends, so a header of the same name already on the request is kept alongside
        // these.
        request = requestBuilder.addHeader("Token", token).addHeader("Authorization", getAuthorization(request.url().toString())).build();
        // Logs only whether a token is present, not its value.
        GSLog.info("adadad wsstoken set = " + !TextUtils.isEmpty(ConstantData.WSS_TOKEN));
        return chain.proceed(request);
    }


    /**
     * 获取 Authorization
     *
     * @return Authorization value
     */
    public static String getAuthorization(String url) {
        // An empty URL also falls through to the Lanvivia-center scheme.
        if (!TextUtils.isEmpty(url) && url.contains(BaseApi.BASE_BUSINESS_ADDRESS)) {
            return "Bearer " + (ConstantData.WSS_TOKEN != null ? ConstantData.WSS_TOKEN : "");
        } else {
            return "Lanvivia-center " + (ConstantData.WSS_TOKEN != null ? ConstantData.WSS_TOKEN : "");
        }

    }
}
