/*
 * Wraps the account requests of the Retrofit service from ApiFactory.getYunApi(): picture, SMS and
 * voice verification codes, a verified login, and a two-step password reset. Each public method
 * builds its parameters, enqueues the Call asynchronously and returns it so the caller can cancel
 * it. Results go to the supplied callback, split into a success method and a failure method that
 * carries a message. A successful checkResetPwdCode hands the caller a map holding the "mobile"
 * and "pwd" keys that resetPassword reads. getTimeToken supplies the hour-based token that the
 * verification-code requests send.
 */
package com.lornelia.cloud.account;

import android.text.TextUtils;

import com.lornelia.base.components.AppInfo;
import com.lornelia.base.io.exception.DLException;
import com.lornelia.cloud.R;
import com.lornelia.cloud.bean.SimpleResult;
import com.lornelia.cloud.callback.CodeMessageCallback;
import com.lornelia.cloud.callback.MapCallback;
import com.lornelia.cloud.callback.StatusMessageCallback;
import com.lornelia.cloud.callback.StringActionCallback;
import com.lornelia.cloud.callback.StringValueCallback;
import com.lornelia.cloud.data.io.verification.VerificationRes;
import com.lornelia.cloud.mode.ApiFactory;
import com.lornelia.cloud.util.EventTracker;
import com.lornelia.cloud.util.ResourceUtils;
import com.lornelia.cloud.util.SpUtils;
import com.lornelia.dlbaselib.util.CryptoUtil;
import com.lornelia.dlbaselib.util.SignatureUtils;
import com.lornelia.gamestream.core.computers.IdentityManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AccountApi {
    /**
     * Request type values for the account endpoints; getImgCode sends TYPE_REG.
     */
    public static final String TYPE_REG = "reg";
    public static final String TYPE_PWD = "pwd";
    public static final String KEY_MOBILE = "mobile";
    public static final String TYPE_YZM_LOGIN = "yzm_login";
    public static final String TYPE_YZM_MOBILE_CHECK = "yzm_mobile_check";
    public static final String TYPE_YZM_MOBILE = "yzm_mobile";
    public static final String TYPE_YZM_MOBILE_MODIFY = "yzm_mobile_modify";
    /**
     * Holds the same string as TYPE_YZM_LOGIN, so either constant matches the same server type.
     */
    public static final String TYPE_YZM_LOGIN_ALT = "yzm_login";
    public static final String TYPE_YZM_PWD = "yzm_pwd";
    /**
     * Code passed to onCodeMessage when no server code is available: HTTP errors, network
     * failures, and every server failure in getVerifyCode.
     */
    public static final int RESULT_FAILURE = -1;
    public static final int STATUS_CODE_10006 = 10006;

    /**
     * 重新获取图形验证码
     * @param userphone 用户手机号
     * @param sessionId 用户sessionId
     */
    public Call getImgCode(String userphone, String sessionId, StringActionCallback callback) {
        // The current time in milliseconds is sent as a string, so each request carries a distinct
        // value, together with the device id from IdentityManager.
        Call<SimpleResult> imgCode = ApiFactory.getYunApi().getImgCode(AccountApi.TYPE_REG, String.valueOf(System.currentTimeMillis()), userphone, sessionId, IdentityManager.getUniqueId());
        imgCode.enqueue(new Callback<SimpleResult>() {
            @Override
            public void onResponse(Call<SimpleResult> call, Response<SimpleResult> response) {
                if (response.isSuccessful() && response.body() != null) {
                    // getStatus() + "" is never an empty string, so only isSuccess decides. A
                    // non-success body calls onSecondAction with the server message.
                    if (response.body().isSuccess() && !TextUtils.isEmpty(response.body().getStatus() + "")) {
                        if (callback != null) {
                            // Success reports through onThirdAction, and every failure through
                            // onSecondAction, so callers tell the two apart by which method fires.
                            callback.onThirdAction(response.body().getMsg());
                        }
                    } else {
                        if (callback != null) callback.onSecondAction(response.body().getMsg());
                    }

                } else {
                    // An HTTP error or empty body passes the HTTP status message rather than a
                    // server message.
                    if (callback != null) callback.onSecondAction(response != null ? response.message() : AppInfo.getContext().getString(R.string.server_err));
                }
            }

            @Override
            public void onFailure(Call<SimpleResult> call, Throwable t) {
                // Any transport failure, whatever the throwable, becomes the generic server error
                // string.
                if (callback != null) callback.onSecondAction(AppInfo.getContext().getString(R.string.server_err));
            }
        });
        return imgCode;
    }


    /**
     * 获取语音验证码
     * @param userphone 手机号
     * @param token token
     * @param sessionId sessionId
     * @param callback 回调
     */
    public Call getVoiceVerifyCode(String userphone, String token, String sessionId, String appId, CodeMessageCallback callback) {
        // Sends the fixed type literal "voiceYzm", the device id, the hourly token from
        // getTimeToken and the caller's appId.
        Call<VerificationRes> voiceVerifyCode = ApiFactory.getYunApi().getVoiceVerifyCode("voiceYzm", userphone, token, sessionId, IdentityManager.getUniqueId(), getTimeToken(), appId);
        voiceVerifyCode.enqueue(new Callback<VerificationRes>() {
            @Override
            public void onResponse(Call<VerificationRes> call, Response<VerificationRes> response) {
                // With no callback, the method returns early and the response is ignored.
                if(callback == null) return;
                if(response.isSuccessful() && response.body() != null){
                    VerificationRes body = response.body();
                    if (body.isSuccess()) {
                        callback.onMessage(body.getMsg());
                    }else {
                        // VerificationRes carries a server code, which is forwarded unchanged so
                        // callers can branch on it.
                        callback.onCodeMessage(body.getCode(),body.getMsg());
                    }
                } else {
                    callback.onCodeMessage(RESULT_FAILURE,AppInfo.getContext().getString(R.string.server_err));
                }
            }

            @Override
            public void onFailure(Call<VerificationRes> call, Throwable t) {
                if(callback != null){
                    // Unlike the other methods, the throwable is mapped to a message through
                    // DLException instead of a fixed string.
                    callback.onCodeMessage(RESULT_FAILURE, DLException.getException(AppInfo.getContext(),t).getExceptionMsg());
                }
            }
        });
        return voiceVerifyCode;
    }


    /**
     * 获取验证码
     * @param userphone 手机号
     * @param token token
     * @param sessionId sessionId
     * @param callback 回调
     */
    public Call getVerifyCode(String userphone, String token, String sessionId, CodeMessageCallback callback) {
        // Sends the same parameters as getVerifyCodeWithToken except appId, and parses the reply
        // as SimpleResult.
        Call<SimpleResult> verifyCode = ApiFactory.getYunApi().getVerifyCode(userphone, token, sessionId, IdentityManager.getUniqueId(), getTimeToken());
        verifyCode.enqueue(new Callback<SimpleResult>() {
            @Override
            public void onResponse(Call<SimpleResult> call, Response<SimpleResult> response) {
                if(response.isSuccessful() && response.body() != null){
                    SimpleResult body = response.body();
                    if(body.isSuccess()){
                        if(callback != null){
                            callback.onMessage(body.getMsg());
                        }
                    } else {
                        // The server's own code is not passed on; every server-side failure here
                        // reports RESULT_FAILURE.
                        callback.onCodeMessage(RESULT_FAILURE, body.getMsg());
                    }
                } else {
                    if(callback != null){
                        callback.onCodeMessage(RESULT_FAILURE, response != null? response.message(): AppInfo.getContext().getString(R.string.server_err));
                    }
                }
            }

            @Override
            public void onFailure(Call<SimpleResult> call, Throwable t) {
                if(callback != null){
                    // Every network failure is reported with the timeout text, whatever its cause.
                    callback.onCodeMessage(RESULT_FAILURE, AppInfo.getContext().getString(R.string.net_timeOut));

                }
            }
        });
        return verifyCode;
    }

    /**
     * 获取验证码
     * @param userphone 手机号
     * @param token token
     * @param sessionId sessionId
     * @param callback 回调
     */
    public Call getVerifyCodeWithToken(String userphone, String token, String sessionId, String appId, CodeMessageCallback callback) {
        // Overload that takes an appId and parses a VerificationRes, so a failing server code
        // reaches onCodeMessage instead of RESULT_FAILURE.
        Call<VerificationRes> verifyCode = ApiFactory.getYunApi().getVerifyCode(userphone, token, sessionId, IdentityManager.getUniqueId(), getTimeToken(),appId);
        verifyCode.enqueue(new Callback<VerificationRes>() {
            @Override
            public void onResponse(Call<VerificationRes> call, Response<VerificationRes> response) {
                if(response.isSuccessful() && response.body() != null){
                    VerificationRes body = response.body();
                    if (callback != null) {
                        if (body.isSuccess()) {
                            callback.onMessage(body.getMsg());
                        } else {
                            callback.onCodeMessage(body.getCode(), body.getMsg());
                        }
                    }
                } else {
                    if(callback != null){
                        callback.onCodeMessage(RESULT_FAILURE, response != null? response.message(): AppInfo.getContext().getString(R.string.server_err));
                    }
                }
            }

            @Override
            public void onFailure(Call<VerificationRes> call, Throwable t) {
                if(callback != null){
                    callback.onCodeMessage(RESULT_FAILURE ,  AppInfo.getContext().getString(R.string.net_timeOut));
                }
            }
        });
        return verifyCode;
    }

    public Call login(String userphone, StatusMessageCallback callback) {
        // The map is already signed by buildLoginParams before it is sent.
        HashMap<String, String> data = buildLoginParams(userphone);
        Call<SimpleResult> call = ApiFactory.getYunApi().verifPassword(data);
        call.enqueue(new Callback<SimpleResult>() {
            @Override
            public void onResponse(Call<SimpleResult> call, Response<SimpleResult> response) {
                if (response.isSuccessful() && response.body() != null) {
                    SimpleResult body = response.body();
                    if (body.isSuccess()) {
                        // Success needs both isSuccess and status 10000. Any other status with
                        // isSuccess true reports false and is not sent to EventTracker.
                        if (body.getStatus() == 10000) {
                            callback.onStatusMessage(true, body.getMsg());
                            // Stores the success time under "key_send_sms_code_time". This runs
                            // after the callback, so the callback cannot read the new value.
                            SpUtils.putValue("key_send_sms_code_time", System.currentTimeMillis());
                        } else {
                            if(callback!=null){
                                callback.onStatusMessage(false, body.getMsg());
                            }
                        }
                    } else {
                        if(callback!=null){
                            callback.onStatusMessage(false, body.getMsg());
                        }
                        // Server failures are sent to EventTracker with the numeric status as a
                        // string.
                        EventTracker.trackApplicationError(ResourceUtils.getStringRes(R.string.login), String.valueOf(body.getStatus()), body.getMsg());
                    }
                } else {
                    if(callback!=null){
                        callback.onStatusMessage(false, AppInfo.getContext().getString(R.string.server_err));

                    }
                    // HTTP errors have no server status, so an empty status string is tracked.
                    EventTracker.trackApplicationError(ResourceUtils.getStringRes(R.string.login), "", AppInfo.getContext().getString(R.string.server_err));
                }
            }

            @Override
            public void onFailure(Call<SimpleResult> call, Throwable t) {
                if(callback != null) {
                    callback.onStatusMessage(false, AppInfo.getContext().getString(R.string.net_timeOut));
                }
                EventTracker.trackApplicationError(ResourceUtils.getStringRes(R.string.login), "", AppInfo.getContext().getString(R.string.net_timeOut));
            }
        });
        return call;
    }

    /**
     * 检查重置密码验证码
     * @param userphone 用户名
     * @param psw 密码
     * @param verifyCode 后台提供的验证码
     * @param callback 回调
     */
    public Call checkResetPwdCode(String userphone, String psw, String verifyCode, MapCallback callback) {
        // The full reset map is built now, but only its mobile and the code go to checkVerifyCode
        // under type "resetPwdMobile".
        HashMap<String, String> data = buildResetPwdParams(userphone, psw, verifyCode);
        Call<SimpleResult> call = ApiFactory.getYunApi().checkVerifyCode("resetPwdMobile", data.get("mobile"), verifyCode);
        call.enqueue(new Callback<SimpleResult>() {
            @Override
            public void onResponse(Call<SimpleResult> call, Response<SimpleResult> response) {
                if(response.isSuccessful() && response.body() != null){
                    SimpleResult body = response.body();
                    if(body.isSuccess()){
                        // The server's msg is stored as "key" in the same map the anonymous
                        // callback captured. The map delivered therefore holds type, mobile, yzm,
                        // pwd and key.
                        data.put("key", body.getMsg());
                        if(callback != null){
                            callback.onMapData(data);
                        }
                    } else {
                        callback.onMapMessage(body.getMsg());
                    }
                }else {
                    callback.onMapMessage(AppInfo.getContext().getString(R.string.server_err));

                }
            }

            @Override
            public void onFailure(Call<SimpleResult> call, Throwable t) {
                callback.onMapMessage(AppInfo.getContext().getString(R.string.net_timeOut));
            }
        });
        return call;
    }

    /**
     * 重置密码
     * @param data 数据
     * @param callback 回调
     */
    public Call resetPassword(HashMap<String, String> data, StringValueCallback callback) {
        // The caller's map is posted as is; on success its "mobile" and "pwd" entries are read
        // back.
        Call<SimpleResult> call = ApiFactory.getYunApi().resetPsw(data);
        call.enqueue(new Callback<SimpleResult>() {
            @Override
            public void onResponse(Call<SimpleResult> call, Response<SimpleResult> response) {
                if(response.isSuccessful() && response.body() != null){
                    SimpleResult body = response.body();
                    if(body.isSuccess()){
                        if (callback!=null) {
                            // The plaintext "pwd" from the map goes through
                            // CryptoUtil.encryptPassword before it is handed out, so the caller
                            // receives the mobile and the encrypted password.
                            callback.onStringPairValue(data.get("mobile"), CryptoUtil.encryptPassword(data.get("pwd")));
                        }

                    } else {
                        if (callback!=null) {
                            callback.onStringValue(body.getMsg());
                        }

                    }
                } else {
                    if (callback!=null) {
                        callback.onStringValue(AppInfo.getContext().getString(R.string.server_err));
                    }

                }
            }

            @Override
            public void onFailure(Call<SimpleResult> call, Throwable t) {
                if (callback!=null) {
                    callback.onStringValue(AppInfo.getContext().getString(R.string.net_timeOut));
                }
            }
        });
        return call;
    }

    private HashMap<String, String> buildResetPwdParams(String userphone, String psw, String verifyCode) {
        // Holds the four entries this class builds for a password reset. checkResetPwdCode later
        // adds "key".
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("type", "resetUserMobile");
        hashMap.put("mobile", userphone);
        hashMap.put("yzm", verifyCode);
        hashMap.put("pwd", psw);
        return hashMap;
    }

    private HashMap<String, String> buildLoginParams(String userphone) {
        HashMap<String, String> data = new HashMap<>();
        data.put("type", "verified_reg");
        data.put("verified_type", "2");
        data.put("mobile", userphone);
        // The signature covers only the three entries put before it; any entry added after this
        // line would be sent unsigned.
        data.put("auth", CryptoUtil.encrypt(SignatureUtils.signParams(data)));
        return data;
    }


    // Token derived from the current year, month, day and hour
    public static String getTimeToken() {
        // SimpleDateFormat uses the device's default time zone, and HH gives hours 0 to 23, so the
        // token changes only at an hour boundary.
        String date = new SimpleDateFormat("yyyy-MM-dd-HH").format(new Date(System.currentTimeMillis()));
        String[] split = date.split("-");
        // Computes year − month + day − hour, with leading zeros parsed away ("09" becomes 9). For
        // example, month "03", day "10" and hour "05" give the year −3 + 10 − 5 = year + 2, and
        // that number's decimal string is encrypted.
        return CryptoUtil.encryptToken(String.valueOf(Integer.parseInt(split[0]) - Integer.parseInt(split[1]) + Integer.parseInt(split[2]) - Integer.parseInt(split[3])));
    }


}
