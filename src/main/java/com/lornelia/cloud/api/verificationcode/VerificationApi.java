/*
 * Requests image codes, SMS codes and voice codes, verifies a phone number's password status, and
 * runs a password reset in two steps. Every method enqueues a call from RetrofitUtil.createYunApi,
 * returns it for cancellation and reports to an optional listener. For the reset, doSetNewPwd
 * first checks the SMS code. On success it adds the server's "key" to its parameter map and hands
 * that map to the listener. doResetPwd takes such a map, submits it, and on success reads back its
 * "mobile" and "pwd" entries. The static getAuth builds an hour-based token that all three
 * code-request methods send.
 */
package com.lornelia.cloud.api.verificationcode;

import android.text.TextUtils;

import com.lornelia.base.components.AppInfo;
import com.lornelia.base.io.exception.DLException;
import com.lornelia.cloud.R;
import com.lornelia.cloud.api.listener.OnGetImgCodeListener;
import com.lornelia.cloud.api.listener.OnGetVerificationCodeListener;
import com.lornelia.cloud.api.listener.OnResetPwdListener;
import com.lornelia.cloud.api.listener.OnSetNewPwdListener;
import com.lornelia.cloud.api.listener.OnVerificationPasswordListener;
import com.lornelia.cloud.bean.SimpleResult;
import com.lornelia.cloud.data.io.verification.VerificationRes;
import com.lornelia.cloud.mode.RetrofitUtil;
import com.lornelia.dlbaselib.util.AuthUtil;
import com.lornelia.dlbaselib.util.CryptoUtil;
import com.lornelia.gamestream.core.computers.IdentityManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Has only constants, so instances carry no state between requests.
 */
public class VerificationApi {

    /**
     * Type strings for code requests. VERIFICATION_CODE_LOGIN and VERIFICATION_IMG_CODE_LOGIN hold
     * the same value.
     */
    public static final String VERIFICATION_CODE_LOGIN = "yzm_login";
    public static final String VERIFICATION_CODE_RESET = "yzm_pwd";
    public static final String VERIFICATION_CODE_MODIFY = "yzm_mobile_modify";
    public static final String VERIFICATION_IMG_CODE_BIND_PHONE_NUMBER = "mobile";
    public static final String VERIFICATION_IMG_CODE_RESET_PASSWORD = "pwd";
    public static final String VERIFICATION_IMG_CODE_LOGIN = "yzm_login";
    public static final String VERIFICATION_IMG_CODE_LOGIN_CHECK = "yzm_mobile_check";
    public static final String VERIFICATION_IMG_CODE_REGISTER = "reg";
    public static final String VERIFICAIION_CODE_MOBILE = "yzm_mobile";

    /**
     * Server code that the VerificationRes-based methods can forward through
     * onGetVerificationFailed.
     */
    public static final int ALREADY_BOUND_CODE = 10006;//您输入的手机已绑定其他号码
    /**
     * Reported when no server code exists: HTTP errors, empty bodies, transport failures, and
     * every failure of the SimpleResult-based doGetVerificationCode.
     */
    public static final int DEFAULT_ERROR_CODE = -1;
    /**
     * 获取图像验证码
     *
     * @param phoneNumber 手机号码
     * @param operate     操作类型
     * @param listener    OnGetImgCodeListener
     */
    public Call doGetImgCode(String phoneNumber, String operate, OnGetImgCodeListener listener) {
        // The first argument is always VERIFICATION_IMG_CODE_REGISTER whatever operate is. The
        // current time in milliseconds, as a string, makes each request differ.
        Call<SimpleResult> call = RetrofitUtil.createYunApi()
                .getImgCode(VERIFICATION_IMG_CODE_REGISTER, String.valueOf(System.currentTimeMillis()),
                        phoneNumber, operate, IdentityManager.getUniqueId());
        call.enqueue(new Callback<SimpleResult>() {
            @Override
            public void onResponse(Call<SimpleResult> call, Response<SimpleResult> response) {
                if (!response.isSuccessful() || response.body() == null) {
                    if (listener != null)
                        listener.onFaild(AppInfo.getContext().getString(R.string.server_err));
                } else {
                    if (response.body().isSuccess() && !TextUtils.isEmpty(response.body().getStatus() + "")) {
                        String mVerifyCode = response.body().getMsg();
                        // The status is compared as text, which matches the int check status ==
                        // 10001. In both branches the message is handed on as the code data.
                        if ((response.body().getStatus() + "").equals(10001 + "")) { //需要验证
                            if (listener != null)
                                listener.onShowVerificationDialog(mVerifyCode);
                        } else { //不需要验证
                            if (listener != null)
                                listener.onGetImgCode(mVerifyCode);
                        }
                    } else {
                        // A rejected request shows the server's message; a missing body above
                        // shows server_err.
                        if (listener != null)
                            listener.onFaild(response.body().getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<SimpleResult> call, Throwable t) {
                if (listener != null) {
                    listener.onFaild(AppInfo.getContext().getString(R.string.server_err));
                }
            }
        });
        return call;
    }

    /**
     * @param phoneNum     要获取验证码的手机号码
     * @param type         类型
     * @param verifyCode   图形验证码
     * @param listener 获取手机验证码的接口
     */
    public Call doGetVerificationCode(String phoneNum, String type, String verifyCode,
                                      OnGetVerificationCodeListener listener) {
        // This overload parses into SimpleResult, which gives no code to forward, so every failure
        // reports DEFAULT_ERROR_CODE.
        Call<SimpleResult> call = RetrofitUtil.createYunApi().getVerifyCode(phoneNum, type, verifyCode,
                IdentityManager.getUniqueId(), getAuth());
        call.enqueue(new Callback<SimpleResult>() {
            @Override
            public void onResponse(Call<SimpleResult> call, Response<SimpleResult> response) {
                if (!response.isSuccessful() || response.body() == null) {
                    if (listener != null)
                        listener.onGetVerificationFailed(DEFAULT_ERROR_CODE,
                                AppInfo.getContext().getString(R.string.server_err));
                } else {
                    SimpleResult result = response.body();
                    if (result.isSuccess()) {
                        if (listener != null)
                            listener.onGetVerificationSuccess(result.getMsg());
                    } else {
                        if (listener != null)
                            listener.onGetVerificationFailed(DEFAULT_ERROR_CODE, result.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<SimpleResult> call, Throwable t) {
                if (listener != null) {
                    // Any transport failure is shown as net_timeOut, whatever the Throwable was.
                    listener.onGetVerificationFailed(DEFAULT_ERROR_CODE,
                            AppInfo.getContext().getString(R.string.net_timeOut));
                }
            }
        });
        return call;
    }

    /**
     * 获取手机短信验证码接口
     * @param phoneNum  电话号码
     * @param type     类型
     * @param verifyCode 图片验证码
     * @param msg 附加信息
     * @param listener OnGetVerificationCodeListener
     */
    public Call doGetVerificationCode(String phoneNum, String type, String verifyCode, String msg, OnGetVerificationCodeListener listener) {
        // Unlike the overload above, the reply is read as VerificationRes, so a rejection forwards
        // the server's code, for example ALREADY_BOUND_CODE (10006).
        Call<VerificationRes> call = RetrofitUtil.createYunApi().getVerifyCode(phoneNum, type, verifyCode,
                IdentityManager.getUniqueId(), getAuth(), msg);
        call.enqueue(new Callback<VerificationRes>() {
            @Override
            public void onResponse(Call<VerificationRes> call, Response<VerificationRes> response) {
                if (!response.isSuccessful() || response.body() == null) {
                    if (listener != null)
                        listener.onGetVerificationFailed(DEFAULT_ERROR_CODE,
                                AppInfo.getContext().getString(R.string.server_err));
                } else {
                    VerificationRes result = response.body();
                    if (listener != null) {
                        if (result.isSuccess()) {
                            listener.onGetVerificationSuccess(result.getMsg());
                        } else {
                            listener.onGetVerificationFailed(result.getCode(), result.getMsg());
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<VerificationRes> call, Throwable t) {
                if (listener != null)
                    listener.onGetVerificationFailed(DEFAULT_ERROR_CODE,
                            AppInfo.getContext().getString(R.string.net_timeOut));
            }
        });
        return call;
    }

    /**
     * 获取手机语音验证码接口
     * @param phoneNum  电话号码
     * @param type     类型
     * @param verifyCode 图片验证码
     * @param msg 附加信息
     * @param listener OnGetVerificationCodeListener
     */
    public Call doGetVoiceVerificationCode(String phoneNum, String type,
                                           String verifyCode, String msg,
                                           OnGetVerificationCodeListener listener) {
        // The same request as the SMS overload, with the fixed first argument "voiceYzm" to select
        // the voice method.
        Call<VerificationRes> call = RetrofitUtil.createYunApi().getVoiceVerifyCode("voiceYzm",
                phoneNum, type, verifyCode,
                IdentityManager.getUniqueId(), getAuth(), msg);
        call.enqueue(new Callback<VerificationRes>() {
            @Override
            public void onResponse(Call<VerificationRes> call, Response<VerificationRes> response) {
                if (null == listener) {
                    return;
                }
                if (!response.isSuccessful() || response.body() == null) {
                    // The literal -1 equals DEFAULT_ERROR_CODE.
                    listener.onGetVerificationFailed(-1, AppInfo.getContext().getString(R.string.server_err));
                } else {
                    VerificationRes result = response.body();
                    if (result.isSuccess()) {
                        listener.onGetVerificationSuccess(result.getMsg());
                    } else {
                        listener.onGetVerificationFailed(result.getCode(), result.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<VerificationRes> call, Throwable t) {
                if (listener != null) {
                    // Unlike the SMS variants, a transport failure here carries the message
                    // DLException derives from the Throwable.
                    listener.onGetVerificationFailed(DEFAULT_ERROR_CODE,
                            DLException.getException(AppInfo.getContext(), t).getExceptionMsg());
                }
            }
        });
        return call;
    }

    /**
     * Builds a token that changes every hour: year - month + day - hour from the device clock,
     * Base64-encoded. Requests made near an hour boundary may carry the previous or next hour's
     * value.
     */
    public static String getAuth() {
        // Uses the default time zone. Each field is zero-padded, so the split always yields four
        // numeric parts.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH");
        Date now = new Date(System.currentTimeMillis());
        String timeStr = sdf.format(now);
        String[] subTime = timeStr.split("-");
        // parseInt drops leading zeros. With month 3, day 10 and hour 4, the sum is year - 3 + 10
        // - 4, which is year + 3.
        String strAuth = (Integer.parseInt(subTime[0]) - Integer.parseInt(subTime[1])
                + Integer.parseInt(subTime[2]) - Integer.parseInt(subTime[3])) + "";
        return CryptoUtil.base64(strAuth);
    }

    /***********************************************修改密码**********************************************/
    /**
     * 验证密码
     *
     * @param phoneNum 要验证的手机号码
     * @param listener OnVerificationPasswordListener
     */
    public Call doVerificationPassword(String phoneNum, OnVerificationPasswordListener listener) {
        // The parameters include an auth hash over type, verified_type and mobile.
        Map<String, String> params = doGetVerificationPasswordParams(phoneNum);
        Call<SimpleResult> call = RetrofitUtil.createYunApi()
                .verifPassword(params);
        call.enqueue(new Callback<SimpleResult>() {
            @Override
            public void onResponse(Call<SimpleResult> call, Response<SimpleResult> response) {
                if (!response.isSuccessful() || response.body() == null) {
                    if (null != listener)
                        listener.onVerificationPasswordSuccess(false, AppInfo.getContext().getString(R.string.server_err));
                } else {
                    SimpleResult result = response.body();
                    if (result.isSuccess()) {
                        // Only status 10000 counts as verified. A successful reply with another
                        // status still reports false together with the server's message.
                        if (result.getStatus() == 10000) {
                            if (null != listener)
                                listener.onVerificationPasswordSuccess(true, result.getMsg());
                        } else {
                            if (null != listener)
                                listener.onVerificationPasswordSuccess(false, result.getMsg());
                        }
                    } else {
                        if (null != listener)
                            listener.onVerificationPasswordSuccess(false, result.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<SimpleResult> call, Throwable t) {
                // All outcomes go through the same callback; the boolean carries the result.
                if (null != listener)
                    listener.onVerificationPasswordSuccess(false, AppInfo.getContext().getString(R.string.net_timeOut));
            }
        });
        return call;
    }

    /**
     * 设置新密码
     *
     * @param phoneNum         手机号码
     * @param pwd              密码
     * @param verificationCode 验证码
     * @param listener         OnSetNewPwdListener
     */
    public Call doSetNewPwd(String phoneNum, String pwd, String verificationCode, OnSetNewPwdListener listener) {
        final HashMap<String, String> params = doGetSetNewPwdParams(phoneNum, pwd, verificationCode);
        // Only the mobile number and SMS code are sent in this step. The new password stays in the
        // local map.
        Call<SimpleResult> call = RetrofitUtil.createYunApi().checkVerifyCode("resetPwdMobile",
                params.get("mobile"), verificationCode);
        call.enqueue(new Callback<SimpleResult>() {
            @Override
            public void onResponse(Call<SimpleResult> call, Response<SimpleResult> response) {
                if (!response.isSuccessful() || response.body() == null) {
                    if (null != listener)
                        listener.onSetNewPwdFaild(AppInfo.getContext().getString(R.string.server_err));
                } else {
                    SimpleResult result = response.body();
                    if (result.isSuccess()) {
                        // The server's message is stored as "key" in the same map the caller's
                        // password is in, and the listener receives that map.
                        params.put("key", result.getMsg());
                        if (null != listener)
                            listener.onSetNewPwdSuccess(params);//传递参数构造提交新密码请求
                    } else {
                        if (null != listener)
                            listener.onSetNewPwdFaild(result.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<SimpleResult> call, Throwable t) {
                if (null != listener)
                    listener.onSetNewPwdFaild(AppInfo.getContext().getString(R.string.net_timeOut));
            }
        });

        return call;
    }

    /**
     * 覆盖修改密码
     *
     * @param params   参数列表
     * @param listener OnResetPwdListener
     */
    public Call doResetPwd(HashMap<String, String> params, OnResetPwdListener listener) {
        // The map is sent as given, with no auth hash added here.
        Call<SimpleResult> call = RetrofitUtil.createYunApi().resetPsw(params);
        call.enqueue(new Callback<SimpleResult>() {
            @Override
            public void onResponse(Call<SimpleResult> call, Response<SimpleResult> response) {
                if (!response.isSuccessful() || response.body() == null) {
                    if (null != listener) {
                        listener.onSetNewPwdFaild(AppInfo.getContext().getString(R.string.server_err));
                    }
                } else {
                    SimpleResult result = response.body();
                    if (result.isSuccess()) {
                        if (null != listener) {
                            // Success returns the mobile number and CryptoUtil.encrypt of the
                            // "pwd" entry, both read from the map that was submitted.
                            listener.onSetNewPwdSuccess(params.get("mobile"),
                                    CryptoUtil.encrypt(params.get("pwd")));
                        }
                    } else {
                        if (null != listener) {
                            listener.onSetNewPwdFaild(result.getMsg());
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<SimpleResult> call, Throwable t) {
                if (null != listener) {
                    listener.onSetNewPwdFaild(AppInfo.getContext().getString(R.string.net_timeOut));
                }
            }
        });

        return call;
    }

    /**
     * 设置修改密码的参数组建
     *
     * @param phoneNumber      手机号码
     * @param pwd              密码
     * @param verificationCode 验证码
     * @return 返回参数集合
     */
    private HashMap<String, String> doGetSetNewPwdParams(String phoneNumber, String pwd, String verificationCode) {
        HashMap<String, String> params = new HashMap<>();
        // "type" identifies the reset operation; this map gets no auth field.
        params.put("type", "resetUserMobile");
        params.put("mobile", phoneNumber);
        params.put("yzm", verificationCode);
        params.put("pwd", pwd);
        return params;
    }

    /**
     * 获取验证密码的参数列表
     *
     * @param phoneNum 需要验证的手机号码
     * @return 返回参数列表
     */
    private HashMap<String, String> doGetVerificationPasswordParams(String phoneNum) {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", "verified_reg");
        params.put("verified_type", "2");
        params.put("mobile", phoneNum);
        //md5加密后的验证参数
        params.put("auth", CryptoUtil.MD5((AuthUtil.getAuth(params))));
        return params;
    }
}
