/*
 * Wraps three account requests: binding a third-party login, unbinding it, and fetching user info.
 * Each public method builds a parameter map through its private helper and sends it with an
 * asynchronous Retrofit call. It reports the outcome to a listener as a success flag, a result
 * object or null, and a message, and returns the Call. Bind and unbind share one endpoint: their
 * requests are signed and encrypted and their responses decrypted. User info goes out as plain
 * parameters and comes back unencrypted.
 */
package com.lornelia.cloud.api.accountbinding;

import com.lornelia.base.components.AppInfo;
import com.lornelia.base.io.exception.DLException;
import com.lornelia.base.util.GsonHelper;
import com.lornelia.cloud.R;
import com.lornelia.cloud.api.listener.OnAccountBindingListener;
import com.lornelia.cloud.api.listener.OnGetUserInfoListener;
import com.lornelia.cloud.bean.BaseEncryptData;
import com.lornelia.cloud.data.io.accountbinding.AccountBindingRes;
import com.lornelia.cloud.data.io.accountbinding.PlatformData;
import com.lornelia.cloud.data.io.accountbinding.UserInfoRes;
import com.lornelia.dlbaselib.util.AuthUtil;
import com.lornelia.dlbaselib.util.CryptoUtil;
import com.lornelia.gamestream.core.api.RetrofitClient;
import com.lornelia.gamestream.core.utils.GSLog;
import com.google.gson.JsonSyntaxException;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * <p>Description:账号绑定接口</p>
 */

public class AccountBindingApi {


    /**
     * 请求微信QQ绑定
     *
     * @param uname    用户id
     * @param pwd      密码
     * @param reqData  请求参数
     * @param listener 绑定监听
     */
    public Call doBindQQOrWechat(String uname, String pwd, String reqData, final OnAccountBindingListener listener) {

        Map<String, String> mapParams = doBindQQOrWechatParams(uname, pwd, reqData);
        // Unbinding uses this same accountBinding endpoint; the method parameter inside the map
        // tells the two apart.
        Call<BaseEncryptData> call = RetrofitClient.createServiceYun(AccountBindingService.class).accountBinding(mapParams);
        call.enqueue(new Callback<BaseEncryptData>() {
            @Override
            public void onResponse(Call<BaseEncryptData> call, Response<BaseEncryptData> response) {
                // With no listener the request still runs, but its outcome is discarded.
                if (listener != null) {
                    // A non-2xx status, a missing body or a missing encrypted payload are all
                    // reported as the generic server error, with no further detail.
                    if (!response.isSuccessful() || response.body() == null || response.body().getData() == null) {
                        listener.onBind(false, null, AppInfo.getContext()
                                .getString(R.string.server_err));
                        return;
                    }

                    BaseEncryptData data = response.body();
                    // The payload is decrypted with the same key string that encrypted the request
                    // parameters.
                    String string = CryptoUtil.decryptAES(data.getData(), "officalNetworkSecret");
                    GSLog.info("=====decryptAES====> " + string);
                    // Malformed JSON after decryption becomes a server error instead of an
                    // exception escaping the callback.
                    try {
                        AccountBindingRes accountBindingRes = GsonHelper.getGson()
                                .fromJson(string, AccountBindingRes.class);
                        listener.onBind(true, accountBindingRes, "");
                    } catch (JsonSyntaxException e) {
                        listener.onBind(false, null, AppInfo.getContext().getString(R.string.server_err));
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseEncryptData> call, Throwable t) {
                if (listener != null) {
                    // DLException turns a network or conversion failure into a user-facing
                    // message.
                    listener.onBind(false, null, DLException.getException(AppInfo.getContext(), t)
                            .getExceptionMsg());
                }
            }
        });

        // Returned at once, before any response; cancelling it makes Retrofit report a failure
        // through onFailure.
        return call;
    }

    /**
     * 绑定QQ微信参数
     *
     * @param uname   用户id
     * @param pwd     密码
     * @param reqData 请求参数
     * @return 请求参数集合
     */
    private Map<String, String> doBindQQOrWechatParams(String uname, String pwd, String reqData) {
        HashMap<String, String> map = new HashMap<>(8);
        // event and method choose the server action: method bindingRelationship binds, and
        // disengagement unbinds.
        map.put("event", "platformBind");
        map.put("method", "bindingRelationship");
        map.put("uname", uname);
        map.put("pwd", pwd);
        map.put("mark", "1");
        // version is the app's version code written as a decimal string.
        map.put("version", AppInfo.getVersionCode() + "");
        map.put("data", reqData);
        // The signature is computed over the map before auth is added, so auth is not part of its
        // own input; any key put after this line would not be covered.
        String md5 = CryptoUtil.MD5(AuthUtil.getAuth(map));
        map.put("auth", md5);

        // The finished map, auth included, goes through encryptParams with the shared key string,
        // and that result is what the call sends.
        return CryptoUtil.encryptParams(map, "officalNetworkSecret");
    }

    /**
     * 获取用户信息
     *
     * @param uname    用户id
     * @param pwd      密码
     * @param token    token令牌
     * @param listener 结果监听
     * @return 请求
     */
    public Call doGetUserInfo(String uname, String pwd, String token, final OnGetUserInfoListener listener) {
        Map<String, String> paramsMap = doGetUserInfoParams(uname, pwd, token);
        // This service method returns UserInfoRes directly, so no decryption step is involved.
        Call<UserInfoRes> call = RetrofitClient.createServiceYun(AccountBindingService.class).getUserInfo(paramsMap);
        call.enqueue(new Callback<UserInfoRes>() {
            @Override
            public void onResponse(Call<UserInfoRes> call, Response<UserInfoRes> response) {
                if (listener != null) {
                    // Only status and body are checked here; a successful body is passed on as is.
                    if (!response.isSuccessful() || response.body() == null) {
                        listener.onGetUserInfo(false, null,
                                AppInfo.getContext().getString(R.string.server_err));
                        return;
                    }
                    listener.onGetUserInfo(true, response.body(), "");
                }
            }

            @Override
            public void onFailure(Call<UserInfoRes> call, Throwable t) {
                if (listener != null) {
                    listener.onGetUserInfo(false, null,
                            DLException.getException(AppInfo.getContext(), t).getExceptionMsg());
                }
            }
        });

        return call;
    }

    /**
     * 获取用户信息参数
     *
     * @param uname 用户id
     * @param pwd   密码
     * @param token token令牌
     * @return 请求参数集合
     */
    private Map<String, String> doGetUserInfoParams(String uname, String pwd, String token) {
        // Sent as three plain values with no signature or encryption, unlike the binding maps.
        Map<String, String> map = new HashMap<>(3);
        map.put("uname", uname);
        map.put("pwd", pwd);
        map.put("token", token);

        return map;
    }

    /**
     * 解绑QQ微信
     *
     * @param uname    用户id
     * @param pwd      密码
     * @param platform 平台
     * @param listener 结果监听
     */
    public Call doUnBindQQOrWeChat(String uname, String pwd, String platform, final OnAccountBindingListener listener) {
        Map<String, String> mapParams = doUnBindQQOrWeChatParams(uname, pwd, platform);
        Call<BaseEncryptData> call = RetrofitClient.createServiceYun(AccountBindingService.class).accountBinding(mapParams);
        call.enqueue(new Callback<BaseEncryptData>() {
            @Override
            public void onResponse(Call<BaseEncryptData> call, Response<BaseEncryptData> response) {
                if (listener != null) {
                    // Same checks and error message as binding, but reported through onUntied.
                    if (!response.isSuccessful() || response.body() == null || response.body().getData() == null) {
                        listener.onUntied(false, null, AppInfo.getContext()
                                .getString(R.string.server_err));
                        return;
                    }
                    BaseEncryptData data = response.body();
                    String string = CryptoUtil.decryptAES(data.getData(), "officalNetworkSecret");
                    GSLog.info("=====decryptAES====> " + string);
                    try {
                        AccountBindingRes accountBindingRes = GsonHelper.getGson()
                                .fromJson(string, AccountBindingRes.class);
                        listener.onUntied(true, accountBindingRes, "");
                    } catch (JsonSyntaxException e) {
                        listener.onUntied(false, null, AppInfo.getContext().getString(R.string.server_err));

                    }
                }
            }

            @Override
            public void onFailure(Call<BaseEncryptData> call, Throwable t) {
                if (listener != null) {
                    listener.onUntied(false, null, DLException.getException(AppInfo.getContext(), t)
                            .getExceptionMsg());
                }
            }
        });
        return call;

    }

    /**
     * 解绑QQ微信参数
     * @param uname      用户id
     * @param pwd       密码
     * @param platform  平台
     * @return  请求参数集合
     */
    private Map<String, String> doUnBindQQOrWeChatParams(String uname, String pwd, String platform) {
        HashMap<String, String> map = new HashMap<>(8);
        map.put("event", "platformBind");
        map.put("method", "disengagement");
        map.put("uname", uname);
        map.put("pwd", pwd);
        map.put("mark", "1");
        map.put("version", AppInfo.getVersionCode() + "");
        // Unbind builds data itself as the JSON of a PlatformData holding the platform, whereas
        // bind takes data from the caller already serialized.
        PlatformData platformData = new PlatformData();
        platformData.setPlatform(platform);
        map.put("data", GsonHelper.getGson().toJson(platformData));
        // As in binding, the map is signed before auth is inserted and then encrypted with the
        // same key string.
        String md5 = CryptoUtil.MD5(AuthUtil.getAuth(map));
        map.put("auth", md5);
        return CryptoUtil.encryptParams(map, "officalNetworkSecret");
    }

}
