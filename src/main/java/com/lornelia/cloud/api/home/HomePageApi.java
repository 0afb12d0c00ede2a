/*
 * Groups three home page requests: whether to show the novice guide, the switch control settings,
 * and the user's queue information. The novice guide request travels in an encrypted envelope that
 * is decrypted and parsed here, while the other two send a plain signed map and read the typed
 * reply directly. Each method enqueues its call and returns it so it can be cancelled, and every
 * failure reaches the listener with an empty message.
 */
package com.lornelia.cloud.api.home;

import android.text.TextUtils;

import com.lornelia.base.components.AppInfo;
import com.lornelia.cloud.api.listener.OnGetQueueInfoListener;
import com.lornelia.cloud.api.listener.OnSimpleListener;
import com.lornelia.cloud.api.listener.OnSwitchControlListener;
import com.lornelia.cloud.bean.BaseEncryptData;
import com.lornelia.cloud.bean.PartnerData;
import com.lornelia.cloud.bean.QueueInfo;
import com.lornelia.cloud.bean.SimpleResult;
import com.lornelia.cloud.bean.SwitchControlBean;
import com.lornelia.cloud.mode.ApiResponse;
import com.lornelia.cloud.mode.RetrofitUtil;
import com.lornelia.cloud.util.ChannelHelper;
import com.lornelia.cloud.util.PartnerUtil;
import com.lornelia.cloud.util.SpUtils;
import com.lornelia.dlbaselib.util.AuthUtil;
import com.lornelia.dlbaselib.util.CryptoUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meituan.android.walle.WalleChannelReader;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomePageApi {

    public Call doIsShowNoviceGuide(final OnSimpleListener listener) {
        Map<String, String> params = new HashMap<>(2);
        // client_type is fixed to "1" and is signed with auth before encryptParams encrypts the
        // whole map.
        params.put("client_type", "1");
        params.put("auth", CryptoUtil.MD5(AuthUtil.getAuth(params)));

        Call<BaseEncryptData> call = RetrofitUtil.createYunApi()
                .isShowNoviceGuide(CryptoUtil.encryptParams(params, "officalNetworkSecret"));
        call.enqueue(new Callback<BaseEncryptData>() {
            @Override
            public void onResponse(Call<BaseEncryptData> call,
                    Response<BaseEncryptData> response) {
                if (listener == null) {
                    return;
                }
                if (!response.isSuccessful() || response.body() == null
                        || response.body().getData() == null) {
                    listener.onFail(-1, false, "");
                    return;
                }
                // decryptAES uses the same literal as encryptParams above, so both must stay in
                // step. A null decryption result is treated as a failure.
                String data = CryptoUtil.decryptAES(response.body().getData(), "officalNetworkSecret");
                if (data == null) {
                    listener.onFail(-1, false, "");
                    return;
                }

                // The decrypted JSON is parsed as an ApiResponse wrapping SimpleResult, and
                // onSuccess receives only the inner status value.
                ApiResponse<SimpleResult> result = new Gson().fromJson(data, new TypeToken<ApiResponse<SimpleResult>>() {}.getType());
                if (!result.isSuccess() || result.getData() == null) {
                    listener.onFail(-1, false, "");
                } else {
                    listener.onSuccess(result.getData().getStatus());
                }
            }

            @Override
            public void onFailure(Call<BaseEncryptData> call, Throwable t) {
                if (listener == null) {
                    return;
                }
                listener.onFail(-1, false, "");
            }
        });

        return call;
    }

    public Call doGetSwitchControl(final OnSwitchControlListener listener) {
        PartnerData partnerData = PartnerUtil.getPartnerData(AppInfo.getContext());
        Map<String, String> params = new HashMap<>(3);
        // appkey is sent only when partner data exists with both a non-empty partner id and a
        // non-empty app key. Otherwise the request carries just channelCode and auth.
        if (partnerData != null && !TextUtils.isEmpty(partnerData.getPartnalId()) &&
                !TextUtils.isEmpty(partnerData.getAppKey())) {
            params.put("appkey", partnerData.getAppKey());
        }
        // The channel is read with Walle first, which returns null when the package carries no
        // channel. ChannelHelper is used only in that case, as a fallback.
        String channel = WalleChannelReader.getChannel(AppInfo.getContext());
        if (channel == null) {
            channel = ChannelHelper.getChannel(AppInfo.getContext());
        }
        params.put("channelCode", channel);
        params.put("auth", CryptoUtil.MD5(AuthUtil.getAuth(params)));

        Call<ApiResponse<SwitchControlBean>> call = RetrofitUtil.createYunApi().getSwitchControl(params);
        call.enqueue(new Callback<ApiResponse<SwitchControlBean>>() {
            @Override
            public void onResponse(Call<ApiResponse<SwitchControlBean>> call,
                    Response<ApiResponse<SwitchControlBean>> response) {
                if (listener == null) {
                    return;
                }
                // Only a reply with a non-null data object reaches onSuccess, and the reply's own
                // success flag is not checked.
                if (!response.isSuccessful() || response.body() == null || response.body().getData() == null) {
                    listener.onFail(false, "");
                    return;
                }
                listener.onSuccess(response.body().getData());
            }

            @Override
            public void onFailure(Call<ApiResponse<SwitchControlBean>> call, Throwable t) {
                if (listener == null) {
                    return;
                }
                listener.onFail(false, "");
            }
        });
        return call;
    }

    public Call doGetQueueInfo(final OnGetQueueInfoListener listener) {
        // This map uses the default capacity. It holds the stored UserPhoneNum (empty string when
        // none is saved) and auth.
        Map<String, String> params = new HashMap<>();
        params.put("uname", SpUtils.get(AppInfo.getContext(), "UserPhoneNum", ""));
        params.put("auth", CryptoUtil.MD5(AuthUtil.getAuth(params)));

        // This request is built with createApi rather than the createYunApi used by the other
        // requests in these files.
        Call<ApiResponse<QueueInfo>> call = RetrofitUtil.createApi().getQueueInfo(params);
        call.enqueue(new Callback<ApiResponse<QueueInfo>>() {
            @Override
            public void onResponse(Call<ApiResponse<QueueInfo>> call,
                    Response<ApiResponse<QueueInfo>> response) {
                if (listener == null) {
                    return;
                }
                if (!response.isSuccessful() || response.body() == null || response.body().getData() == null) {
                    listener.onFail(false, "");
                    return;
                }
                listener.onSuccess(response.body().getData());
            }

            @Override
            public void onFailure(Call<ApiResponse<QueueInfo>> call, Throwable t) {
                if (listener == null) {
                    return;
                }
                listener.onFail(false, "");
            }
        });
        return call;
    }
}
