/*
 * Runs the two WeChat OAuth requests of a login: it exchanges an authorization code for an access
 * token and openid, then fetches the user's profile with that pair. The token and openid produced
 * by the first request are exactly the inputs the second one takes. Each public method builds its
 * parameter map through a private helper, enqueues an asynchronous Retrofit call whose body
 * arrives as a raw String, and returns the Call so the caller can cancel it. The body is sorted by
 * searching its text for "access_token" or "errcode" before Gson parses it into the matching
 * response class. Every outcome ends in one listener call with a success flag, the parsed object
 * or null, and a message, but only when a listener was given.
 */
package com.lornelia.cloud.api.login;

import android.text.TextUtils;

import com.lornelia.base.io.exception.DLException;
import com.lornelia.base.util.GsonHelper;
import com.lornelia.cloud.App;
import com.lornelia.cloud.R;
import com.lornelia.cloud.api.listener.OnGetWechatAccessCodeListener;
import com.lornelia.cloud.api.listener.OnGetWechatUserInfoListener;
import com.lornelia.cloud.data.io.login.WechatAccessCodeRes;
import com.lornelia.cloud.data.io.login.WechatErrorRes;
import com.lornelia.cloud.data.io.login.WechatUserInfoRes;
import com.lornelia.cloud.mode.RetrofitUtil;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 获取微信用户信息
 */
public class WechatApi {
    /**
     * 获取微信AccessCode
     *
     * @param code     微信code
     * @param listener 回调
     */
    public Call doGetWechatAccessCode(String code, OnGetWechatAccessCodeListener listener) {
        // The map holds the app credentials, the code and the grant type, as built by
        // doGetWechatAccessCodeParams.
        Map<String, String> map = doGetWechatAccessCodeParams(code);
        // The body is typed as a raw String so that both the success shape and the error shape can
        // be inspected before a class is chosen for parsing.
        Call<String> call = RetrofitUtil.createWechatApi().getWxLoginToken(map);
        // enqueue returns at once, so the Call below is handed back before any callback runs and
        // can still be cancelled while in flight.
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // With a null listener the response is ignored, but the request itself still runs.
                if (listener != null) {
                    // A non-2xx status or an empty body skips all parsing and ends in the plain
                    // failure message of the last else branch.
                    if (response.isSuccessful() && response.body() != null) {
                        String responseBody = response.body();
                        // This is a plain substring match, not a JSON key lookup, and it is tried
                        // first, so a body containing both "access_token" and "errcode" takes the
                        // success branch.
                        if(responseBody.contains("access_token")){
                            //获取access_token请求返回成功
                            try {
                                Gson gson = GsonHelper.getGson();
                                WechatAccessCodeRes res =
                                        gson.fromJson(responseBody, WechatAccessCodeRes.class);
                                // Success needs both a token and an openid: a parsed body such as
                                // {"access_token":"x"} with no openid is still reported as failure
                                // with the generic text.
                                if (res != null && !TextUtils.isEmpty(res.getAccess_token()) &&
                                        !TextUtils.isEmpty(res.getOpenid())) {
                                    listener.onGetWechatAccessCode(true, res, "");
                                } else {
                                    listener.onGetWechatAccessCode(false, null,
                                            App.getInstance().getString(R.string.wechat_login_failed));
                                }
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                                listener.onGetWechatAccessCode(false, null,
                                        App.getInstance().getString(R.string.wechat_login_failed));
                            }
                        }else if(responseBody.contains("errcode")){
                            //获取access_token请求返回失败
                            try {
                                Gson gson = GsonHelper.getGson();
                                WechatErrorRes res =
                                        gson.fromJson(responseBody, WechatErrorRes.class);
                                // The WeChat code and message are appended only when both are
                                // non-empty, e.g. errcode "123" and errmsg "bad" give "<failed
                                // text> 123 bad"; otherwise the plain localized text is sent.
                                if (res != null && !TextUtils.isEmpty(res.getErrcode()) &&
                                        !TextUtils.isEmpty(res.getErrmsg())) {
                                    listener.onGetWechatAccessCode(false, null,
                                            App.getInstance().getString(R.string.wechat_login_failed) +
                                                    " " + res.getErrcode() + " " + res.getErrmsg());
                                } else {
                                    listener.onGetWechatAccessCode(false, null,
                                            App.getInstance().getString(R.string.wechat_login_failed));
                                }
                            } catch (JsonSyntaxException e) {
                                listener.onGetWechatAccessCode(false, null,
                                        App.getInstance().getString(R.string.wechat_login_failed));
                            }
                        }else {
                            //返回成功但未知异常
                            listener.onGetWechatAccessCode(false, null,
                                    App.getInstance().getString(R.string.wechat_login_failed));
                        }
                    } else {
                        listener.onGetWechatAccessCode(false, null,
                                App.getInstance().getString(R.string.wechat_login_failed));
                    }
                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (listener != null) {
                    // A transport failure produces no parsed object, and its message comes from
                    // DLException's mapping of the throwable rather than from the fixed
                    // login-failed string.
                    listener.onGetWechatAccessCode(false, null,
                            DLException.getException(App.getInstance(), t).getExceptionMsg());
                }
            }
        });
        return call;
    }

    /**
     * 获取微信用户信息
     *
     * @param accessToken 微信AccessToken
     * @param openId      微信openid
     * @param listener    回调
     */
    public Call doGetWechatUserInfo(String accessToken, String openId, OnGetWechatUserInfoListener listener) {
        // The token and openid are sent as given; neither is checked for null or empty before the
        // request.
        Map<String, String> map = doGetWechatUserInfoParams(accessToken, openId);
        Call<String> call = RetrofitUtil.createWechatApi().getWxUserInfo(map);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (listener != null) {
                    if (response.isSuccessful() && response.body() != null) {
                        String responseBody = response.body();
                        // Here the error check comes first, the reverse of the token request, and
                        // any body whose text contains "errcode" anywhere takes this branch.
                        if(responseBody.contains("errcode")){
                            //微信接口访问错误
                            try {
                                Gson gson = GsonHelper.getGson();
                                WechatErrorRes res =
                                        gson.fromJson(responseBody, WechatErrorRes.class);
                                if (res != null && !TextUtils.isEmpty(res.getErrcode()) &&
                                        !TextUtils.isEmpty(res.getErrmsg())) {
                                    listener.onGetWechatUserInfo(false, null,
                                            App.getInstance().getString(R.string.wechat_login_failed) +
                                                    " " + res.getErrcode() + " " + res.getErrmsg());
                                } else {
                                    listener.onGetWechatUserInfo(false, null,
                                            App.getInstance().getString(R.string.wechat_login_failed));
                                }
                            } catch (JsonSyntaxException e) {
                                listener.onGetWechatUserInfo(false, null,
                                        App.getInstance().getString(R.string.wechat_login_failed));
                            }
                        }else {
                            //微信接口访问正常
                            try {
                                //获取解析具体json
                                Gson gson = GsonHelper.getGson();
                                WechatUserInfoRes res =
                                        gson.fromJson(responseBody, WechatUserInfoRes.class);
                                // No field of the profile is validated, so any non-null parse
                                // counts as success.
                                if (res != null) {
                                    res.setAccess_token(accessToken); // WeChat's user info has no token; the phone binding sends it
                                    listener.onGetWechatUserInfo(true, res, "");
                                } else {
                                    listener.onGetWechatUserInfo(false, null,
                                            App.getInstance().getString(R.string.wechat_login_failed));
                                }
                            } catch (JsonSyntaxException e) {
                                listener.onGetWechatUserInfo(false, null,
                                        App.getInstance().getString(R.string.wechat_login_failed));
                            }
                        }
                    } else {
                        listener.onGetWechatUserInfo(false, null,
                                App.getInstance().getString(R.string.wechat_login_failed));
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (listener != null) {
                    listener.onGetWechatUserInfo(false, null,
                            DLException.getException(App.getInstance(), t).getExceptionMsg());
                }
            }
        });
        return call;
    }

    /**
     * 获取微信AccessCode参数
     */
    private Map<String, String> doGetWechatAccessCodeParams(String wechatCode) {
        Map<String, String> map = new HashMap<>(4);
        // appid, secret, code and grant_type "authorization_code" form the parameter set of
        // WeChat's OAuth code-for-token exchange.
        map.put("appid", "YOUR_WECHAT_APP_ID");
        map.put("secret", "YOUR_WECHAT_APP_SECRET");
        map.put("code", wechatCode);
        map.put("grant_type", "authorization_code");
        return map;
    }

    /**
     * 获取微信用户信息参数
     */
    private Map<String, String> doGetWechatUserInfoParams(String accessToken, String openId) {
        // Takes the access token and openid pair returned by the token exchange.
        Map<String, String> map = new HashMap<>(2);
        map.put("access_token", accessToken);
        map.put("openid", openId);
        return map;
    }
}
