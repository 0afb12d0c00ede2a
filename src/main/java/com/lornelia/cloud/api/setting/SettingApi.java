/*
 * Sends settings-related requests through Retrofit: fetching the user's settings, switching
 * between automatic and manual data-centre selection, listing the servers in use, and logging
 * root-switch clicks. Each method fills a form-parameter map, signs it by adding an auth entry
 * computed as the MD5 of AuthUtil.getAuth over the entries already present, enqueues the call
 * asynchronously and returns the Call so the caller can keep or cancel it. Results go back through
 * listener interfaces. The username comes from the argument in the first method and from the
 * stored "UserPhoneNum" preference in the others. Only the IDC mode request writes local state,
 * and only after the server accepts it.
 */
package com.lornelia.cloud.api.setting;

import android.os.Build;
import android.text.TextUtils;

import com.lornelia.base.components.AppInfo;
import com.lornelia.cloud.R;
import com.lornelia.cloud.api.listener.OnGetSettingListener;
import com.lornelia.cloud.api.listener.OnGetUseServiceListener;
import com.lornelia.cloud.api.listener.OnSetSelectIdcModeListener;
import com.lornelia.cloud.bean.SimpleResult;
import com.lornelia.cloud.bean.UseServiceInfo;
import com.lornelia.cloud.bean.UserSettingInfo;
import com.lornelia.cloud.mode.RetrofitUtil;
import com.lornelia.cloud.util.PackageUtils;
import com.lornelia.cloud.util.ChannelHelper;
import com.lornelia.cloud.util.SpUtils;
import com.lornelia.cloud.util.UserPrefs;
import com.lornelia.cloud.wiget.dialog.LoadingDialog;
import com.lornelia.dlbaselib.util.AuthUtil;
import com.lornelia.dlbaselib.util.CryptoUtil;
import com.meituan.android.walle.WalleChannelReader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 设置界面服务器交互层： 获取用户设置信息，设置调度模式，获取使用中的服务器，上报root开关事件
 */
public class SettingApi {
    /**
     * 获取设置信息
     *
     * @param mPhone   用户名
     * @param callback 回调
     * @return 服务器请求call
     */
    public Call doGetUserSettingInfo(String mPhone, final OnGetSettingListener callback) {
        // The channel code is read from the APK's Walle channel; when that returns null,
        // ChannelHelper is asked instead.
        String channel = WalleChannelReader.getChannel(AppInfo.getContext());
        if (channel == null) {
            channel = ChannelHelper.getChannel(AppInfo.getContext());

        }
        // Shown before enqueueing and made non-cancellable, so the user cannot dismiss it while
        // the request runs.
        final LoadingDialog loadingDialog = new LoadingDialog(AppInfo.getContext());
        loadingDialog.setCancelable(false);
        loadingDialog.show();
        HashMap<String, String> params = new HashMap<>(3);
        params.put("uname", mPhone);
        params.put("channelcode", channel);
        // The auth value is computed from the map as it stands, so it must be put last; any field
        // added after it would not be part of the signed input.
        params.put("auth", CryptoUtil.MD5(AuthUtil.getAuth(params)));
        Call<UserSettingInfo> call = RetrofitUtil.createApi().getUserSettingInfo(params);
        call.enqueue(new Callback<UserSettingInfo>() {
            @Override
            public void onResponse(Call<UserSettingInfo> call, Response<UserSettingInfo> response) {
                if (callback == null) {
                    return;
                }
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // A null body, which Retrofit gives for non-2xx responses, is reported with the
                // generic server_err text instead of a server message.
                if (response.body() == null) {
                    callback.onFail(AppInfo.getContext().getString(R.string.server_err));
                    return;
                }
                // On success only the data part reaches the listener; otherwise the server's own
                // msg is passed on unchanged.
                if (response.body().isSuccess()) {
                    callback.onSuccess(response.body().getData());
                } else {
                    callback.onFail(response.body().getMsg());
                }
            }

            @Override
            public void onFailure(Call<UserSettingInfo> call, Throwable t) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // Transport and conversion failures are reported with the same server_err text as
                // an empty body.
                callback.onFail(AppInfo.getContext().getString(R.string.server_err));
            }
        });
        return call;
    }

    /**
     * 选择是否是自动调度
     *
     * @param autoSelectIdc 是否是自动调度
     * @param callback      回调
     * @return 服务器请求call
     */
    public Call doSetSelectIdcMode(boolean autoSelectIdc, final OnSetSelectIdcModeListener callback) {
        // The username comes from the stored "UserPhoneNum" preference and is an empty string when
        // none is saved.
        Map<String, String> params = new HashMap(3);
        params.put("uname", SpUtils.get(AppInfo.getContext(), "UserPhoneNum", ""));
        params.put("speed_mode", autoSelectIdc ? "2" : "1");//2自动调度，1手动调度
        params.put("auth", CryptoUtil.MD5(AuthUtil.getAuth(params)));
        Call<SimpleResult> call = RetrofitUtil.createApi().setSelectIdcMode(params);
        call.enqueue(new Callback<SimpleResult>() {
            @Override
            public void onResponse(Call<SimpleResult> call, Response<SimpleResult> response) {
                if (callback == null) {
                    return;
                }
                // Both a non-2xx status and a missing body lead to the server_err branch below.
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().isSuccess()) {
                        // The local auto-select flag is saved only after the server accepts the
                        // change, so a rejected or failed request leaves the stored mode as it
                        // was.
                        UserPrefs.setAutoSelectIdc(autoSelectIdc);
                        callback.onSuccess(AppInfo.getContext().getString(R.string.setting_succ));
                    } else {
                        callback.onFail(response.body().getMsg());
                    }
                } else {
                    callback.onFail(AppInfo.getContext().getString(R.string.server_err));
                }
            }

            @Override
            public void onFailure(Call<SimpleResult> call, Throwable t) {
                // Transport failures are reported with the net_timeOut text, whereas HTTP or body
                // problems above use server_err.
                callback.onFail(AppInfo.getContext().getString(R.string.net_timeOut));
            }
        });
        return call;
    }

    /**
     * 获取使用服务器详情
     *
     * @param callback 回调
     * @return 服务器请求call
     */
    public Call doGetUseServiceInfo(final OnGetUseServiceListener callback) {
        HashMap<String, String> params = new HashMap<>(5);
        String uname = SpUtils.get(AppInfo.getContext(), "UserPhoneNum", "");
        String mToken = SpUtils.get(AppInfo.getContext(), "UserToken", "");
        // Besides the username, this request sends the stored token and fixed mark and version
        // values, all inside the signed map.
        params.put("mark", "1");
        params.put("version", "5.0.1.26");
        params.put("uname", uname);
        params.put("token", mToken);
        params.put("auth", CryptoUtil.MD5(AuthUtil.getAuth(params)));
        Call<UseServiceInfo> call = RetrofitUtil.createApi().getUseServiceInfo(params);
        call.enqueue(new Callback<UseServiceInfo>() {
            @Override
            public void onResponse(Call<UseServiceInfo> call, Response<UseServiceInfo> response) {
                if (callback == null) {
                    return;
                }
                if (response.body() == null) {
                    callback.onFail(AppInfo.getContext().getString(R.string.server_err));
                    return;
                }
                if (response.body().isSuccess()) {
                    UseServiceInfo useServiceInfo = response.body();
                    List<UseServiceInfo.DataBean> data = useServiceInfo.getData();
                    callback.onSuccess(data);
                } else {
                    String message = response.body().getMsg();
                    // A missing or empty server message falls back to server_err, so the listener
                    // gets the generic text instead of a blank one.
                    if (message == null || TextUtils.isEmpty(message)) {
                        callback.onFail(AppInfo.getContext().getString(R.string.server_err));
                    } else {
                        callback.onFail(message);
                    }
                }
            }

            @Override
            public void onFailure(Call<UseServiceInfo> call, Throwable t) {
                if (callback != null) {
                    callback.onFail(AppInfo.getContext().getString(R.string.server_err));
                }
            }
        });
        return call;
    }

    /**
     * 上报用户点击了root游戏开关事件
     *
     * @param mIsRoot 上报开关状态值
     * @return 服务器请求call
     */
    public Call doRecordRootSwitchsClickedEvent(boolean mIsRoot) {
        // The stored username is sent with the device model, the Android release and the app's
        // numeric version code.
        Map<String, String> params = new HashMap<>(6);
        params.put("uname", SpUtils.get(AppInfo.getContext(), "UserPhoneNum", ""));
        params.put("machine_model", Build.MODEL);
        params.put("android_version", Build.VERSION.RELEASE);
        // The integer version code becomes a string by concatenation with an empty string.
        params.put("client_version", "" + PackageUtils.getVersionCode(AppInfo.getContext(), AppInfo.getContext().getPackageName()));
        // root_mode is "1" when mIsRoot is true and "2" otherwise.
        params.put("root_mode", mIsRoot ? "1" : "2");
        params.put("auth", CryptoUtil.MD5(AuthUtil.getAuth(params)));
        // Sent through the separate log API from RetrofitUtil.createLogApi rather than the main
        // one.
        Call<SimpleResult> call = RetrofitUtil.createLogApi().rootSwitchsClicked(params);
        call.enqueue(new Callback<SimpleResult>() {
            // Both callbacks are empty: the outcome is ignored and no listener is told.
            @Override
            public void onResponse(Call<SimpleResult> call, Response<SimpleResult> response) {

            }

            @Override
            public void onFailure(Call<SimpleResult> call, Throwable t) {

            }
        });
        return call;
    }
}
