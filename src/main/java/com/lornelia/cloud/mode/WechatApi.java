package com.lornelia.cloud.mode;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * WeChat open platform interfaces of the sign-in (host api.weixin.qq.com). The replies are read
 * as raw text, because success and error have different shapes.
 */
public interface WechatApi {

    /**
     * Access token for an authorization code: appid, secret, code, grant_type.
     */
    @GET("sns/oauth2/access_token")
    Call<String> getWxLoginToken(@QueryMap Map<String, String> params);

    /**
     * User info: access_token, openid.
     */
    @GET("sns/userinfo")
    Call<String> getWxUserInfo(@QueryMap Map<String, String> params);
}
