/*
 * Sends the cloud-service requests for product details, server state, server reset, usable IDC
 * list upload, server line switching and prompt texts, each as an asynchronous Retrofit call.
 * Every method follows one pattern: it fills a string map, adds an "auth" field made by MD5 from
 * AuthUtil.getAuth over that map, sends it through an API built by RetrofitUtil, and returns the
 * Call so the caller can cancel it. Each response callback checks the HTTP result and the body,
 * then calls at most one of the listener's onSuccess or onFail. Two methods encrypt the request
 * map with CryptoUtil and decrypt the response data with the same key name before parsing it with
 * Gson. The user's identity is read from UserPrefs and SpUtils at call time; the class keeps no
 * state of its own.
 */
package com.lornelia.cloud.api.serviceinfo;

import com.lornelia.base.components.AppInfo;
import com.lornelia.cloud.R;
import com.lornelia.cloud.api.listener.OnChangeServerListener;
import com.lornelia.cloud.api.listener.OnGetServerStateListener;
import com.lornelia.cloud.api.listener.OnGetServiceInfoListener;
import com.lornelia.cloud.api.listener.OnResetServerListener;
import com.lornelia.cloud.api.listener.OnTipsListener;
import com.lornelia.cloud.api.listener.OnUploadUsableIdcListListener;
import com.lornelia.cloud.bean.BaseEncryptData;
import com.lornelia.cloud.bean.ServiceInfo;
import com.lanvivia.voicemodel.model.ServiceState;
import com.lornelia.cloud.bean.SimpleResult;
import com.lornelia.cloud.bean.TipBeanData;
import com.lornelia.cloud.bean.UsableIdc;
import com.lornelia.cloud.mode.ApiResponse;
import com.lornelia.cloud.mode.RetrofitUtil;
import com.lornelia.cloud.util.SpUtils;
import com.lornelia.cloud.util.UserPrefs;
import com.lornelia.dlbaselib.util.AuthUtil;
import com.lornelia.dlbaselib.util.CryptoUtil;
import com.lornelia.gamestream.core.computers.IdentityManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ServiceInfoApi {

    /**
     * 获取产品详细信息
     */
    public Call doGetServiceInfo(String product_code_, OnGetServiceInfoListener listener) {
        // The capacity is only a sizing hint: four fields are put before auth, which makes five.
        Map<String, String> param = new HashMap<>(5);
        param.put("op_type", "get_productsInfo");
        param.put("product_code", product_code_);
        param.put("source", "1");
        param.put("visual_group", UserPrefs.isHaveAuthority() ? "1" : "2");
        // The signature is computed from the map as it stands, so auth must be the last field put;
        // a field added after this line would not be part of its input.
        String sig = CryptoUtil.MD5(AuthUtil.getAuth(param));
        param.put("auth", sig);
        // This call and doGetPromptInfo use createYunApi, while the state, reset, upload and
        // change calls use createApi.
        Call<ApiResponse<ServiceInfo>> call = RetrofitUtil.createYunApi().getServiceInfo(param);
        // enqueue runs the request off the calling thread and delivers onResponse or onFailure
        // later, so the method returns before either callback runs.
        call.enqueue(new Callback<ApiResponse<ServiceInfo>>() {
            @Override
            public void onResponse(Call<ApiResponse<ServiceInfo>> call, Response<ApiResponse<ServiceInfo>> response) {
                // A null listener is allowed: the request is still sent and its result is dropped.
                if (listener == null) {
                    return;
                }
                // A missing body, null data and a non-2xx status all produce the same server_err
                // text with true as the first argument.
                if (response == null || response.body() == null) {
                    listener.onFail(true, AppInfo.getContext().getString(R.string.server_err));
                    return;
                }
                if (response.isSuccessful()) {
                    ApiResponse<ServiceInfo> body = response.body();
                    if (body.getData() == null) {
                        listener.onFail(true, AppInfo.getContext().getString(R.string.server_err));
                        return;
                    }
                    listener.onSuccess(body.getData());
                    return;
                }
                listener.onFail(true, AppInfo.getContext().getString(R.string.server_err));
            }

            @Override
            public void onFailure(Call<ApiResponse<ServiceInfo>> call, Throwable t) {
                // Transport failures pass false and the throwable's message, which can be null,
                // instead of a resource string.
                if (listener != null) {
                    listener.onFail(false, t.getMessage());

                }
            }
        });
        return call;
    }

    /**
     * 后台服务器状态接口
     */
    public Call doGetServerState(final String pCode, final OnGetServerStateListener listener) {
        Map<String, String> params = new HashMap<>(4);
        params.put("productCode", pCode);
        //区分游客与登录用户，获取uname , tourists
        if (UserPrefs.getUserType().equals("visitor")) {
            // Visitors are identified by the device id from IdentityManager, and logged-in users
            // by the phone number saved under UserPhoneNum, or an empty string if none is stored.
            params.put("uname", IdentityManager.getDeviceId(AppInfo.getContext()));
            params.put("tourists", "1");
        } else {

            params.put("uname", SpUtils.get(AppInfo.getContext(), "UserPhoneNum", ""));
            params.put("tourists", "0");
        }
        // auth is signed over the plain fields, and then the whole map, auth included, is handed
        // to encryptParams.
        params.put("auth", CryptoUtil.MD5(AuthUtil.getAuth(params)));
        // onResponse decrypts the reply with this same key name.
        Call<BaseEncryptData> call = RetrofitUtil.createApi().getServiceState(CryptoUtil.encryptParams(params, "totalControlSecret"));
        call.enqueue(new Callback<BaseEncryptData>() {
            @Override
            public void onResponse(Call<BaseEncryptData> call, Response<BaseEncryptData> response) {
                if (listener == null)
                    return;
                // Each null check runs before the next getter, so any missing piece falls through
                // to the server_err branch at the end.
                if (response != null && response.isSuccessful() && response.body() != null && response.body().getData() != null) {
                    BaseEncryptData body = response.body();
                    String dataStr = body.getData();
                    String json = CryptoUtil.decryptAES(dataStr, "totalControlSecret");
                    // A null from decryptAES is reported as a server error and is never passed to
                    // Gson.
                    if (json == null) {
                        listener.onFail(false, AppInfo.getContext().getString(R.string.server_err));
                        return;
                    }
                    Gson gson = new Gson();
                    // The anonymous TypeToken subclass keeps the full generic type
                    // ApiResponse<List<ServiceState>>, so Gson builds ServiceState elements rather
                    // than plain maps.
                    ApiResponse<List<ServiceState>> stateDatas = gson.fromJson(json, new TypeToken<ApiResponse<List<ServiceState>>>() {
                    }.getType());
                    // Only the first state is reported: a list of two states yields element 0 and
                    // drops element 1. An empty or null list, or isSuccess false, reaches onFail
                    // with an empty message.
                    if (stateDatas != null && stateDatas.getData() != null && stateDatas.isSuccess() && stateDatas.getData().size() > 0) {
                        listener.onSuccess(stateDatas.getData().get(0));
                    } else {
                        listener.onFail(false,"");
                    }
                } else listener.onFail(false, AppInfo.getContext().getString(R.string.server_err));
            }

            @Override
            public void onFailure(Call<BaseEncryptData> call, Throwable t) {
                if (listener != null) {
                    listener.onFail(false, t.getMessage());
                }
            }
        });
        return call;
    }

    /**
     * 重置服务器
     */
    public Call doResetServer(String c_id, String c_type, final OnResetServerListener listener) {
        Map<String, String> params = new HashMap<>(4);
        params.put("cid", c_id);
        params.put("c_type", c_type);
        //区分游客与登录用户，设置 tourists
        if (UserPrefs.getUserType().equals("visitor")) {
            // This call sends the tourists flag but no uname, unlike the state and upload calls.
            params.put("tourists", "1");
        } else {
            params.put("tourists", "0");
        }
        params.put("auth", CryptoUtil.MD5(AuthUtil.getAuth(params)));
        Call<SimpleResult> call = RetrofitUtil.createApi().resetServer(params);
        call.enqueue(new Callback<SimpleResult>() {
            @Override
            public void onResponse(Call<SimpleResult> call, Response<SimpleResult> response) {
                if (listener == null)
                    return;
                // Success reports the server's msg without checking isSuccess on the body, so any
                // 2xx reply with a body counts as done.
                if (response.isSuccessful() && response.body() != null) {
                    listener.onSuccess(response.body().getMsg());
                } else {
                    listener.onFail(true, AppInfo.getContext().getString(R.string.server_err));
                }
            }

            @Override
            public void onFailure(Call<SimpleResult> call, Throwable t) {
                if (listener != null) {
                    // Every transport failure here reports the net_timeOut text, whatever its
                    // cause, and passes true, unlike the first two methods.
                    listener.onFail(true, AppInfo.getContext().getString(R.string.net_timeOut));
                }
            }
        });
        return call;
    }

    /**
     * 上传可用的服务器线路列表到后台服务器,自动与手动切换服务器
     */
    public Call doUploadUsableIdcLisst(List<UsableIdc> data, String produce_code, boolean isAutoTest, OnUploadUsableIdcListListener listener) {
        Map<String, String> params = new HashMap<>(5);

        if (UserPrefs.getUserType().equals("visitor")) {
            params.put("uname", IdentityManager.getDeviceId(AppInfo.getContext()));
            params.put("tourists", "1");
        } else {
            params.put("uname", SpUtils.get(AppInfo.getContext(), "UserPhoneNum", ""));
            params.put("tourists", "0");
        }

        // The whole list travels as one JSON string field: an empty list is sent as "[]" and a
        // null list as "null".
        String json = new Gson().toJson(data);
        params.put("idc_list", json);
        params.put("productCode", produce_code);
        params.put("auth", CryptoUtil.MD5(AuthUtil.getAuth(params)));
        Call<ApiResponse<UsableIdc>> call = RetrofitUtil.createApi().uploadUsableIdcList(params);
        call.enqueue(new Callback<ApiResponse<UsableIdc>>() {
            @Override
            public void onResponse(Call<ApiResponse<UsableIdc>> call, Response<ApiResponse<UsableIdc>> response) {
                if (listener == null)
                    return;
                if (response.isSuccessful() && response.body() != null) {
                    ApiResponse<UsableIdc> body = response.body();
                    if (body.isSuccess()) {
                        // isAutoTest is never sent to the server; it is only handed back to the
                        // listener unchanged.
                        listener.onSuccess(body, isAutoTest, body.getMsg());
                    } else {
                        // A 2xx reply whose body has isSuccess false reports the server's own msg
                        // instead of a resource string.
                        listener.onFail(true, body.getMsg());
                    }
                } else {
                    listener.onFail(true, AppInfo.getContext().getString(R.string.server_err));
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<UsableIdc>> call, Throwable t) {
                if (listener != null) {
                    listener.onFail(true, AppInfo.getContext().getString(R.string.net_timeOut));
                }
            }
        });
        return call;
    }


    /**
     * 请求后台服务器，切换服务器线路
     */
    public Call doChangeServer(String idc_id, final OnChangeServerListener listener) {
        Map<String, String> params = new HashMap<>(3);
        // Unlike the other user-specific calls, this one has no visitor branch: uname is always
        // the stored phone number, or empty if none is saved.
        params.put("uname", SpUtils.get(AppInfo.getContext(), "UserPhoneNum", ""));
        params.put("idc_id", idc_id);
        params.put("auth", CryptoUtil.MD5(AuthUtil.getAuth(params)));
        Call<SimpleResult> call = RetrofitUtil.createApi().changeServer(params);
        call.enqueue(new Callback<SimpleResult>() {
            @Override
            public void onResponse(Call<SimpleResult> call, Response<SimpleResult> response) {
                if (listener == null)
                    return;
                if (response.isSuccessful() && response.body() != null) {
                    // On success the listener gets an empty string, not the server's msg.
                    if (response.body().isSuccess())
                        listener.onSuccess("");
                    else
                        listener.onFail(true, response.body().getMsg());
                } else {
                    listener.onFail(true, AppInfo.getContext().getString(R.string.server_err));
                }
            }

            @Override
            public void onFailure(Call<SimpleResult> call, Throwable t) {
                if (listener != null)
                    listener.onFail(true, AppInfo.getContext().getString(R.string.net_timeOut));
            }
        });
        return call;
    }

    /**
     * 获取提示信息
     */
    public Call doGetPromptInfo(final String flag, final OnTipsListener listener) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("uname", SpUtils.get(AppInfo.getContext(), "UserPhoneNum", ""));
        // Both the stored phone number and the UserPsw value are put into the map before signing.
        params.put("pwd", SpUtils.get(AppInfo.getContext(), "UserPsw", ""));
        params.put("type", flag);
        params.put("auth", CryptoUtil.MD5(AuthUtil.getAuth(params)));
        // The key name here differs from the one doGetServerState uses, and onResponse decrypts
        // the reply with this same name.
        Call<BaseEncryptData> call = RetrofitUtil.createYunApi().getPrompt(CryptoUtil.encryptParams(params, "officalNetworkSecret"));
        call.enqueue(new Callback<BaseEncryptData>() {
            @Override
            public void onResponse(Call<BaseEncryptData> call, Response<BaseEncryptData> response) {
                if (listener == null)
                    return;
                if (response.isSuccessful() && response.body() != null && response.body().getData() != null) {
                    String json = CryptoUtil.decryptAES(response.body().getData(), "officalNetworkSecret");
                    if (json == null) {
                        listener.onFail(false, AppInfo.getContext().getString(R.string.server_err));
                        return;
                    }
                    Gson gson = new Gson();
                    ApiResponse<TipBeanData> result = gson.fromJson(json, new TypeToken<ApiResponse<TipBeanData>>() {
                    }.getType());
                    // flag is passed back unchanged together with the parsed result.
                    if (result != null && result.isSuccess())
                        listener.onSuccess(result, flag);
                    else
                        listener.onFail(false, "");
                    return;
                }
                listener.onFail(false, AppInfo.getContext().getString(R.string.server_err));
            }

            @Override
            public void onFailure(Call<BaseEncryptData> call, Throwable t) {
                if (listener != null) {
                    // Transport failures give an empty message here, so by the text alone they
                    // cannot be told apart from a decoded reply with isSuccess false.
                    listener.onFail(false, "");
                }
            }
        });
        return call;
    }
}
