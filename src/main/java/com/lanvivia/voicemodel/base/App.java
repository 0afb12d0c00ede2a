/*
 * Holds process-wide static state for a voice and live module inside a host application: the
 * Application, a main-thread Handler, the current user, the environment name, and callbacks the
 * host supplies for analytics, sharing and token expiry. init should run first. It stores the
 * Application and creates the Handler. In the main process it also starts activity tracking and,
 * when a stored token exists, fetches the user. That fetch caches the user through repUserInfo and
 * then runs rongInit, which sets up the RongIM client and the group manager. Analytics and share
 * calls forward to the host callbacks and do nothing while those are unset, and exit clears the
 * user and preference state.
 */
package com.lanvivia.voicemodel.base;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.callback.ConnectListener;
import com.lanvivia.voicemodel.callback.ILiveState;
import com.lanvivia.voicemodel.callback.IRefreshUserCallBack;
import com.lanvivia.voicemodel.callback.LayCallBack;
import com.lanvivia.voicemodel.callback.LiveShareCallBack;
import com.lanvivia.voicemodel.callback.OnTokenExpireCallback;
import com.lanvivia.voicemodel.callback.bridge.IAppBridge;
import com.lanvivia.voicemodel.client.ApiClient;
import com.lanvivia.voicemodel.component.CommonObserver;
import com.lanvivia.voicemodel.component.CommonSubscriber;
import com.lanvivia.voicemodel.component.lifecycle.ActivityMgr;
import com.lanvivia.voicemodel.message.CustomMessage;
import com.lanvivia.voicemodel.model.InfoBean;
import com.lanvivia.voicemodel.model.LayAppModel;
import com.lanvivia.voicemodel.model.LayAudioRoomModel;
import com.lanvivia.voicemodel.model.LayChargeMoneyModel;
import com.lanvivia.voicemodel.model.LayClientModel;
import com.lanvivia.voicemodel.model.LayData;
import com.lanvivia.voicemodel.model.LayDeviceModel;
import com.lanvivia.voicemodel.model.LayGiftModel;
import com.lanvivia.voicemodel.model.LayNetworkModel;
import com.lanvivia.voicemodel.model.LayOsModel;
import com.lanvivia.voicemodel.model.LayReportDataModel;
import com.lanvivia.voicemodel.model.LayUserModel;
import com.lornelia.cloud.bean.OsModel;
import com.lanvivia.voicemodel.model.UserBean;
import com.lanvivia.voicemodel.model.UserInfoModel;
import com.lanvivia.voicemodel.net.api.ApiUrls;
import com.lanvivia.voicemodel.net.response.DLApiResponse;
import com.lanvivia.voicemodel.net.response.RespResult;
import com.lanvivia.voicemodel.utils.DataUtils;
import com.lanvivia.voicemodel.utils.IPUtils;
import com.lanvivia.voicemodel.utils.ImGroupManager;
import com.lanvivia.voicemodel.utils.ImKit;
import com.lanvivia.voicemodel.utils.JsonUtil;
import com.lanvivia.voicemodel.utils.LogUtil;
import com.lanvivia.voicemodel.utils.MD5Utils;
import com.lanvivia.voicemodel.utils.MacUtils;
import com.lanvivia.voicemodel.utils.NetworkUtil;
import com.lanvivia.voicemodel.utils.PermissionKit;
import com.lanvivia.voicemodel.utils.ReLinkKit;
import com.lanvivia.voicemodel.utils.RxUtil;
import com.lanvivia.voicemodel.utils.SPUtils;
import com.lanvivia.voicemodel.utils.ScreenUtil;
import com.lanvivia.voicemodel.utils.SocialBridge;
import com.lanvivia.voicemodel.utils.StringUtil;
import com.lanvivia.voicemodel.utils.SystemUtil;
import com.lanvivia.voicemodel.utils.TimeUtils;
import com.lanvivia.voicemodel.utils.Utils;

import com.getkeepsafe.relinker.ReLinker;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;

import io.rong.imlib.RongIMClient;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.annotations.NonNull;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Static-only holder. The private constructor runs only from get(), and only for its side effect
 * of filling the application field.
 */
public class App {
    /**
     * When false, rongInit skips RongIMClient.init but still registers the custom message type and
     * connects the group manager.
     */
    public static boolean IS_INIT_RONG = true;
    public static ConnectListener connectListener = null;
    /**
     * Defaults to "release" and is replaced by changeEnv. rongInit picks the test key only when
     * this equals "test", and setOsModel stores a channel id only when it equals "release".
     */
    public static String ENV = "release";
    /**
     * isInitZego calls rongInit only while this is false, and exit resets it to false.
     */
    public static boolean initZego;
    /**
     * Filled together with contract by initRichInfo, and only when the server answers with code
     * 100.
     */
    public static int richLevel;
    public static String[] contract;
    /**
     * Updated by setCurrentUser only when the new user has a nameplate, so otherwise it keeps the
     * previous user's image URL.
     */
    public static String namePlateUrl = "";

    @SuppressLint("StaticFieldLeak")
    private static Application application;
    private static OsModel mOsModel;

    public static boolean isResume;
    public static boolean isMsgShow;
    /**
     * Tracks whether checkLibState has loaded the native library. It becomes true only after a
     * successful load, so a failure lets the next call retry.
     */
    private static boolean sLibLoad;
    /**
     * Read by setLayApp, where concatenating with "" turns an unset value into the text "null".
     */
    private static String platform;
    public static boolean isClickLetter;
    public static int LayUpCount;
    public static boolean LayIsHasDate;
    public static int LayMessageCount;

    /**
     * Asks the hidden ActivityThread for the current thread through reflection and then for its
     * Application. Any missing step returns early, and any exception is only printed, so
     * application can remain null.
     */
    private App() {
        Class<?> localClass = null;
        try {
            localClass = Class.forName("android.app.ActivityThread");
            if (localClass == null) {
                return;
            }
            Method method = localClass.getMethod("currentActivityThread", new Class[0]);
            if (method == null) {
                return;
            }
            method.setAccessible(true);
            Object o = method.invoke(null, new Object[0]);
            if (o == null) {
                return;
            }
            Method app = o.getClass().getMethod("getApplication");
            if (app == null) {
                return;
            }
            app.setAccessible(true);
            application = (Application) app.invoke(o);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * Double-checked lazy lookup. The new App() call fills the static field as a side effect, so
     * callers must still handle a null result if the reflection fails.
     */
    public static Application get() {
        if (null == application) {
            synchronized (App.class) {
                if (application == null) {
                    new App();
                }
            }
        }
        return application;
    }

    /**
     * Created once by init on the main looper. Until then execute and remove silently do nothing.
     */
    private static Handler sMainHandle;

    private static IAppBridge sAppBridge;
    private static UserBean userBean;


    public static LiveShareCallBack getOnLiveShareCallback() {
        return onLiveShareCallback;
    }

    public static void setOnLiveShareCallback(LiveShareCallBack onLiveShareCallback) {
        App.onLiveShareCallback = onLiveShareCallback;
    }

    private static LiveShareCallBack onLiveShareCallback;

    /**
     * The Handler is created only once, so calling init again replaces the Application but keeps
     * the existing Handler.
     */
    public static void init(Application app, String appKey) {
        application = app;
        if (null == sMainHandle) {
            sMainHandle = new Handler(Looper.getMainLooper());
        }
        // Activity tracking and the user fetch run only in the main process, while the preference
        // reset, logger setup and SocialBridge init run in every process that calls init.
        if (SystemUtil.isMainProcess(application)) {
            ActivityMgr.INST.init(get());


            initUserInfo();


        }
        SPUtils.resetData();
        PrettyFormatStrategy logger = PrettyFormatStrategy.newBuilder()
                .tag("VoiceModel Logger")
                .methodCount(8)
                .build();
        Logger.addLogAdapter(new AndroidLogAdapter(logger));
        SocialBridge.getInstance().init();
    }


    /**
     * Fetches the user only when the stored token is non-empty, is not the literal "null", and
     * contains no "android". For example, a token "android_guest" skips the request entirely.
     */
    public static void initUserInfo() {
        String token = SPUtils.getToken();
        if (!TextUtils.isEmpty(token)) {
            if (!TextUtils.equals("null", token) && !token.contains("android"))
                ApiClient.getInstance().getBaseApi(0).initUserInfo().compose(RxUtil.rxSchedulerHelper())
                        .subscribe(new CommonObserver<DLApiResponse<InfoBean>>() {
                                       @Override
                                       public void onError(Throwable e) {
                                           super.onError(e);
                                       }

                                       @Override
                                       public void onNext(DLApiResponse<InfoBean> response) {
                                           // A response with no temp payload caches nothing and
                                           // skips IM setup, but the base observer still receives
                                           // it.
                                           if (response.getTemp() != null) {
                                               LogUtil.e("UserBean:" + JsonUtil.toJson(response.getTemp().info));
                                               // The user is cached and persisted before the IM
                                               // client starts, and the host is told about the
                                               // login last.
                                               repUserInfo(response.getTemp().info);
                                               rongInit();
                                               SocialBridge.getInstance().onUserLoginEnter();
                                           }
                                           super.onNext(response);
                                       }
                                   }
                        );
        }
    }

    /**
     * Returns success at once when a user is already cached, including the empty one created by
     * getUserBean. Unlike the no-argument overload, this one does not reject tokens containing
     * "android". The callback is never called on an empty token, an error or a missing payload.
     */
    public static void initUserInfo(IRefreshUserCallBack callBack) {
        if (userBean != null) {
            if (callBack != null) {
                callBack.success();
            }
            return;
        }
        String token = SPUtils.getToken();
        if (!TextUtils.isEmpty(token)) {
            if (!TextUtils.equals("null", token))
                ApiClient.getInstance().getBaseApi(0).initUserInfo().compose(RxUtil.rxSchedulerHelper())
                        .subscribe(new CommonObserver<DLApiResponse<InfoBean>>() {
                                       @Override
                                       public void onNext(DLApiResponse<InfoBean> response) {
                                           if (response.getTemp() != null) {
                                               repUserInfo(response.getTemp().info);
                                               rongInit();
                                               // After IM setup this variant calls getSuperManager
                                               // rather than onUserLoginEnter, and it reports
                                               // success only once the user is cached.
                                               SocialBridge.getInstance().getSuperManager();
                                               if (callBack != null) {
                                                   callBack.success();
                                               }
                                           }
                                           super.onNext(response);
                                       }
                                   }
                        );
        }
    }

    /**
     * Runs the IM setup only while initZego is false.
     */
    public static void isInitZego() {
        if (!initZego) {
            rongInit();
        }
    }


    /**
     * Any ENV other than "test" selects the release key. Message-type registration and the group
     * connect are wrapped so a failure there is printed rather than thrown to the caller.
     */
    public static void rongInit() {
        if (IS_INIT_RONG) {
            String key = !TextUtils.equals(ENV, "test") ? "YOUR_RONG_RELEASE_APP_KEY" : "YOUR_RONG_TEST_APP_KEY";
            RongIMClient.init(get(), key);
        }
        try {
            RongIMClient.registerMessageType(CustomMessage.class);
            ImGroupManager.INSTANCE();
            ImGroupManager.INSTANCE().setConnect();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Serializes the report to JSON and posts it asynchronously to liveBaseUrl plus
     * "api/data/report". Both callbacks run on an OkHttp thread and only log. Reading the body
     * string consumes the response.
     */
    public static void onLay(LayReportDataModel report) {
        LogUtil.e("---->onLay():" + JsonUtil.toJson(report));
        OkHttpClient client = ApiClient.getHttpClient();
        RequestBody requestBody = RequestBody.create(ApiUrls.JSON_MEDIA_TYPE, JsonUtil.toJson(report));
        Request.Builder builder = new Request.Builder();

        Request request = builder.url(ApiUrls.liveBaseUrl + "api/data/report")
                .addHeader("content-type", "application/json")
                .post(requestBody).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    LogUtil.e("---->onLay():" + response.body().string() + "响应码 = " + response.code());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static void onLay(LayData layData) {

    }

    /**
     * Without a host LayCallBack this only logs. Otherwise a null map is replaced by a new
     * HashMap, and "community_live" = true is added to the caller's own map before forwarding with
     * the stored Application.
     */
    public static void AnalysysTrack(String eventName, Map<String, Object> properties) {
        LogUtil.e("---->AnalysysTrack()var2:" + eventName + "__" + String.valueOf(layCallBack == null));
        LogUtil.e("---->AnalysysTrack()var3:" + JsonUtil.toJson(properties));

        if (layCallBack != null) {
            if (properties == null) properties = new HashMap<>();
            properties.put("community_live", true);
            LogUtil.e("---->AnalysysTrack()var2:" + eventName);
            LogUtil.e("---->AnalysysTrack()var3:" + JsonUtil.toJson(properties));
            layCallBack.AnalysysTrack(application, eventName, properties);
        }
    }

    /**
     * Each analytics forwarder below passes the stored Application and is a no-op while no
     * LayCallBack is set.
     */
    public static void UMMobclickAgentOnEvent(String eventId) {
        if (layCallBack != null)
            layCallBack.UMMobclickAgentOnEvent(application, eventId);
    }


    public static void AnalysysFlush() {
        if (layCallBack != null) layCallBack.AnalysysFlush(application);
    }

    /**
     * Delegates with a null map, so the forwarded properties hold only the community_live flag.
     */
    public static void AnalysysTrack(String eventName) {
        if (layCallBack != null) AnalysysTrack(eventName, null);
    }

    public static void AnalysysProfileSet(Map<String, Object> properties) {
        if (layCallBack != null) layCallBack.AnalysysProfileSet(application, properties);
    }

    public static void UMMobclickAgentOnPause() {
        if (layCallBack != null) layCallBack.UMMobclickAgentOnPause(application);
    }

    public static void UMMobclickAgentOnResume() {
        if (layCallBack != null) layCallBack.UMMobclickAgentOnResume(application);
    }

    private static LayCallBack layCallBack;
    public static void setLayCallBack(LayCallBack layCallBack) {
        App.layCallBack = layCallBack;
    }
    /**
     * Rebuilds the user from the JSON that repUserInfo saved under "userInfo". register_time is
     * stamped with the current time, and any parse failure is printed and leaves the user unset.
     */
    private static void setLayUser(LayData layData) {
        try {
            String userInfoJson = (String) SPUtils.get("userInfo", "");
            if (!TextUtils.isEmpty(userInfoJson)) {
                UserBean userBean = JsonUtil.fromJson(userInfoJson, UserBean.class);
                LayUserModel layUserModel = new LayUserModel();
                layUserModel.setId(userBean.getUid());
                layUserModel.setName(userBean.getRealName());
                layUserModel.setVip_grade(String.valueOf(userBean.getVipGrade()));
                layUserModel.setRegister_time(TimeUtils.getNowTime());
                layUserModel.setRegister_channel("");
                layData.setUser(layUserModel);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private static void setLayOs(LayData layData) {
        LayOsModel layOsModel = new LayOsModel();
        layOsModel.setName(Build.VERSION.RELEASE);
        layOsModel.setPlatform("Android");
        layOsModel.setVersion(Build.VERSION.SDK_INT + "");
    }
    /**
     * Fills the event URL only when it is empty, using the last tracked activity's class name or
     * "" when there is none. layData must already hold an event object.
     */
    private static void setLayEvent(LayData layData) {
        if (TextUtils.isEmpty(layData.getEvent().getUrl()))
            layData.getEvent().setUrl(ActivityMgr.INST.getLastActivity() == null ? "" : ActivityMgr.INST.getLastActivity().getClass().getName());
    }
    /**
     * Network state 1 maps to WIFI and 2 to GPRS; any other state leaves the type unset. The name
     * comes from the operator only for GPRS, so an unknown state still reports the Wi-Fi name.
     */
    private static void setLayNetWork(LayData layData) {
        LayNetworkModel networkModel = new LayNetworkModel();
        if (NetworkUtil.getNetworkState() == 1)
            networkModel.setType("WIFI");
        else if (NetworkUtil.getNetworkState() == 2)
            networkModel.setType("GPRS");
        if (TextUtils.equals("GPRS", networkModel.getType()))
            networkModel.setName(NetworkUtil.getOperatorName());
        else
            networkModel.setName(NetworkUtil.getWifiName());
        layData.setNetwork(networkModel);
    }
    private static void setLayClient(LayData layData) {
        LayClientModel layClientModel = new LayClientModel();
        layClientModel.setMac(MacUtils.getMacAddress());
        layClientModel.setIp(IPUtils.getIp());
        layData.setClient(layClientModel);
    }
    /**
     * Inserts an all-zero audio room only when none is present, so values the caller set are kept.
     * The gift and charge helpers below follow the same rule.
     */
    private static void setLayAudioRoom(LayData layData) {
        if (layData.getAudioRoom() == null)
            layData.setAudioRoom(new LayAudioRoomModel(0, 0, 0, 0, 0, "", "", 0, 0));
    }
    private static void setLayGift(LayData layData) {
        if (layData.getGift() == null) layData.setGift(new LayGiftModel(0, "", 0, 0, 0));
    }
    private static void setLayChargeMoney(LayData layData) {
        if (layData.getChargeMoney() == null) layData.setChargeMoney(new LayChargeMoneyModel(0, "", "", 0));
    }
    private static void setLayDevice(LayData layData) {
        LayDeviceModel layDeviceModel = new LayDeviceModel();
        layDeviceModel.setBrand(Build.BRAND);
        layDeviceModel.setModel(Build.MODEL);
        layDeviceModel.setManufacturer(Build.MANUFACTURER);
        layDeviceModel.setName(Build.DEVICE);
        layDeviceModel.setScreen_height(ScreenUtil.getScreenH());
        layDeviceModel.setScreen_width(ScreenUtil.getScreenW());
        layData.setDevice(layDeviceModel);
    }
    /**
     * The version is the app version code as text.
     */
    private static void setLayApp(LayData layData) {
        LayAppModel layAppModel = new LayAppModel();
        layAppModel.setPlatform(platform + "");
        layAppModel.setVersion(SystemUtil.getVersionCode() + "");
        layData.setApp(layAppModel);
    }
    private static void setDataTime(LayData layData) {
        layData.setTimestamp(TimeUtils.getNowTime());
    }
    /**
     * The sign is the MD5 of the timestamp string followed by a fresh six-character nonce, so a
     * timestamp T and nonce "ab12cd" sign T + "ab12cd". If anything throws, the partly filled
     * report is still returned.
     */
    private static LayReportDataModel setLayMD5(ArrayList<LayData> list_report) {
        LayReportDataModel report = new LayReportDataModel();
        try {
            String nonce = StringUtil.randomString(6);
            String timeStamp = TimeUtils.getNowTime();
            report.setData(list_report);
            report.setNonce(nonce);
            report.setTimestamp(timeStamp);
            //    MD5(timestamp + nonce)
            String sign = timeStamp + nonce;
            report.setSign(MD5Utils.md5Decode32(sign));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return report;
    }

    /**
     * 删除异步操作
     */
    public static void remove(Runnable r) {
        // Removes only pending posts of this exact Runnable instance; it does nothing before init.
        if (null != sMainHandle) {
            sMainHandle.removeCallbacks(r);
        }
    }

    /**
     * 异步操作
     */
    public static void execute(Runnable r) {
        // Always queues to the main thread, even when already called there, so r runs after the
        // current message finishes.
        if (null != sMainHandle) {
            sMainHandle.post(r);
        }
    }

    /**
     * 异步操作
     */
    public static void execute(Runnable r, long delayMs) {
        // The delay is in milliseconds and measured from the time of the call.
        if (null != sMainHandle) {
            sMainHandle.postDelayed(r, delayMs);
        }
    }

    /**
     * 获取OsModel
     */
    public static OsModel getOsModel() {
        // Null until setOsModel has been called.
        return mOsModel;
    }

    /**
     * 保存OsModel
     */
    public static void setOsModel(OsModel osModel) {
        // osModel must be non-null, because its fields are read right away. The app key and
        // partner id are always persisted, while the channel id is saved only in release and
        // stored as "" in every other environment.
        Logger.d(JsonUtil.toJson(osModel));
        mOsModel = osModel;
        SPUtils.putOs("OsAppKey", mOsModel.getAppKey());
        SPUtils.putOs("OsPartnalId", mOsModel.getPartnalId());
        if (TextUtils.equals(ENV, "release"))
            SPUtils.putOs("OsChannelId", mOsModel.getChannelId());
        else
            SPUtils.putOs("OsChannelId", "");

    }

    /**
     * 环境配置
     *
     * @param env
     */
    public static void changeEnv(final String env) {
        // ENV is assigned before the URL switch. Later rongInit and setOsModel calls also read the
        // new value.
        ENV = env;
        ApiUrls.switchEnvUrls();
    }


    /**
     * Returns "" when no user is cached; the two getters below follow the same rule.
     */
    public static String getUid() {
        if (null == userBean) return "";
        return userBean.getUid();
    }

    public static String getRealName() {
        if (null == userBean) return "";
        return userBean.getRealName();
    }

    public static String getUserIcon() {
        if (null == userBean) return "";
        return userBean.getAvatar();
    }

    public static IAppBridge getAppBridge() {
        return sAppBridge;
    }

    public static void setAppBridge(IAppBridge appBridge) {
        sAppBridge = appBridge;
    }

    /**
     * Accepts null, which clears the cached user but leaves namePlateUrl as it was.
     */
    public static void setCurrentUser(UserBean userBean) {
        App.userBean = userBean;
        LogUtil.d("voice_dev", "set cur user = %s", String.valueOf(userBean));
        if (null != userBean && null != userBean.getNameplate()) {
            namePlateUrl = userBean.getNameplate().getImg_url();
        }
    }

    /**
     * Never returns null. When no user is cached, it stores a new empty UserBean, so a later
     * initUserInfo(callBack) reports success without fetching.
     */
    public static UserBean getUserBean() {
        if (null == userBean) {
            userBean = new UserBean();
        }
        return userBean;
    }

    /**
     * Leaves the room and logs out of the group manager before clearing preferences, then drops
     * the cached user and resets initZego so the next login repeats IM setup.
     */
    public static void exit() {
        PermissionKit.closeOverLay();
        ImKit.getInstance().quitRoom();
        ImGroupManager.INSTANCE().removeListenerMas();
        ImGroupManager.INSTANCE().logout();
        SPUtils.clear();
        userBean = null;
        initZego = false;
    }

    private static OnTokenExpireCallback onTokenExpireCallback;

    public static void setOnTokenExpireCallback(OnTokenExpireCallback mCallback) {
        App.onTokenExpireCallback = mCallback;
    }

    /**
     * Notifies the host only when an expiry callback is set and the login screen is not already
     * showing. This keeps repeated expiries from opening it again.
     */
    public static void expire(Context context) {
        LogUtil.e("登录已过期，请重新登录");
        if (onTokenExpireCallback != null) {
            if (SocialBridge.getInstance().inLoginActivity()) {
                LogUtil.d("voice_dev", "expire return");
                return;
            }
            LogUtil.d("voice_dev", "onTokenExpire execute");

            onTokenExpireCallback.onTokenExpire(context, Utils.getString(R.string.voice_login_expired));
        }
    }

    public static void setConnectListener(ConnectListener listener) {
        connectListener = listener;
    }

    public static void checkAgoraLoad(ReLinker.LoadListener callback) {
    }

    /**
     * Loads the Agora native library once per process. After a success later calls report success
     * without loading again, while a failure keeps sLibLoad false so the next call retries.
     * callback must be non-null, because both paths invoke it.
     */
    public static void checkLibState(ReLinker.LoadListener callback) {
        if (!sLibLoad) {
            ReLinkKit.getInstance().loadLibrary("agora-rtc-sdk-jni", new ReLinker.LoadListener() {
                @Override
                public void failure(Throwable e) {
                    sLibLoad = false;
                    callback.failure(e);
                    LogUtil.d("ReLinkKit", "failure %s", e == null ? "" : e.getLocalizedMessage());
                }

                @Override
                public void success() {
                    ReLinkKit.getInstance().setAgoraLibLoadStatus();
                    sLibLoad = true;
                    callback.success();


                    LogUtil.d("ReLinkKit", "success");
                }
            });
        } else {
            LogUtil.d("ReLinkKit", "no need success");
            callback.success();
        }
    }

    public static void setLiveStateCallback(ILiveState cb) {
        SocialBridge.getInstance().setILiveState(cb);
    }


    /**
     * Requests the user's profile only under the same token rules as initUserInfo. Only code 100
     * updates richLevel and contract, and other codes are ignored.
     */
    public static void initRichInfo(final String uid) {
        String token = SPUtils.getToken();
        if (!TextUtils.isEmpty(token)) {
            if (!TextUtils.equals("null", token))
                ApiClient.getInstance().getBaseApi(0).getUserInfo(uid)
                        .compose(RxUtil.rxSchedulerHelper())
                        .subscribe(new CommonSubscriber<DLApiResponse<UserInfoModel>>() {
                            @Override
                            public void onNext(DLApiResponse<UserInfoModel> response) {
                                if (response.getCode() == 100) {
                                    UserInfoModel data = response.getTemp();
                                    richLevel = data.getRich_level();
                                    contract = data.getTags();
                                }
                            }
                        });
        }
    }


    /**
     * Forwards every argument in the same order to the host share callback, and does nothing when
     * none is registered.
     */
    public static void shareRoom(Context context, String shareUrl, String name, String about, String mwebUrl,
                                 String roomId, int type, int anchor, boolean share_from_friend, String icon) {
        if (onLiveShareCallback != null) {
            onLiveShareCallback.ShareRoom(context, shareUrl, name, about, mwebUrl,
                    roomId, type, anchor, share_from_friend, icon);
        }

    }

    /**
     * Shares a room through the host app's share callback; not a conference-only share.
     */
    public static void shareRoom(Context context, String sid, String img, String title, String describe,
                                 String url, int category, int infoType, String password) {
        // Maps onto the other signature by position: title fills the share URL slot, describe the
        // name, img the about text, url the mobile web URL and sid the room id, while
        // share_from_friend is false and password takes the icon slot.
        if (onLiveShareCallback != null) {
            onLiveShareCallback.ShareRoom(context, title, describe, img, url, sid, category, infoType, false, password);
        }
    }

    /**
     * Reports a completed share of the given type to the server through RxUtil and ignores the
     * result.
     */
    public static void onShareSuccess(int type) {
        RxUtil.addHttpSubscribe(Utils.getServiceMethod(0).shareUpload(type), new CommonSubscriber<RespResult<Object>>() {
            @Override
            public void onNext(@NonNull RespResult<Object> result) {

            }
        });
    }


    public static void onLowMemory() {

    }

    /**
     * Saves the user to DataUtils and to preferences as JSON, which setLayUser reads back. It also
     * stores the RongIM token, makes the user current, and then requests rich-level info by uid.
     */
    private static void repUserInfo(UserBean userBean) {
        DataUtils.INSTANCE().setUserBean(userBean);
        SPUtils.put("userInfo", JsonUtil.toJson(userBean));
        SPUtils.put("rongToken", userBean.getRongyunToken());
        App.setCurrentUser(userBean);

        initRichInfo(userBean.getUid());

    }

}
