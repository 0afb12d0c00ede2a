/*
 * Sends the app's login requests: one-key, SMS-code, operator-token and QQ/WeChat logins, the
 * QQ/WeChat phone-binding check and the one-key init parameters. Each public call builds a fresh
 * parameter map in a private helper and signs it with an auth field. It then sends the map
 * asynchronously through a LoginService from RetrofitClient and returns the Call. Results arrive
 * on the given listener: a 2xx response (for most flows also a non-null body) counts as success,
 * other HTTP statuses give the server_err text, and network failures give DLException's message.
 * The checkBind, oneKeyLogin, smsLogin and oneKeyLoginYun methods adapt the callback types in
 * com.lornelia.cloud.callback onto these listeners.
 */
package com.lornelia.cloud.api.login;

import com.lornelia.base.components.AppInfo;
import com.lornelia.base.io.DLFailLog;
import com.lornelia.base.io.exception.DLException;
import com.lornelia.base.util.GsonHelper;
import com.lornelia.cloud.App;
import com.lornelia.cloud.R;
import com.lornelia.cloud.api.listener.OnAlicomParamsResListener;
import com.lornelia.cloud.api.listener.OnCheckBindPhoneNumberListener;
import com.lornelia.cloud.api.listener.OnOneKeyLoginListener;
import com.lornelia.cloud.app.miit.MiitHelper;
import com.lornelia.cloud.bean.PartnerData;
import com.lornelia.cloud.data.io.login.AlicomLoginParams;
import com.lornelia.cloud.data.io.login.AlicomParamsRes;
import com.lornelia.cloud.data.io.login.LoginUserData;
import com.lornelia.cloud.data.io.login.OneKeyLoginRes;
import com.lornelia.cloud.util.GetDeviceID;
import com.lornelia.cloud.util.PartnerUtil;
import com.lornelia.dlbaselib.util.AuthUtil;
import com.lornelia.dlbaselib.util.CryptoUtil;
import com.lornelia.dlbaselib.util.GsonUtil;
import com.lornelia.gamestream.core.api.RetrofitClient;
import com.lornelia.gamestream.core.computers.IdentityManager;
import com.lornelia.gamestream.core.utils.GSLog;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginApi {
    /**
     * Used as both the tag and the class name of every fail log built by makeHttpFailLog.
     */
    private static final String TAG = "LoginApi";

    /**
     * Values for the type argument of doCheckBindPhoneNumber and checkBind; each is sent unchanged
     * as the platform field.
     */
    public static final String CHECK_BIND_PHONE_NUMBER_TYPE_QQ = "3";
    public static final String CHECK_BIND_PHONE_NUMBER_TYPE_WECHAT = "4";

    /**
     * Holds no state. Each request reads the context, device ids and partner data at call time, so
     * any instance behaves the same.
     */
    public LoginApi() {
    }

    /**
     * 一键登录接口
     *
     * @param onekeyLoginStr 加密后的参数
     */
    public Call doOneKeyLogin(String onekeyLoginStr, final OnOneKeyLoginListener listener) {
        // The map is built and signed before the call is created, so its auth already covers every
        // field sent.
        Map<String, String> params = doOneKeyLoginParams(onekeyLoginStr);
        // Every login flow here posts to the same oneKeyLogin method, and only the params, chiefly
        // the event field, differ between them.
        Call<OneKeyLoginRes> call = RetrofitClient.createServiceYun(LoginService.class)
                .oneKeyLogin(params);
        // enqueue returns at once and the callbacks run later; a null listener simply drops the
        // result.
        call.enqueue(new Callback<OneKeyLoginRes>() {
            @Override
            public void onResponse(Call<OneKeyLoginRes> call, Response<OneKeyLoginRes> response) {
                if (listener != null) {
                    // Any 2xx status counts as success, and the body is passed on without a null
                    // check.
                    if (response.isSuccessful()) {
                        listener.onOneKeyLoginSuccess(response.body());
                    } else {
                        // Non-2xx responses are reduced to the generic server_err string; neither
                        // the status nor the body is passed on.
                        listener.onOneKeyLoginFailed(AppInfo.getContext().getString(R.string.server_err));
                    }
                }
            }

            @Override
            public void onFailure(Call<OneKeyLoginRes> call, Throwable t) {
                if (listener != null) {
                    // The fail log is built with an empty url, and only its throwable is read back
                    // to produce the message for the listener.
                    DLFailLog err = makeHttpFailLog("", "doOneKeyLogin", t);
                    String msg = DLException.getException(AppInfo.getContext(), err.getThrowable()).getExceptionMsg();
                    listener.onOneKeyLoginFailed(msg);
                }
            }
        });
        return call;
    }


    public Call doVerificationCodeLogin(String mobile, String yzm_code, final OnOneKeyLoginListener listener) {
        // The params helper wraps mobile and yzm_code as JSON in the data field.
        Map<String, String> params = doVerificationCodeLoginParams(mobile, yzm_code);
        Call<OneKeyLoginRes> call = RetrofitClient.createServiceYun(LoginService.class)
                .oneKeyLogin(params);

        call.enqueue(new Callback<OneKeyLoginRes>() {
            @Override
            public void onResponse(Call<OneKeyLoginRes> call, Response<OneKeyLoginRes> response) {
                if (listener != null) {
                    if (response.isSuccessful()) {
                        listener.onOneKeyLoginSuccess(response.body());
                    } else {
                        // The status is cut from the JSON text of response.toString(): from
                        // "code=" the next 8 characters are taken, so text containing "code=404,
                        // message" yields "code=404". The length check needs one character beyond
                        // those 8. Without a "code=" match, the message is server_err followed by
                        // two spaces.
                        String msg = GsonUtil.toJson(response.toString());
                        String code = "";
                        if (msg.contains("code=") && msg.length() >= msg.indexOf("code=")+9){
                            code = msg.substring(msg.indexOf("code="),msg.indexOf("code=")+8);
                        }
                        listener.onOneKeyLoginFailed(AppInfo.getContext().getString(R.string.server_err)+"  "+code);
                    }
                }
            }

            @Override
            public void onFailure(Call<OneKeyLoginRes> call, Throwable t) {
                // Logged before the null check, so the failure is recorded even when there is no
                // listener.
                GSLog.info("----> " + t.getMessage());
                if (listener != null) {
                    DLFailLog err = makeHttpFailLog("", "doVerificationCodeLogin", t);
                    String msg = DLException.getException(AppInfo.getContext(), err.getThrowable()).getExceptionMsg();
                    listener.onOneKeyLoginFailed(msg);
                }
            }
        });
        return call;
    }

    public Call doAlicomLogin(String mobile, String accessCode, final OnOneKeyLoginListener listener) {
        Map<String, String> params = doGetAlicomLoginParams(mobile, accessCode);
        Call<OneKeyLoginRes> call = RetrofitClient.createServiceYun(LoginService.class)
                .oneKeyLogin(params);

        call.enqueue(new Callback<OneKeyLoginRes>() {
            @Override
            public void onResponse(Call<OneKeyLoginRes> call, Response<OneKeyLoginRes> response) {
                if (listener != null) {
                    // Unlike doOneKeyLogin, a 2xx response with an empty body also goes to the
                    // failure path.
                    if (response.isSuccessful() && response.body() != null) {
                        listener.onOneKeyLoginSuccess(response.body());
                    } else {
                        listener.onOneKeyLoginFailed(AppInfo.getContext().getString(R.string.server_err));
                    }
                }
            }

            @Override
            public void onFailure(Call<OneKeyLoginRes> call, Throwable t) {
                if (listener != null) {
                    DLFailLog err = makeHttpFailLog("", "doVerificationCodeLogin", t);
                    String msg = DLException.getException(AppInfo.getContext(), err.getThrowable()).getExceptionMsg();
                    listener.onOneKeyLoginFailed(msg);
                }
            }
        });
        return call;
    }

    /**
     * QQ或微信检查是否绑定手机号
     *
     * @param type
     * @param unionId
     * @param listener
     * @return
     */
    public Call doCheckBindPhoneNumber(String type, String unionId, final OnCheckBindPhoneNumberListener listener) {
        // type is expected to be one of the CHECK_BIND_PHONE_NUMBER_TYPE constants, and unionId
        // becomes the uniqueId field.
        Map<String, String> params = doCheckBindPhoneNumberParams(type, unionId);
        Call<OneKeyLoginRes> call = RetrofitClient.createServiceYun(LoginService.class).oneKeyLogin(params);

        call.enqueue(new Callback<OneKeyLoginRes>() {
            @Override
            public void onResponse(Call<OneKeyLoginRes> call, Response<OneKeyLoginRes> response) {
                // Success also needs a non-null body, and it passes an empty message.
                if (response.isSuccessful() && response.body() != null) {
                    listener.onCheckBindPhoneNumber(true, response.body(), "");
                } else {
                    listener.onCheckBindPhoneNumber(false, null, App.getInstance().getString(R.string.server_err));
                }
            }

            @Override
            public void onFailure(Call<OneKeyLoginRes> call, Throwable t) {
                if (listener != null) {
                    // Network errors are turned into text by DLException, using the App instance
                    // as context.
                    listener.onCheckBindPhoneNumber(false, null, DLException.getException(App.getInstance(), t).getExceptionMsg());
                }
            }
        });
        return call;
    }

    /**
     * qq或微信登录
     *
     * @param requestData
     * @param listener
     * @return
     */
    public Call doQQOrWechatLogin(String requestData, final OnOneKeyLoginListener listener) {
        Map<String, String> params = doQQORWechatLoginParams(requestData);
        Call<OneKeyLoginRes> call = RetrofitClient.createServiceYun(LoginService.class).oneKeyLogin(params);

        call.enqueue(new Callback<OneKeyLoginRes>() {
            @Override
            public void onResponse(Call<OneKeyLoginRes> call, Response<OneKeyLoginRes> response) {
                if (response.isSuccessful() && response.body() != null) {
                    listener.onOneKeyLoginSuccess(response.body());
                } else {
                    listener.onOneKeyLoginFailed(AppInfo.getContext().getString(R.string.server_err));
                }
            }

            @Override
            public void onFailure(Call<OneKeyLoginRes> call, Throwable t) {
                if (listener != null) {
                    listener.onOneKeyLoginFailed(DLException.getException(App.getInstance(), t).getExceptionMsg());
                }
            }
        });
        return call;
    }

    /**
     * QQ/WeChat: checks whether the account (its union id: the QQ token when there is one, else
     * the code) has a bound phone number.
     */
    public Call checkBind(String type, String code, String token, final com.lornelia.cloud.callback.OneKeyLoginResultCallback callback) {
        // A non-null token wins even when it is empty. For example, a null token and the code
        // "abc" give the unionId "abc". The variable must stay effectively final because the
        // listener below captures it.
        String unionId = token != null ? token : code;
        return doCheckBindPhoneNumber(type, unionId, new OnCheckBindPhoneNumberListener() {
            @Override
            public void onCheckBindPhoneNumber(boolean success, OneKeyLoginRes data, String msg) {
                // unionId is handed back with the result, so the caller gets the id that was
                // checked.
                callback.onOneKeyLoginResult(success, data, msg, unionId);
            }
        });
    }

    /**
     * One-key login with the phone number and the operator token of the one-key login SDK.
     */
    public Call oneKeyLogin(String mobile, String accessCode, final com.lornelia.cloud.callback.OneKeyLoginDataCallback callback) {
        // accessCode is the operator token, and toListener maps the listener's success and failure
        // onto the callback.
        return doAlicomLogin(mobile, accessCode, toListener(callback));
    }

    /**
     * SMS code login.
     */
    public Call smsLogin(String mobile, String verifyCode, final com.lornelia.cloud.callback.OneKeyLoginDataCallback callback) {
        // Uses the same adapter; failures here carry server_err plus any status code cut from the
        // response text.
        return doVerificationCodeLogin(mobile, verifyCode, toListener(callback));
    }

    /**
     * QQ/WeChat login with the account's unique id.
     */
    public Call oneKeyLoginYun(String uniqueId, final com.lornelia.cloud.callback.OneKeyLoginDataCallback callback) {
        // uniqueId is sent unchanged as the data field of the QQ/WeChat login params.
        return doQQOrWechatLogin(uniqueId, toListener(callback));
    }

    /**
     * Static because it needs no instance state; each listener method forwards one-to-one to the
     * matching callback method.
     */
    private static OnOneKeyLoginListener toListener(final com.lornelia.cloud.callback.OneKeyLoginDataCallback callback) {
        return new OnOneKeyLoginListener() {
            @Override
            public void onOneKeyLoginSuccess(OneKeyLoginRes data) {
                callback.onOneKeyLoginSuccess(data);
            }

            @Override
            public void onOneKeyLoginFailed(String msg) {
                callback.onOneKeyLoginFail(msg);
            }
        };
    }

    private Map<String, String> doQQORWechatLoginParams(String requestData) {
        // Partner data may be null; in that case token and channel_code are left out and auth is
        // computed without them.
        PartnerData data = PartnerUtil.getPartnerData(AppInfo.getContext());
        Map<String, String> params = new HashMap<>(10);
        // event is empty here, unlike the other login maps.
        params.put("event", "");
        params.put("mark", "1");
        params.put("version", "" + AppInfo.getVersionCode());
        params.put("imei", GetDeviceID.getDevice_IMEI_Id(AppInfo.getContext()));
        params.put("udid", IdentityManager.getDeviceId(AppInfo.getContext()));
        params.put("oaid", MiitHelper.getInstance().getOaid());
        if (data != null) {
            // The empty string forces string concatenation even if both getters return numbers,
            // and the joined value is encrypted into token.
            String token = CryptoUtil.encrypt(data.getAppKey() + "" + data.getPartnalId());
            params.put("token", token);
            params.put("channel_code", data.getChannelId());
        }
        params.put("data", requestData);
        // auth must stay last: it is the MD5 of AuthUtil.getAuth over the entries present at this
        // point, so a key put afterwards would not be covered.
        params.put("auth", CryptoUtil.MD5(AuthUtil.getAuth(params)));
        return params;
    }

    private Map<String, String> doCheckBindPhoneNumberParams(String type, String unionId) {
        // The bind check sends no device or partner fields, only event, mark, platform and
        // uniqueId, then auth; the map is sized for those five entries.
        Map<String, String> params = new HashMap<>(5);
        params.put("event", "bind_check");
        params.put("mark", "1");
        params.put("platform", type);
        params.put("uniqueId", unionId);
        params.put("auth", CryptoUtil.MD5(AuthUtil.getAuth(params)));
        return params;
    }

    /**
     * Follows the same pattern as the logins but against getAlicomParams. The private overload of
     * the same name builds the params, and success needs a 2xx status with a body.
     */
    public Call doGetAlicomParams(String phoneNumer, final OnAlicomParamsResListener listener) {
        Map<String, String> parasm = doGetAlicomParams(phoneNumer);
        Call<AlicomParamsRes> call = RetrofitClient.createServiceYun(LoginService.class).getAlicomParams(parasm);
        call.enqueue(new Callback<AlicomParamsRes>() {
            @Override
            public void onResponse(Call<AlicomParamsRes> call, Response<AlicomParamsRes> response) {
                if (listener != null) {
                    if (response.isSuccessful() && response.body() != null) {
                        listener.onAlicomParamsResSuccess(response.body());
                    } else {
                        listener.onAlicomParamsResFaild(AppInfo.getContext().getString(R.string.server_err));
                    }
                }
            }

            @Override
            public void onFailure(Call<AlicomParamsRes> call, Throwable t) {
                if (listener != null) {
                    listener.onAlicomParamsResFaild(DLException.getException(AppInfo.getContext(), t).getExceptionMsg());
                }
            }
        });
        return call;
    }

    private Map<String, String> doGetAlicomParams(String phoneNumber) {

        // Only mobile, mark and event are signed here; no device or partner fields are sent.
        Map<String, String> params = new HashMap<>();
        params.put("mobile", phoneNumber);
        params.put("mark", "1");
        params.put("event", "mobile_login_init");
        params.put("auth", CryptoUtil.MD5(AuthUtil.getAuth(params)));
        return params;
    }

    private Map<String, String> doGetAlicomLoginParams(String phoneNumber,String accessCode) {
        PartnerData data = PartnerUtil.getPartnerData(AppInfo.getContext());
        Map<String, String> params = new HashMap<>(10);
        params.put("event", "mobile_login_check");
        params.put("mark", "1");
        params.put("version", "" + AppInfo.getVersionCode());
        params.put("imei", GetDeviceID.getDevice_IMEI_Id(AppInfo.getContext()));
        params.put("udid", IdentityManager.getDeviceId(AppInfo.getContext()));
        params.put("oaid", MiitHelper.getInstance().getOaid());
        if (data != null) {
            String token = CryptoUtil.encrypt(data.getAppKey() + "" + data.getPartnalId());
            params.put("token", token);
            params.put("channel_code", data.getChannelId());
        }
        // data is the Gson JSON of an AlicomLoginParams holding accessCode and mobile, so its key
        // names come from that class.
        AlicomLoginParams loginParams = new AlicomLoginParams();
        loginParams.setAccessCode(accessCode);
        loginParams.setMobile(phoneNumber);
        params.put("data", GsonHelper.getGson().toJson(loginParams));
        params.put("auth", CryptoUtil.MD5(AuthUtil.getAuth(params)));
        return params;
    }

    /**
     * 一键登录参数
     *
     * @param oneKeyLoginStr
     * @return
     */
    private Map<String, String> doOneKeyLoginParams(String oneKeyLoginStr) {
        PartnerData data = PartnerUtil.getPartnerData(AppInfo.getContext());
        Map<String, String> params = new HashMap<>(10);
        params.put("event", "mobile_login");
        params.put("mark", "1");
        params.put("version", "" + AppInfo.getVersionCode());
        params.put("imei", GetDeviceID.getDevice_IMEI_Id(AppInfo.getContext()));
        params.put("udid", IdentityManager.getDeviceId(AppInfo.getContext()));
        params.put("oaid", MiitHelper.getInstance().getOaid());
        if (data != null) {
            String token = CryptoUtil.encrypt(data.getAppKey() + "" + data.getPartnalId());
            params.put("token", token);
            params.put("channel_code", data.getChannelId());
        }
        // The caller's string goes into data unchanged; this helper adds no encryption of its own.
        params.put("data", oneKeyLoginStr);
        params.put("auth", CryptoUtil.MD5(AuthUtil.getAuth(params)));
        return params;
    }

    /**
     * 验证码登录
     *
     * @param mobile
     * @param yzm_code
     * @return
     */
    private Map<String, String> doVerificationCodeLoginParams(String mobile, String yzm_code) {
        Map<String, String> params = new HashMap<>(10);
        PartnerData data = PartnerUtil.getPartnerData(AppInfo.getContext());
        params.put("event", "yzm_login");
        params.put("mark", "1");
        params.put("version", "" + AppInfo.getVersionCode());
        params.put("imei", GetDeviceID.getDevice_IMEI_Id(AppInfo.getContext()));
        params.put("udid", IdentityManager.getDeviceId(AppInfo.getContext()));
        params.put("oaid", MiitHelper.getInstance().getOaid());
        if (data != null) {
            String token = CryptoUtil.encrypt(data.getAppKey() + "" + data.getPartnalId());
            params.put("token", token);
            params.put("channel_code", data.getChannelId());
        }
        // data is the Gson JSON of a LoginUserData with mobile and yzm_code. Apart from event and
        // data, this map matches the one-key map.
        LoginUserData loginUserData = new LoginUserData();
        loginUserData.setMobile(mobile);
        loginUserData.setYzm_code(yzm_code);
        params.put("data", GsonHelper.getGson().toJson(loginUserData));
        params.put("auth", CryptoUtil.MD5(AuthUtil.getAuth(params)));
        return params;

    }

    private DLFailLog makeHttpFailLog(String url, String functionName, Throwable t) {
        // Every caller in this class passes an empty url, so only the throwable, the function name
        // and TAG identify the failure.
        DLFailLog err = new DLFailLog(1);
        err.setFunctionName(functionName);
        err.setUrl(url);
        err.setThrowable(t);
        err.setTag(TAG);
        err.setClassName(TAG);

        return err;
    }
}
