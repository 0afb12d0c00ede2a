/*
 * Wraps the account requests (login, queue assistant switch, portrait upload, nickname change,
 * phone binding and activation-code check) as asynchronous Retrofit calls. Each public method
 * builds its request, enqueues it and returns the Call so the caller can cancel it. Results go to
 * the listener passed in. If that listener is null, the response is read and then dropped. HTTP
 * errors, empty bodies and transport failures are all turned into failure callbacks, most of them
 * carrying a localized message from the app's string resources. Nickname change and phone binding
 * read the stored account name and password from SpUtils instead of taking them as arguments. The
 * two adapter methods reuse doAppAuthCheck and doBindPhoneNum with different callback types.
 */
package com.lornelia.cloud.api.userinfo;

import com.lornelia.base.components.AppInfo;
import com.lornelia.base.io.exception.DLException;
import com.lornelia.cloud.R;
import com.lornelia.cloud.api.listener.OnAppAuthCheckListener;
import com.lornelia.cloud.api.listener.OnBindPhoneNumListener;
import com.lornelia.cloud.api.listener.OnGetUserInfosListener;
import com.lornelia.cloud.api.listener.OnModifyNicknameListener;
import com.lornelia.cloud.api.listener.OnSetQueueAssistListener;
import com.lornelia.cloud.api.listener.OnUploadPortraitListener;
import com.lornelia.cloud.bean.BaseEncryptData;
import com.lornelia.cloud.bean.SimpleResult;
import com.lornelia.cloud.bean.UserInfo;
import com.lornelia.cloud.data.io.user.ActivationCodeRes;
import com.lornelia.cloud.data.io.user.SetQueueAssistRes;
import com.lornelia.cloud.mode.ApiResponse;
import com.lornelia.cloud.mode.RetrofitUtil;
import com.lornelia.cloud.util.ApiResponseUtil;
import com.lornelia.cloud.util.SpUtils;
import com.lornelia.dlbaselib.util.AuthUtil;
import com.lornelia.dlbaselib.util.CryptoUtil;
import com.lornelia.gamestream.core.api.RetrofitClient;
import com.lornelia.gamestream.core.utils.CommonUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds no fields. Every method creates its service object (RetrofitUtil.createYunApi or
 * RetrofitClient.createService) at call time, so no state is carried between requests.
 */
public class UserInfoApi {

    /**
     * 用户登录
     *
     * @param uname      手机号码
     * @param pwd        密码
     * @param checkToken token
     * @param listener   get用户个人信息的listener
     */
    public Call doGetUserInfo(String uname, String pwd, String checkToken, OnGetUserInfosListener listener) {
        // Sends the account name, password and check token as separate arguments, with no auth
        // hash, unlike the map-based requests below.
        Call<ApiResponse<UserInfo>> call = RetrofitUtil.createYunApi()
                .getUserInfo(uname, pwd, checkToken);
        call.enqueue(new Callback<ApiResponse<UserInfo>>() {
            @Override
            public void onResponse(Call<ApiResponse<UserInfo>> call, Response<ApiResponse<UserInfo>> response) {
                // The call still runs without a listener; only the outcome is discarded.
                if (null == listener) {
                    return;
                }
                // HTTP error or missing body reports (true, false). Across this method, the first
                // flag is true for any answer from the server and false for transport failures.
                if (!response.isSuccessful() || response.body() == null) {
                    listener.onFail(true, false, AppInfo.getContext().getString(R.string.server_err));
                } else {
                    ApiResponse<UserInfo> apiResponse = response.body();
                    if (apiResponse.isSuccess()) {
                        UserInfo userInfo = apiResponse.getData();
                        listener.onSucces(userInfo);
                    } else if (!apiResponse.isSuccess() && apiResponse.getStatus() == 10003) {
                        listener.onFail(false, true, apiResponse.getMsg());
                    } else {
                        listener.onFail(true, false, apiResponse.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<UserInfo>> call, Throwable t) {
                if (null != listener) {
                    // Transport failures such as timeouts report (false, false), with a message
                    // derived from the Throwable by DLException.
                    listener.onFail(false, false, DLException
                            .getException(AppInfo.getContext(), t)
                            .getExceptionMsg());
                }
            }
        });
        // Returned before any callback runs, so the caller can cancel the request while it is
        // still in flight.
        return call;
    }

    /**
     * 设置排队助手
     *
     * @param userName 用户名
     * @param open     是否打开
     * @param listener OnSetQueueAssistListener
     */
    public Call doSetQueueAssist(String userName, String open, OnSetQueueAssistListener listener) {
        // The parameters, including their auth hash, are complete before the service is created.
        Map<String, String> params = doSetQueueAssistParams(userName, open);
        // Goes through RetrofitClient.createService with UserInfoService, not through
        // RetrofitUtil.createYunApi like the login call.
        Call<SetQueueAssistRes> call = RetrofitClient.createService(UserInfoService.class).setQueueAssist(params);
        call.enqueue(new Callback<SetQueueAssistRes>() {
            @Override
            public void onResponse(Call<SetQueueAssistRes> call, Response<SetQueueAssistRes> response) {
                if (null == listener) {
                    return;
                }
                if (!response.isSuccessful() || response.body() == null) {
                    listener.onSetQueueAssist(false, null, AppInfo.getContext().getString(R.string.server_err));
                } else {
                    // Any successful HTTP answer with a body counts as success here. The business
                    // result inside SetQueueAssistRes is left for the listener to check, and the
                    // message is empty.
                    listener.onSetQueueAssist(true, response.body(), "");
                }
            }

            @Override
            public void onFailure(Call<SetQueueAssistRes> call, Throwable t) {
                if (null != listener) {
                    listener.onSetQueueAssist(false, null, DLException
                            .getException(AppInfo.getContext(), t)
                            .getExceptionMsg());
                }
            }
        });

        return call;
    }

    /**
     * 设置排队助手参数组建
     *
     * @param userName 用户名
     * @param open     是否打开
     * @return 返回参数集合
     */
    private Map<String, String> doSetQueueAssistParams(String userName, String open) {
        HashMap<String, String> params = new HashMap<>(3);
        params.put("uname", userName);
        params.put("is_open", open);
        // AuthUtil.getAuth runs before "auth" is put, so the hash covers only uname and is_open. A
        // parameter added after this line would be left out of the hash.
        params.put("auth", CryptoUtil.MD5(AuthUtil.getAuth(params)));
        return params;
    }

    /**
     * 上传用户头像
     *
     * @param userName 用户名
     * @param file     上传的图片文件
     * @param listener OnUploadPortraitListener
     */
    public Call doUploadPortrait(String userName, File file, OnUploadPortraitListener listener) {
        // RetrofitUtil.uploadUserImg turns the user name and image file into the request body for
        // upload.
        Call<SimpleResult> call = RetrofitUtil.createYunApi().upload(RetrofitUtil.uploadUserImg(userName, file));
        call.enqueue(new Callback<SimpleResult>() {
            @Override
            public void onResponse(Call<SimpleResult> call, Response<SimpleResult> response) {
                if (null == listener) {
                    return;
                }
                if (!response.isSuccessful() || response.body() == null) {
                    listener.onFail(AppInfo.getContext().getString(R.string.upload_failed));
                } else {
                    SimpleResult result = response.body();
                    if (null == result) {
                        return;
                    }
                    if (result.isSuccess()) {
                        // The success text is a local resource, not the server's message.
                        listener.onSuccess(AppInfo.getContext().getString(R.string.upload_succ));
                    } else {
                        listener.onFail(result.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<SimpleResult> call, Throwable t) {
                if (null != listener) {
                    // Transport failures show the same generic upload_failed text; the Throwable's
                    // detail is not passed on.
                    listener.onFail(AppInfo.getContext().getString(R.string.upload_failed));
                }
            }
        });

        return call;
    }

    /**
     * 修改用户昵称
     *
     * @param nickname 要修改的昵称
     * @param listener OnModifyNicknameListener 修改昵称
     */
    public Call doChangeNickname(String nickname, OnModifyNicknameListener listener) {
        Map<String, String> params = new HashMap<>(4);
        // Name and password come from the values stored under "UserPhoneNum" and "UserPsw". If
        // nothing is stored, the "" defaults are sent.
        String userName = SpUtils.get(AppInfo.getContext(), "UserPhoneNum", "");
        String userPwd = SpUtils.get(AppInfo.getContext(), "UserPsw", "");
        params.put("uname", userName);
        params.put("pwd", userPwd);
        params.put("nick_name", nickname);
        // The hash covers uname, pwd and nick_name. The whole map, auth included, is then
        // encrypted by CryptoUtil.encryptParams under the same key name that ApiResponseUtil later
        // uses to read the reply. The two strings must stay in step.
        params.put("auth", CryptoUtil.MD5(AuthUtil.getAuth(params)));
        Call<BaseEncryptData> call = RetrofitUtil.createYunApi().changeNickname(CryptoUtil.encryptParams(params, "officalNetworkSecret"));
        call.enqueue(new Callback<BaseEncryptData>() {
            @Override
            public void onResponse(Call<BaseEncryptData> call, Response<BaseEncryptData> response) {
                if (null == listener) {
                    return;
                }
                // Besides the usual checks, the encrypted payload itself must be present before
                // decoding is attempted.
                if (!response.isSuccessful() || response.body() == null || response.body().getData() == null) {
                    listener.onFaile(true, AppInfo.getContext().getString(R.string.server_err));
                } else {
                    // Returns null when the payload cannot be turned into an ApiResponse; that
                    // case is reported like a server error.
                    ApiResponse<?> apiResponse = ApiResponseUtil.getApiResponse(response.body(), "officalNetworkSecret");
                    if (null == apiResponse) {
                        listener.onFaile(true, AppInfo.getContext().getString(R.string.server_err));
                    } else {
                        if (apiResponse.isSuccess()) {
                            // Success passes back the requested nickname, not a value from the
                            // server, and a null message becomes "".
                            listener.onSuccess(apiResponse.getMsg() == null
                                    ? "" : apiResponse.getMsg(), nickname);
                        } else {
                            listener.onFaile(true, apiResponse.getMsg());
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseEncryptData> call, Throwable t) {
                if (null != listener) {
                    // Transport failure reports false with an empty message, unlike the other
                    // methods, which build a message from the Throwable.
                    listener.onFaile(false, "");
                }
            }
        });
        return call;
    }

    /**
     * 绑定手机号码
     *
     * @param phoneNum     要绑定的手机号码
     * @param verifyCode   验证码
     * @param type     类型
     * @param listener OnBindPhoneNumListener
     */
    public Call doBindPhoneNum(String phoneNum, String verifyCode, String type, OnBindPhoneNumListener listener) {
        // Six fields and no auth hash. version is the app's version code turned into a string, for
        // example 42 becomes "42".
        Map<String, String> params = new HashMap<>(6);
        params.put("uname", SpUtils.get(AppInfo.getContext(), "UserPhoneNum", ""));
        params.put("type", type);
        params.put("version", AppInfo.getVersionCode() + "");
        params.put("pwd", SpUtils.get(AppInfo.getContext(), "UserPsw", ""));
        params.put("mobile", phoneNum);
        params.put("yzm", verifyCode);
        Call<SimpleResult> call = RetrofitUtil.createYunApi().bindPhone(params);
        call.enqueue(new Callback<SimpleResult>() {
            @Override
            public void onResponse(Call<SimpleResult> call, Response<SimpleResult> response) {
                if (null == listener) {
                    return;
                }
                if (!response.isSuccessful() || response.body() == null) {
                    // A server error reports "" as the phone. A business rejection below reports
                    // the phone that was requested.
                    listener.onFaile("", true, AppInfo.getContext().getString(R.string.server_err));
                } else {
                    SimpleResult result = response.body();
                    if (result.isSuccess()) {
                        listener.onSuccess(phoneNum, AppInfo.getContext().getString(R.string.bind_success));
                    } else {
                        listener.onFaile(phoneNum, true, result.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<SimpleResult> call, Throwable t) {
                if (null != listener) {
                    // Transport failure reports an empty phone, false and an empty message.
                    listener.onFaile("", false, "");
                }
            }
        });
        return call;
    }

    /**
     * doAppAuthCheck for callers that take the result as an ActivationCodeCallback.
     */
    public Call verifyActivationCode(String activationCode, final com.lornelia.cloud.callback.ActivationCodeCallback callback) {
        // The adapter forwards all three values unchanged. callback is dereferenced without a null
        // check when the result arrives.
        return doAppAuthCheck(activationCode, new OnAppAuthCheckListener() {
            @Override
            public void onAppAuthCheck(boolean isNet, ActivationCodeRes res, String msg) {
                callback.onActivationResult(isNet, res, msg);
            }
        });
    }

    /**
     * doBindPhoneNum for callers that take the result as a StringPairCallback: success as
     * (phone, message), failure as (phone, show the error, message).
     */
    public Call bindPhone(String phoneNum, String verifyCode, String type, final com.lornelia.cloud.callback.StringPairCallback callback) {
        // onSuccess maps to onStringPair and onFaile maps to onStringBoolResult. callback is used
        // without a null check.
        return doBindPhoneNum(phoneNum, verifyCode, type, new OnBindPhoneNumListener() {
            @Override
            public void onSuccess(String phone, String msg) {
                callback.onStringPair(phone, msg);
            }

            @Override
            public void onFaile(String phone, boolean isShowError, String desc) {
                callback.onStringBoolResult(phone, isShowError, desc);
            }
        });
    }

    /**
     * 激活码校验接口
     *
     * @param activationCode 激活码
     * @param listener       OnAppAuthCheckListener
     */
    public Call doAppAuthCheck(String activationCode, OnAppAuthCheckListener listener) {
        Map<String, String> params = new HashMap<>(3);
        // CommonUtils.getDeviceModelName identifies the device in the request.
        params.put("deviceInfo", CommonUtils.getDeviceModelName());
        params.put("activationCode", activationCode);
        // The hash is computed over deviceInfo and activationCode only, since "auth" is added
        // after AuthUtil.getAuth reads the map.
        params.put("auth", CryptoUtil.MD5((AuthUtil.getAuth(params))));
        Call<ActivationCodeRes> call = RetrofitClient.createService(UserInfoService.class).doAppAuthCheck(params);
        call.enqueue(new Callback<ActivationCodeRes>() {
            @Override
            public void onResponse(Call<ActivationCodeRes> call, Response<ActivationCodeRes> response) {
                if (listener != null) {
                    if (!response.isSuccessful() || response.body() == null) {
                        listener.onAppAuthCheck(false, null, AppInfo.getContext().getString(R.string.server_err));
                    } else {
                        // As with the queue assistant, any HTTP success with a body is passed on
                        // as (true, body, "") for the listener to interpret.
                        listener.onAppAuthCheck(true, response.body(), "");
                    }
                }
            }

            @Override
            public void onFailure(Call<ActivationCodeRes> call, Throwable t) {
                if (listener != null) {
                    listener.onAppAuthCheck(false, null, DLException
                            .getException(AppInfo.getContext(), t)
                            .getExceptionMsg());
                }
            }
        });

        return call;
    }

}
