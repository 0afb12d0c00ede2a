/*
 * Fetches virtual-keyboard data from the cloud API with asynchronous Retrofit calls and hands each
 * result to a caller-supplied listener. Each method builds a parameter map, signs it with
 * SignatureUtils.signParams followed by CryptoUtil.digest, and stores the signature under "auth".
 * It then enqueues a call through ApiFactory.getYunApi() and returns the Call at once, so the
 * caller can cancel it. The background fetch sends the map as it is. The two keyboard-list methods
 * encrypt the map, then decrypt the reply and parse it with Gson into an ApiResponse. Every
 * failure path reports a localized string resource or the server's own message.
 */
package com.lornelia.cloud.api.keyboard;

import com.lornelia.base.components.AppInfo;
import com.lornelia.base.util.GsonHelper;
import com.lornelia.cloud.R;
import com.lornelia.cloud.app.vkeyboard.bean.VkeyboardBgBean;
import com.lornelia.cloud.bean.BaseEncryptData;
import com.lornelia.cloud.callback.VkeyboardBgCallback;
import com.lornelia.cloud.mode.ApiResponse;
import com.lornelia.cloud.mode.ApiFactory;
import com.lornelia.cloud.util.PartnerManager;
import com.lornelia.dlbaselib.util.CryptoUtil;
import com.lornelia.dlbaselib.util.SignatureUtils;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.KeyboardInfo;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.KeysInfo;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.networkRequest.keyboardinterface.OnGetKeysInfoListener;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.networkRequest.keyboardinterface.OnMyKeyboardListListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class KeyboardApi {
    /**
     * 获取自定义键盘背景
     */
    public Call fetchDiyKeyboardBgs(final VkeyboardBgCallback callback) {
        // The signature is computed before "auth" is put into the map, so it covers only the
        // appkey. Adding "auth" first would make it sign itself.
        Map<String, String> map = new HashMap<>(2);
        map.put("appkey", PartnerManager.getAppKey());
        String auth = SignatureUtils.signParams(map);
        String sign = com.lornelia.dlbaselib.util.CryptoUtil.digest(auth);
        map.put("auth", sign);

        Call<ApiResponse<List<VkeyboardBgBean>>> call =
                ApiFactory.getYunApi().getDiyKeyboardBg(map);
        // enqueue returns immediately, so the callback methods run later, after this method has
        // returned the Call.
        call.enqueue(new Callback<ApiResponse<List<VkeyboardBgBean>>>() {
            @Override
            public void onFailure(Call<ApiResponse<List<VkeyboardBgBean>>> call, Throwable t) {
                // With a null callback the request still goes out, but its result is dropped.
                if (callback == null) {
                    return;
                }
                callback.onFail(false, AppInfo.getContext().getString(R.string.server_err));
            }

            @Override
            public void onResponse(Call<ApiResponse<List<VkeyboardBgBean>>> call,
                    Response<ApiResponse<List<VkeyboardBgBean>>> response) {
                if (callback == null) {
                    return;
                }
                // An HTTP error and an empty body both become the same generic server error, with
                // false as the first argument.
                if (!response.isSuccessful() || response.body() == null) {
                    callback.onFail(false, AppInfo.getContext().getString(R.string.server_err));
                    return;
                }
                ApiResponse<List<VkeyboardBgBean>> body = response.body();
                // isSuccess is the application-level result inside a 2xx reply. On success the
                // whole ApiResponse is passed on, not just its data list.
                if (body.isSuccess()) {
                    callback.onVkeyboardBgData(body);
                } else {
                    callback.onFail(false, AppInfo.getContext().getString(R.string.server_err));
                }
            }
        });
        return call;
    }


    /**
     * Sends username, page, method and event, signs them, and then encrypts the whole map, "auth"
     * included, before sending it.
     */
    public Call fetchMyKeyboardList(String username, String page,
            OnMyKeyboardListListener myKeyboardListener) {
        HashMap<String, String> params = new HashMap<>(5);
        params.put("username", username);
        params.put("page", page);
        params.put("method", "myKeyboardList");
        params.put("event", "keyboard");
        String auth = SignatureUtils.signParams(params);
        String sign = CryptoUtil.digest(auth);
        params.put("auth", sign);

        // encryptParams uses the same secret string that decrypt uses on the reply below, so the
        // two must stay in step.
        Call<BaseEncryptData> call = ApiFactory.getYunApi()
                .getMyKeyboardList(CryptoUtil.encryptParams(params, "officalNetworkSecret"));
        call.enqueue(new Callback<BaseEncryptData>() {
            @Override
            public void onFailure(Call<BaseEncryptData> call, Throwable t) {
                // Retrofit also calls onFailure when the call is cancelled. The isCanceled check
                // keeps a cancelled request from being reported as a server error.
                if (myKeyboardListener != null && !call.isCanceled()) {
                    myKeyboardListener
                            .onKeyboardListFaile(AppInfo.getContext().getString(R.string.server_err));
                }
            }

            @Override
            public void onResponse(Call<BaseEncryptData> call,
                    Response<BaseEncryptData> response) {
                // A failing HTTP status, a missing body or a missing encrypted data field all end
                // here with server_err.
                if (!response.isSuccessful() || response.body() == null
                        || response.body().getData() == null) {
                    if (myKeyboardListener != null && !call.isCanceled()) {
                        myKeyboardListener
                                .onKeyboardListFaile(AppInfo.getContext().getString(R.string.server_err));
                    }
                    return;
                }
                BaseEncryptData baseEncryptData = response.body();
                if (baseEncryptData == null || baseEncryptData.getData() == null) {
                    if (myKeyboardListener != null && !call.isCanceled()) {
                        myKeyboardListener
                                .onKeyboardListFaile(AppInfo.getContext().getString(R.string.dl_the_server_is_busy));
                    }
                    return;
                }
                String decryptStr = CryptoUtil
                        .decrypt(baseEncryptData.getData(), "officalNetworkSecret");
                Gson gson = GsonHelper.getGson();
                // The anonymous TypeToken subclass keeps the full generic type, ApiResponse of
                // List of KeyboardInfo, which erasure would otherwise lose for Gson.
                Type type = new TypeToken<ApiResponse<List<KeyboardInfo>>>() {
                }.getType();
                ApiResponse<List<KeyboardInfo>> apiResponse = gson.fromJson(decryptStr, type);
                // Decryption and parsing still run on a cancelled call, but the result is only
                // delivered if the call is still live.
                if (myKeyboardListener != null && !call.isCanceled()) {
                    if (apiResponse == null) {
                        myKeyboardListener.onKeyboardListFaile(AppInfo.getContext().getString(R.string.dl_the_server_is_busy));
                    } else {
                        if (apiResponse.isSuccess()) {
                            myKeyboardListener.onKeyboardListSuccess(apiResponse.getData());
                        } else {
                            // When the server reports failure, its own message text is shown
                            // instead of a resource string.
                            myKeyboardListener.onKeyboardListFaile(apiResponse.getMsg());
                        }
                    }
                }
            }
        });
        return call;
    }

    /**
     * keyboardInfo must be non-null, because its key_id is read at once. keyboardInfo and position
     * come back unchanged in onSuccess, so the caller can match the reply to its list row.
     */
    public Call fetchKeysInfo(String userName, final KeyboardInfo keyboardInfo, final int position, final OnGetKeysInfoListener listener) {
        Map<String, String> params = new HashMap<>(5);
        params.put("username", userName);
        params.put("key_id", String.valueOf(keyboardInfo.getKey_id()));
        params.put("event", "keyboard");
        params.put("method", "getSingleKeyboardInfo");
        String auth = SignatureUtils.signParams(params);
        String sign = CryptoUtil.digest(auth);
        params.put("auth", sign);
        Call<BaseEncryptData> call = ApiFactory.getYunApi()
                .getKeysInfo(CryptoUtil.encryptParams(params, "officalNetworkSecret"));
        call.enqueue(new Callback<BaseEncryptData>() {
            @Override
            public void onFailure(Call<BaseEncryptData> call, Throwable t) {
                if (listener != null && !call.isCanceled()) {
                    // A transport failure passes false with status -1. Server-side problems below
                    // pass true.
                    listener.onFail(false, AppInfo.getContext().getString(R.string.server_err), -1);
                }
            }

            @Override
            public void onResponse(Call<BaseEncryptData> call,
                    Response<BaseEncryptData> response) {
                // Unlike fetchMyKeyboardList, this returns before any decoding when there is no
                // listener or the call was cancelled.
                if (listener == null || call.isCanceled()) {
                    return;
                }
                BaseEncryptData baseEncryptData = response.body();
                // Retrofit gives a null body for non-2xx replies, so HTTP errors also land here,
                // reported as busy with true and -1.
                if (baseEncryptData == null || baseEncryptData.getData() == null) {
                    listener.onFail(true,
                            AppInfo.getContext().getString(R.string.dl_the_server_is_busy), -1);
                    return;
                }

                String decryptStr = CryptoUtil
                        .decrypt(baseEncryptData.getData(), "officalNetworkSecret");
                Gson gson = GsonHelper.getGson();
                Type type = new TypeToken<ApiResponse<KeysInfo>>() {
                }.getType();
                ApiResponse<KeysInfo> apiResponse = gson.fromJson(decryptStr, type);
                if (apiResponse == null) {
                    listener.onFail(true, AppInfo.getContext().getString(R.string.dl_the_server_is_busy), -1);
                    return;
                }
                if (!apiResponse.isSuccess()) {
                    // The server's status code is forwarded, so the listener can tell failure
                    // kinds apart.
                    listener.onFail(true, apiResponse.getMsg(), apiResponse.getStatus());
                    return;
                }
                KeysInfo data = apiResponse.getData();
                // The fourth argument is always an empty string here.
                listener.onSuccess(data, keyboardInfo, position, "");
            }
        });
        return call;
    }
}
