/*
 * Runs the account login chain. passwordLogin checks its input, sends a business-center password
 * request filled by fillLoginRequest, saves the returned cookies and passes a LoginBean to
 * doLogin. doLogin calls the main login API with buildLoginParams. On success it writes the
 * session to preferences, DLUserManager and the WebSocket manager, uploads the push ID, and then
 * starts businessLogin and fetchUserInfo, in an order set by whether a BusinessCallback was given.
 * fetchUserInfo finishes the chain by reporting CODE_SUCCESS and pushing profile data to partner
 * storage and analytics. Every network step is an asynchronous callback, and request parameter
 * maps are signed and encrypted into an "auth" entry that is added last.
 */
package com.lornelia.cloud.mode;

import android.content.Context;
import android.text.TextUtils;

import com.analysys.AnalysysAgent;
import com.fennevia.util.AppLog;
import com.lornelia.base.components.AppInfo;
import com.lornelia.base.io.exception.DLException;
import com.lornelia.base.util.GsonHelper;
import com.lornelia.cloud.App;
import com.lornelia.cloud.R;
import com.lornelia.cloud.app.accountassistant.util.AccountAssistantStore;
import com.lornelia.cloud.app.push.PushBean;
import com.lornelia.cloud.app.webview.WebViewController;
import com.lornelia.cloud.bean.BaseEncryptData;
import com.lornelia.cloud.bean.LoginBean;
import com.lornelia.cloud.bean.PartnerData;
import com.lornelia.cloud.bean.SimpleResult;
import com.lornelia.cloud.bean.UserInfo;
import com.lornelia.cloud.bean.UserSettingData;
import com.lornelia.cloud.components.CommonSubscriber;
import com.lornelia.cloud.components.DalongApplication;
import com.lornelia.cloud.config.AppState;
import com.lornelia.cloud.data.io.login.DlLoginReq;
import com.lornelia.cloud.data.io.login.DlLoginResult;
import com.lornelia.cloud.data.io.user.DLUserInfo;
import com.lornelia.cloud.data.io.user.DLUserManager;
import com.lornelia.cloud.event.ServiceOrderModel;
import com.lornelia.cloud.identifier.DeviceIdHelper;
import com.lornelia.cloud.net.response.ApiResult;
import com.lornelia.cloud.data.io.CommonErrRes;
import com.lornelia.cloud.util.ApiProvider;
import com.lornelia.cloud.util.AppCache;
import com.lornelia.cloud.util.AppUtils;
import com.lornelia.cloud.util.CacheStore;
import com.lornelia.cloud.util.DeviceIdUtils;
import com.lornelia.cloud.util.KF5LoginHelper;
import com.lornelia.cloud.util.PartnerManager;
import com.lornelia.cloud.util.ResourceUtils;
import com.lornelia.cloud.util.RxEventBus;
import com.lornelia.cloud.util.RxResponseUtil;
import com.lornelia.cloud.util.SpUtils;
import com.lornelia.cloud.util.StringUtils;
import com.lornelia.cloud.util.UserLogoutHelper;
import com.lornelia.cloud.util.UserPrefs;
import com.lornelia.cloud.util.WebSocketConnectionManager;
import com.lornelia.dlbaselib.util.CryptoUtil;
import com.lornelia.dlbaselib.util.SignatureUtils;
import com.lornelia.gamestream.core.computers.IdentityManager;
import com.lornelia.gamestream.core.utils.GSLog;
import com.lanvivia.voicemodel.utils.JsonUtil;
import com.google.gson.JsonSyntaxException;

import helper.data.analytics.AccountTracker;
import helper.data.analytics.push.PushClientHelper;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 账号登录相关操作。
 */
public class LoginMode {
    /**
     * Identity passed to doLogin: only with this value is the password entry added to doLogin's
     * signed map, and the full session-saving path runs.
     */
    public static final int IDENTITY_PASSWORD = 0;
    /**
     * With this identity, doLogin's success path only records the account and calls
     * saveLoginState, then returns without calling the listener.
     */
    public static final int IDENTITY_TOKEN = 1;

    /**
     * Result codes for login callbacks; passwordLogin and doLogin also forward raw server status
     * values as resultCode, so callers may receive numbers outside these constants.
     */
    public interface LoginListener {
        int CODE_FAILED = 1;
        int CODE_SUCCESS = 2;
        int CODE_PENDING = 3;
        int CODE_CANCELLED = 4;

        void onLoginResult(int resultCode, String message);
    }

    /**
     * Used by doLogin's token-identity branch; the identity string becomes the stored WSS token.
     */
    static void saveLoginState(String identity, String username) {
        storeUserInfo(identity, username);
    }

    /**
     * Passes a null BusinessCallback, so doLogin starts businessLogin without a callback and hands
     * this listener straight to fetchUserInfo.
     */
    public static void loginWithPassword(Context context, String username, String password, LoginListener listener) {
        passwordLogin(context, username, password, listener, null);
    }

    /**
     * 上传推送 ID
     */
    public static void uploadPushId(String username) {
        // With no cached push bean there is nothing to register, so no request is sent.
        PushBean bean = AppCache.getPushBean();
        if (bean == null) {
            return;
        }

        Map<String, String> map = new HashMap<>(5);
        String type = "set_pushRegisterId";
        map.put("type", type);
        map.put("uname", username);
        map.put("registrationId", bean.getPushId());
        map.put("device", bean.getDevice());
        // The signature covers the four fields put above; "auth" is added afterwards, so it is not
        // part of its own signature.
        String auth = CryptoUtil.encrypt(SignatureUtils.signParams(map));
        map.put("auth", auth);
        // Fire-and-forget: a successful response is only logged and a failure is ignored, so login
        // never waits on or fails because of this call.
        ApiFactory.getYunApi().setPushRegisterId(map).enqueue(new Callback<SimpleResult>() {
            @Override
            public void onResponse(Call<SimpleResult> call, Response<SimpleResult> response) {
                if (response.isSuccessful() && response.body() != null) {
					AppLog.log("", "submitPushId2..." + response.body().isSuccess());
                }
            }

            @Override
            public void onFailure(Call<SimpleResult> call, Throwable t) {
            }
        });
    }

    /**
     * Stores only the username and the identity as WSS token, then marks the WebSocket manager as
     * not disconnected so its connection state follows the new session.
     */
    private static void storeUserInfo(String identity, String username) {
        DLUserInfo info = new DLUserInfo();
        info.setUserName(username);
        info.setWssToken(identity);

        DLUserManager.getInstance().saveUserInfo(info);
        WebSocketConnectionManager.getInstance().setDisconnected(false);
    }

    /**
     * 查询用户设置的连接模式
     */
    static void refreshAutoSelectMode(String account) {
        // Thin wrapper kept at package level; doLogin calls it after starting the user-info and
        // business requests.
        loadAutoSelectMode(account);
    }

    /**
     * Builds the signed parameters that doLogin sends to the main login API; the returned map
     * already holds "auth".
     */
    public static Map<String, String> buildLoginParams(Context context, String username, String password) {
        Map<String, String> map = new HashMap<>();

        int versionCode = AppUtils.getVersionCode(context, context.getPackageName());
        map.put("uname", username);
        map.put("upasswd", password);
        map.put("mark", "1");
        // versionCode is the installed package's version code, turned into a string by
        // concatenation.
        map.put("versioncode", versionCode + "");
        map.put("mac", DeviceIdUtils.getWifiMac(context));
        map.put("platform", "0");
        // "trunk" is sent only when App.getPlaceholder() is non-empty; otherwise the key is
        // absent.
        if (!TextUtils.isEmpty(App.getPlaceholder())) {
            map.put("trunk", App.getPlaceholder());
        }
        PartnerData partnerData = PartnerManager.getPartnerData(context);
        // Without partner data, channel_code and token are left out; the token is a digest of the
        // app key followed directly by the partner id.
        if (partnerData != null) {
            String digest = CryptoUtil.digest(partnerData.getAppKey() + "" + partnerData.getPartnalId());
            map.put("channel_code", partnerData.getChannelId() + "");
            map.put("token", digest + "");
        }
        // Signing runs after every optional field is set, so the signature matches exactly the
        // keys present in this request.
        String auth = CryptoUtil.encrypt(SignatureUtils.signParams(map));
        map.put("auth", auth);

        return map;
    }

    /**
     * Reads the user's speed_mode setting and maps it onto the auto-select preference; network
     * errors, failed responses or missing data leave the preference untouched.
     */
    private static void loadAutoSelectMode(String account) {
        Map<String, String> map = new HashMap<>(2);
        map.put("uname", account);
        String auth = CryptoUtil.encrypt(SignatureUtils.signParams(map));
        map.put("auth", auth);
        ApiFactory.getApi().getAutoSelectIdcMode(map).enqueue(new Callback<ApiResponse<UserSettingData>>() {
            @Override
            public void onResponse(Call<ApiResponse<UserSettingData>> call, Response<ApiResponse<UserSettingData>> response) {
                if (response.isSuccessful() && response.body() != null && response.body().isSuccess()) {
                    if (response.body().getData() != null) {
                        int mode = response.body().getData().getSpeed_mode();
                        // speed_mode 1 turns auto-select off; any other value, such as 0 or 2,
                        // turns it on.
                        if (mode == 1) {
                            UserPrefs.setAutoSelectIdc(false);
                        } else {
                            UserPrefs.setAutoSelectIdc(true);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<UserSettingData>> call, Throwable t) {
            }
        });
    }

    /**
     * The context argument is not used; the string comes from ResourceUtils.
     */
    private static String getResString(Context context, int resId) {
        return ResourceUtils.getStringRes(resId);
    }

    /**
     * Fills and returns the same request object with device, version, partner and push identifiers
     * shared by the password login.
     */
    public static DlLoginReq fillLoginRequest(DlLoginReq req) {
        PartnerData partnerData = PartnerManager.getPartnerData(AppInfo.getContext());
        req.setTrunk(StringUtils.isBlank("") ? "Official" : "");
        req.setPlatform_id("2");
        req.setVersion(AppInfo.getVersionName());
        // Without partner data, token and channel code are sent as empty strings rather than
        // omitted.
        req.setToken(partnerData != null ? CryptoUtil.digest(partnerData.getAppKey() + "" + partnerData.getPartnalId()) : "");
        req.setChannel_code(partnerData != null ? partnerData.getChannelId() : "");
        req.setImei_key(DeviceIdUtils.getImei(AppInfo.getContext()));
        req.setUniquely(IdentityManager.getDeviceId(AppInfo.getContext()));
        req.setOa_id(DeviceIdHelper.getInstance().getOaid());
        // Falls back to an empty client id when the push client has none yet.
        req.setClient_id(!StringUtils.isEmpty(PushClientHelper.getClientId(DalongApplication.getInstance())) ? PushClientHelper.getClientId(DalongApplication.getInstance()) : "");
        req.setParam_pub(PartnerManager.buildPartnerParamString());
        return req;
    }

    /**
     * Copies the cookie values from the login result into CacheStore; doLogin later reads them
     * back as JSON for WebViewController.initCookies. Requires getCookies() to be non-null.
     */
    public static void saveCookies(DlLoginResult dlLoginResult) {
        Map<String, String> map = new HashMap<>(3);
        map.put("lCoH_2132_saltkey", dlLoginResult.getCookies().getLCoH_2132_saltkey());
        map.put("", dlLoginResult.getCookies().getLCoH_2132_auth());

        CacheStore.instance.saveCookies(map);
    }

    /**
     * Entry point for password login. With a null listener nothing happens at all; a null context
     * or an empty name or password fails at once with CODE_FAILED, before any request.
     */
    public static void passwordLogin(Context context, String userName, String userPsw, LoginListener listener, BusinessCallback businessCallback) {
        if (listener == null) {
            return;
        }

        if (context == null) {
            listener.onLoginResult(LoginListener.CODE_FAILED, "context = null");
            return;
        }

        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(userPsw)) {
            listener.onLoginResult(LoginListener.CODE_FAILED, "userName or userPsw = null");
            return;
        }

        // Reconnection is held back before the request, while the stored session is about to be
        // replaced by doLogin.
        WebSocketConnectionManager.getInstance().blockReconnectTemporarily();

        DlLoginReq dlLoginReq = fillLoginRequest(new DlLoginReq());
        // The entered user name is sent as the mobile field.
        dlLoginReq.setMobile(userName);
        dlLoginReq.setPassword(userPsw);
        RxResponseUtil.subscribeResponse(ApiProvider.instance.getBusinessCenterApi().dlPWLogin(dlLoginReq), new CommonSubscriber<ApiResult<DlLoginResult>>() {
            @Override
            protected void handleCommonErrRes(CommonErrRes commonErrRes) {
                // Common errors are reported as CODE_FAILED with the server message, after the
                // base handling runs.
                super.handleCommonErrRes(commonErrRes);
                listener.onLoginResult(LoginListener.CODE_FAILED, commonErrRes.getMsg());
            }

            @Override
            public void onNext(ApiResult<DlLoginResult> dlLoginResultApiResult) {
                // Only status 200 with a value moves on. The business-center username and token
                // become the LoginBean, and its token later serves as the WSS token.
                if (dlLoginResultApiResult.getStatus() == 200 && dlLoginResultApiResult.requireValue() != null) {
                    LoginBean data = new LoginBean();
                    data.setUname(dlLoginResultApiResult.requireValue().getUsername());
                    data.setToken(dlLoginResultApiResult.requireValue().getToken());
                    saveCookies(dlLoginResultApiResult.requireValue());
                    doLogin(context, data, userName, userPsw, IDENTITY_PASSWORD, listener, businessCallback);
                } else {
                    // The server status itself is passed as resultCode, for example a non-200
                    // status, not CODE_FAILED.
                    listener.onLoginResult(dlLoginResultApiResult.getStatus(), dlLoginResultApiResult.getMessage());

                }
            }
        });
    }

    /**
     * Second login stage. The response decides between failure reporting, the token-identity
     * shortcut and the full session save, ending in fetchUserInfo and businessLogin.
     */
    public static void doLogin(Context context, LoginBean bean, String username, String password, int gameStrameIdentity, LoginListener listener, BusinessCallback businessCallback) {
        Map<String, String> map = new HashMap<>();
        map.put("uname", bean.getUname());
        if (gameStrameIdentity == IDENTITY_PASSWORD) {
            map.put("", password);
        }
        map.put("udid", IdentityManager.getDeviceId(context));
        map.put("app_vision", AppInfo.getVersionCode() + "");
        map.put("identity", String.valueOf(gameStrameIdentity));
        map.put("platform", "android");
        String auth = CryptoUtil.encrypt(SignatureUtils.signParams(map));
        map.put("auth", auth);
        // The request sent uses buildLoginParams with the caller's username and password.
        ApiFactory.getApi().login(buildLoginParams(context, username, password)).enqueue(new Callback<ApiResponse<LoginBean>>() {
            @Override
            public void onResponse(Call<ApiResponse<LoginBean>> call, Response<ApiResponse<LoginBean>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    ApiResponse<LoginBean> body = response.body();

                    // A non-success body reports its own status and message to the listener.
                    if (body.isSuccess()) {
                        if (response.body().getData() != null) {
                            String responseLog = "onResponse: " + body.getData().getToken();
                            try {
                                // Token identity records the account, saves the bean token as
                                // login state and stops here, so none of the preference, push or
                                // user-info steps below run.
                                if (IDENTITY_TOKEN == gameStrameIdentity) {
                                    AccountTracker.setAccount(context, "", bean.getUname(), null, 0);
                                    LoginMode.saveLoginState(bean.getToken(), username);
                                    return;
                                } else {
                                    // Password identity keeps the business-center token under
                                    // "check_login_token_key".
                                    SpUtils.putValueTo(context, "check_login_token_key", bean.getToken());
                                }
                            } catch (JsonSyntaxException e) {
                                AppLog.log("", "[LoginMode-checkLogin] e = " + e.getMessage());
                            }

                            // Both the response token and the bean username must be non-empty, or
                            // the login fails with the server-error string.
                            if (body.getData().getToken() == null || TextUtils.isEmpty(body.getData().getToken()) || TextUtils.isEmpty(bean.getUname())) {
                                listener.onLoginResult(LoginListener.CODE_FAILED, getResString(context, R.string.server_err));
                            } else {
                                String oldName = SpUtils.getValueFrom(context, "UserPhoneNum", "");
                                String oldPhone = SpUtils.getValueFrom(context, "UserPhone", "");
                                GSLog.info("account remove oldname = " + oldName + " , " + bean.getUname());
                                // Full logout runs only when a name and a phone were both stored
                                // and both differ, case-insensitively. Example: stored
                                // "alice"/"p1", new "bob" entered as "p2" clears; entered as "p1"
                                // does not.
                                if (!TextUtils.isEmpty(oldName) && !TextUtils.isEmpty(oldPhone) && !oldName.equalsIgnoreCase(bean.getUname()) && !oldPhone.equalsIgnoreCase(username)) {
                                    UserLogoutHelper.clearLoginState(context, false);
                                }
                                // Account-assistant data is cleared on any name change, including
                                // when no name was stored, since the default never equals a
                                // non-empty name.
                                if (!oldName.equalsIgnoreCase(bean.getUname())) {
                                    AccountAssistantStore.clearAllAccountData(context);
                                }
                                //load cookie
                                WebViewController.initCookies(JsonUtil.fromJson(CacheStore.instance.getCookies(), Map.class));
                                // The bean username is stored under both input-name and
                                // phone-number keys; the next login compares against
                                // "UserPhoneNum".
                                SpUtils.putValueTo(context, "UserInputName", bean.getUname());
                                SpUtils.putValueTo(context, "UserPhoneNum", bean.getUname());
                                // These two come from the main login response, not from the
                                // business-center bean.
                                SpUtils.putValueTo(context, "User_Name_Key", body.getData().getUname());
                                SpUtils.putValueTo(context, "UserToken", body.getData().getToken());
                                SpUtils.getValueFrom(context, "UserToken", "");

                                SpUtils.putValueTo(context, "", password);
                                // Marks the session as a member and stores the push tag returned
                                // by the business-center login.
                                UserPrefs.setUserType("member");
                                UserPrefs.setPushTag(bean.getPush_tag());

                                //推送标签
                                AppLog.trace("rowan", "loginsucc pushTag:" + bean.getPush_tag());

                                //客服登录
                                KF5LoginHelper.loginCustomService(bean.getUname());

                                //保存用户信息到本地管理数据info
                                DLUserInfo info = new DLUserInfo();
                                // The business-center token fills both the WSS token and the
                                // token, together with the plain password.
                                info.setUserName(bean.getUname());
                                info.setPassword(password);
                                info.setWssToken(bean.getToken());
                                info.setToken(bean.getToken());
                                // The event is posted before DLUserManager saves the new user
                                // info.
                                RxEventBus.getInstance().post(new ServiceOrderModel());
                                DLUserManager.getInstance().saveUserInfo(info);
                                // Same WebSocket state change as storeUserInfo, made after the
                                // user info is saved.
                                WebSocketConnectionManager.getInstance().setDisconnected(false);
                                GSLog.info("-----websocket-----> connect: " + info.getUserName());
                                // Push registration is sent for the new username; its result does
                                // not affect login.
                                uploadPushId(bean.getUname());
                                // With a callback, user info loads first, every result is
                                // forwarded to the listener, and businessLogin starts only after
                                // CODE_SUCCESS. Without one, both start together and the business
                                // result is dropped.
                                if (businessCallback != null) {
                                    fetchUserInfo(context, bean.getUname(), password, new LoginListener() {
                                        @Override
                                        public void onLoginResult(int resultCode, String message) {
                                            listener.onLoginResult(resultCode, message);
                                            if (resultCode == CODE_SUCCESS) {
                                                String uname = bean.getUname();
                                                businessLogin(uname, password, context, businessCallback);
                                            }
                                        }
                                    });
                                } else {
                                    businessLogin(bean.getUname(), password, context, null);
                                    fetchUserInfo(context, bean.getUname(), password, listener);
                                }
                                // Started after the user-info and business requests; it runs on
                                // its own and does not report to the listener.
                                refreshAutoSelectMode(bean.getUname());
                            }
                        } else {
                            listener.onLoginResult(LoginListener.CODE_FAILED, getResString(context, R.string.server_err));
                        }
                    } else {
                        listener.onLoginResult(body.getStatus(), body.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<LoginBean>> call, Throwable t) {
                // Transport failures report CODE_FAILED with the message DLException builds from
                // the throwable.
                listener.onLoginResult(LoginListener.CODE_FAILED, DLException.getException(AppInfo.getContext(), t).getExceptionMsg());
            }
        });
    }

    /**
     * Signs the credentials, encrypts the whole map with the named secret and sends it. The
     * response data is decrypted with the same secret and parsed into a SimpleResult. With a null
     * callback the request is still sent but its result is ignored.
     */
    public static void businessLogin(String uname, String userPsw, Context context, LoginMode.BusinessCallback callback) {
        Map<String, String> map = new HashMap<>(5);
        map.put("uname", uname);
        map.put("", userPsw);
        map.put("udid", IdentityManager.getDeviceId(context));
        map.put("app_vision", AppInfo.getVersionCode() + "");
        String auth = CryptoUtil.encrypt(SignatureUtils.signParams(map));
        map.put("auth", auth);
        ApiFactory.getYunApi().loginBusiness(CryptoUtil.encryptWithSecret(map, "officalNetworkSecret")).enqueue(new Callback<BaseEncryptData>() {
            @Override
            public void onFailure(Call<BaseEncryptData> call, Throwable t) {
                // Network failures reach the callback only when one was given.
                if (callback != null) {
                    callback.onResult(false, null, DLException.getException(DalongApplication.getInstance(), t).getExceptionMsg());
                }
            }

            @Override
            public void onResponse(Call<BaseEncryptData> call, Response<BaseEncryptData> response) {
                if (callback == null) {
                    return;
                }
                if (response.isSuccessful() && response.body() != null) {
                    String data = response.body().getData();
                    String decryptData = CryptoUtil.decrypt(data, "officalNetworkSecret");
                    // Data that fails to decrypt is reported as a server error.
                    if (decryptData == null) {
                        callback.onResult(false, null, DalongApplication.getInstance().getString(R.string.server_err));
                        return;
                    }
                    try {
                        SimpleResult simpleResult = GsonHelper.getGson().fromJson(decryptData, SimpleResult.class);
                        if (simpleResult == null) {
                            // A null parse result returns without calling the callback, so the
                            // caller hears nothing.
                            return;
                        }
                        callback.onResult(true, simpleResult, "");
                    } catch (Exception e) {
                        // Any parse exception becomes a server-error failure.
                        callback.onResult(false, null, DalongApplication.getInstance().getString(R.string.server_err));
                    }
                } else {
                    // HTTP errors or an empty body become a server-error failure.
                    callback.onResult(false, null, DalongApplication.getInstance().getString(R.string.server_err));
                }
            }
        });
    }

    /**
     * success is true only with a parsed result and an empty message; on failure result is null
     * and message explains.
     */
    public interface BusinessCallback {
        void onResult(boolean success, SimpleResult result, String message);
    }

    /**
     * Last login step: loads the profile, updates caches, reports the result, then feeds partner
     * and analytics data. doLogin passes the login password as the second credential.
     */
    public static void fetchUserInfo(Context context, String username, String token, LoginListener listener) {
        ApiFactory.getYunApi().getUserInfo(username, token).enqueue(new Callback<ApiResponse<UserInfo>>() {
            @Override
            public void onResponse(Call<ApiResponse<UserInfo>> call, Response<ApiResponse<UserInfo>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    ApiResponse<UserInfo> body = response.body();
                    if (body.isSuccess() && body.getData() != null) {
                        // Stores VIP level, pre-sale authority and phone; the phone is read as
                        // "UserPhone" by doLogin's account-switch check on the next login.
                        UserPrefs.setVipLevel(body.getData().getVipGrade());
                        UserPrefs.setHaveAuthority(body.getData().getPreSell());
                        SpUtils.putValue("UserPhone", body.getData().getPhone());
                        AppCache.saveUserInfo(body.getData());

                        UserInfo data = body.getData();
                        AccountTracker.setAccount(context, "", data.getUname(), data.getVipGrade(), 1);
                        // Success is reported before the analytics work below runs.
                        listener.onLoginResult(LoginListener.CODE_SUCCESS, "");

                        //AnalysysAgent
                        Map<String, Object> propertys = new HashMap<>(9);
                        propertys.put("isMember", data.getPreSell() == 1);
                        propertys.put("ismember", data.getPreSell() == 1);
                        // The level is prefixed with "VIP": grade "3" gives "VIP3", an empty grade
                        // gives "VIP0".
                        propertys.put("membershipLevel", "VIP" + (TextUtils.isEmpty(data.getVipGrade()) ? "0" : data.getVipGrade()));
                        // Empty ext, points or growth values map to 0; otherwise the text is
                        // parsed as an int.
                        propertys.put("cloudBean", TextUtils.isEmpty(data.getExt()) ? 0 : Integer.parseInt(data.getExt()));
                        propertys.put("integral", TextUtils.isEmpty(data.getPoints()) ? 0 : Integer.parseInt(data.getPoints()));
                        propertys.put("newGrowthValue", TextUtils.isEmpty(data.getGrowUpValue()) ? 0 : Integer.parseInt(data.getGrowUpValue()));
                        propertys.put("phoneNumber", TextUtils.isEmpty(data.getPhone()) ? "" : data.getPhone());
                        propertys.put("uname", TextUtils.isEmpty(data.getUname()) ? "" : data.getUname());
                        propertys.put("partner_code", PartnerManager.getPartnerId());
                        propertys.put("appkey", PartnerManager.getAppKey());
                        propertys.put("nickname", TextUtils.isEmpty(data.getNickname()) ? "" : data.getNickname());
                        propertys.put("app_alter", TextUtils.equals("", AppState.INSTANCE.getTag()) ? "" : "");

                        // Partner data is updated with profile fields and saved only when some
                        // already exists.
                        PartnerData partnerData = PartnerManager.getPartnerData(context);
                        if (partnerData != null) {
                            partnerData.setApp_alter(TextUtils.equals("", AppState.INSTANCE.getTag()) ? "" : "");
                            partnerData.setApp_platform("Android");
                            partnerData.setMembershiplevel( "" + (TextUtils.isEmpty(data.getVipGrade()) ? "" : data.getVipGrade()));
                            partnerData.setUname(TextUtils.isEmpty(data.getUname()) ? "" : data.getUname());
                            partnerData.setApp_version(AppInfo.getVersionName() + "");
                            partnerData.setIsmember(data.getPreSell() == 1);
                            partnerData.setRegister_channel(partnerData.getChannelId());
                            partnerData.setPartner_code(PartnerManager.getPartnerId());
                            partnerData.setAppkey(partnerData.getAppKey());
                            partnerData.setCloudbean(TextUtils.isEmpty(data.getExt()) ? 0 : Integer.parseInt(data.getExt()));
                            partnerData.setPhonenumber(TextUtils.isEmpty(data.getPhone()) ? "" : data.getPhone());
                            partnerData.setAppVersion(String.valueOf(AppInfo.getVersionCode()));
                            PartnerManager.savePartnerData(AppInfo.getContext(), partnerData);
                        }
                        // Super properties are registered twice, the second map with a lowercase
                        // "membershiplevel" key and partner fields; flush then sends queued
                        // analytics data.
                        Map<String, Object> superPropertys = new HashMap<>(3);
                        superPropertys.put("app_alter", TextUtils.equals("", AppState.INSTANCE.getTag()) ? "" : "");
                        superPropertys.put("membershipLevel", "" + (TextUtils.isEmpty(data.getVipGrade()) ? "" : data.getVipGrade()));
                        superPropertys.put("app_platform", "Android");
                        AnalysysAgent.registerSuperProperties(AppInfo.getContext(), superPropertys);
                        AnalysysAgent.profileSet(AppInfo.getContext(), propertys);

                        Map<String, Object> properties = new HashMap<>();
                        properties.put("partner_code", PartnerManager.getPartnerId());
                        properties.put("appkey", PartnerManager.getAppKey());
                        properties.put("uname", TextUtils.isEmpty(data.getUname()) ? "" : data.getUname());
                        properties.put("$app_version", "5.5.9");
                        properties.put("membershiplevel", TextUtils.isEmpty(data.getVipGrade()) ? "0" : data.getVipGrade());
                        properties.put("app_alter", TextUtils.equals("", AppState.INSTANCE.getTag()) ? "" : "");
                        properties.put("app_platform", "ANDROID");
                        AnalysysAgent.registerSuperProperties(AppInfo.getContext(), properties);

                        AnalysysAgent.flush(AppInfo.getContext());

                        return;
                    } else if (!body.isSuccess() && body.getStatus() == 10003) {
                        listener.onLoginResult(LoginListener.CODE_FAILED, body.getMsg());
                        return;
                    }
                }
                listener.onLoginResult(LoginListener.CODE_FAILED, getResString(context, R.string.server_err));
            }

            @Override
            public void onFailure(Call<ApiResponse<UserInfo>> call, Throwable t) {
                // Transport failure uses the maintenance string, which differs from the
                // server-error string used above.
                listener.onLoginResult(LoginListener.CODE_FAILED, getResString(context, R.string.net_server_maintenance));
            }
        });
    }

}
