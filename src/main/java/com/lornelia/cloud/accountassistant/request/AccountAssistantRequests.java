/*
 * Wraps four asynchronous Retrofit requests for the account assistant. Two gateway calls fetch the
 * game configuration list or one game's configuration. Two Yun API calls read or set a safety-code
 * state, each sending an encrypted auth value built from the stored user phone number. Each method
 * builds its Call from ApiFactory, enqueues it and returns it, so the caller can cancel it. The
 * outcome is reported through the matching callback interface. Every transport failure and every
 * missing body is reported with the net_timeOut string, and a null callback turns every result
 * into a no-op.
 */
package com.lornelia.cloud.accountassistant.request;

import com.lornelia.base.components.AppInfo;
import com.lornelia.cloud.R;
import com.lornelia.cloud.app.accountassistant.bean.GameConfigAccount;
import com.lornelia.cloud.app.accountassistant.bean.GameConfigList;
import com.lornelia.cloud.app.accountassistant.bean.SafetyCodeRestBean;
import com.lornelia.cloud.bean.SimpleResult;
import com.lornelia.cloud.callback.GameConfigCallback;
import com.lornelia.cloud.callback.GameConfigListCallback;
import com.lornelia.cloud.callback.SafetyCodeRestCallback;
import com.lornelia.cloud.callback.SafetyCodeStateCallback;
import com.lornelia.cloud.mode.ApiFactory;
import com.lornelia.cloud.mode.ApiResponse;
import com.lornelia.cloud.util.SpUtils;
import com.lornelia.dlbaselib.util.CryptoUtil;
import com.lornelia.dlbaselib.util.SignatureUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 账号小助手请求管理类
 */
public class AccountAssistantRequests {

    /**
     * 获取游戏配置列表
     */
    public Call requestGameConfigList(final GameConfigListCallback callback, final boolean cache){
        // The cache flag is never sent to the server; it is passed unchanged to every callback
        // invocation, success or failure.
        Call<ApiResponse<GameConfigList>> call = ApiFactory.getGatewayApi().getGameConfigList();
        call.enqueue(new Callback<ApiResponse<GameConfigList>>() {
            @Override
            public void onFailure(Call<ApiResponse<GameConfigList>> call, Throwable t) {
                // Retrofit calls onFailure for network errors or exceptions while handling the
                // response; this request reports every failure path with first set to true.
                if (callback != null){
                    callback.onGameConfigListFail(true, AppInfo.getContext().getString(R.string.net_timeOut), cache);
                }
            }

            @Override
            public void onResponse(Call<ApiResponse<GameConfigList>> call, Response<ApiResponse<GameConfigList>> response) {
                if (callback == null){
                    return;
                }

                // Retrofit leaves body() null for non-2xx responses, so an HTTP error status ends
                // in the last else branch instead of being parsed.
                ApiResponse<GameConfigList> body = response.body();
                if (body != null){
                    if (body.getData() != null){
                        // Only the g_list field of the data object is forwarded, with no null or
                        // empty check on the list itself.
                        List<GameConfigAccount> gameConfigs = body.getData().getG_list();
                        callback.onGameConfigList(gameConfigs, cache);
                    }else {
                        // A body without data counts as a server-side failure, so the server's own
                        // message is passed instead of the timeout text.
                        callback.onGameConfigListFail(true, body.getMsg(), cache);
                    }
                }else {
                    callback.onGameConfigListFail(true, AppInfo.getContext().getString(R.string.net_timeOut), cache);
                }
            }
        });
        return call;
    }

    /**
     * 获取游戏配置
     */
    public Call requestGameConfig(int gameID, final GameConfigCallback callback){
        // Unlike the list request, every failure path here passes first as false and uses the
        // net_timeOut string, even when the server returned a body with its own message.
        Call<ApiResponse<GameConfigAccount>> call = ApiFactory.getGatewayApi().getGameConfig(gameID);
        call.enqueue(new Callback<ApiResponse<GameConfigAccount>>() {
            @Override
            public void onFailure(Call<ApiResponse<GameConfigAccount>> call, Throwable t) {
                if (callback != null){
                    callback.onFail(false, AppInfo.getContext().getString(R.string.net_timeOut));
                }
            }

            @Override
            public void onResponse(Call<ApiResponse<GameConfigAccount>> call, Response<ApiResponse<GameConfigAccount>> response) {
                if (callback == null){
                    return;
                }

                ApiResponse<GameConfigAccount> body = response.body();
                if (body != null){
                    if (body.getData() != null){
                        callback.onGameConfigData(body.getData());
                    }else {
                        callback.onFail(false, AppInfo.getContext().getString(R.string.net_timeOut));
                    }
                }else {
                    callback.onFail(false, AppInfo.getContext().getString(R.string.net_timeOut));
                }
            }
        });
        return call;
    }

    /**
     * 设置安全码状态
     * @param type 类型
     * @param callback 回调
     */
    public Call setSafetyCodeState(final int type, final SafetyCodeStateCallback callback){
        Map<String, String> params = new HashMap<>(3);
        params.put("username", SpUtils.getValueFrom(AppInfo.getContext(), "UserPhoneNum", ""));
        // type is sent as its decimal string, so 1 becomes "1", and it is one of the signed
        // entries.
        params.put("type", type + "");
        String fullSignKey = SignatureUtils.signParams(params);
        String enCrypto = CryptoUtil.encrypt(fullSignKey);
        // auth holds the encrypted signature of the username and type entries; any parameter put
        // into the map before signParams changes the signature, and one put after it is not
        // covered.
        params.put("auth", enCrypto);
        Call<SimpleResult> call = ApiFactory.getYunApi().setSafetyCodeState(params);
        call.enqueue(new Callback<SimpleResult>() {
            @Override
            public void onFailure(Call<SimpleResult> call, Throwable t) {
                if (callback != null){
                    // Every callback from this method receives -1 as type, whatever type was
                    // requested.
                    callback.onSafetyCodeStateResult(-1, false, AppInfo.getContext().getString(R.string.net_timeOut));
                }
            }

            @Override
            public void onResponse(Call<SimpleResult> call, Response<SimpleResult> response) {
                if (callback == null){
                    return;
                }

                // Any 2xx response with a body goes to onSafetyCodeStateMessages with the server
                // message, whatever it says; only HTTP errors, a null body or a transport failure
                // reach onSafetyCodeStateResult.
                if (response.isSuccessful() && response.body() != null){
                    callback.onSafetyCodeStateMessages(-1, response.body().getMsg());
                }else {
                    callback.onSafetyCodeStateResult(-1, false, AppInfo.getContext().getString(R.string.net_timeOut));
                }
            }
        });
        return call;
    }

    /**
     * 获取安全码信息
     */
    public Call requestSafetyCodeRestData(final SafetyCodeRestCallback callback){
        // Same order as setSafetyCodeState: sign the username first, then append auth.
        Map<String, String> params = new HashMap<>(2);
        params.put("username", SpUtils.getValueFrom(AppInfo.getContext(), "UserPhoneNum", ""));
        String fullSignKey = SignatureUtils.signParams(params);
        String enCrypto = CryptoUtil.encrypt(fullSignKey);
        params.put("auth", enCrypto);
        Call<ApiResponse<SafetyCodeRestBean>> call = ApiFactory.getYunApi().getSafetyCodeRestData(params);
        call.enqueue(new Callback<ApiResponse<SafetyCodeRestBean>>() {
            @Override
            public void onFailure(Call<ApiResponse<SafetyCodeRestBean>> call, Throwable t) {
                if (callback != null){
                    callback.onFail(false, AppInfo.getContext().getString(R.string.net_timeOut));
                }
            }

            @Override
            public void onResponse(Call<ApiResponse<SafetyCodeRestBean>> call, Response<ApiResponse<SafetyCodeRestBean>> response) {
                if (callback == null){
                    return;
                }

                if (response.isSuccessful() && response.body() != null){
                    ApiResponse<SafetyCodeRestBean> body = response.body();
                    // Here first marks a server-reported failure: isSuccess false gives
                    // onFail(true, server message), while HTTP errors, a null body or a transport
                    // failure give onFail(false, net_timeOut text).
                    if (body.isSuccess()){
                        callback.onSafetyCodeRestData(body.getData());
                    }else {
                        callback.onFail(true, body.getMsg());
                    }
                }else {
                    callback.onFail(false, AppInfo.getContext().getString(R.string.net_timeOut));
                }
            }
        });
        return call;
    }
}
