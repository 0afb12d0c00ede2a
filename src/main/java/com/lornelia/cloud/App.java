package com.lornelia.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lornelia.cloud.components.DalongApplication;
import com.lornelia.cloud.components.ScreenShotManager;
import com.lornelia.cloud.components.fresco.FrescoLoader;
import com.lornelia.cloud.core.bridge.AppBridgeImpl;
import com.lornelia.cloud.core.bridge.DlSocialBridgeImpl;
import com.lornelia.cloud.core.common.ActivityLifeCycleManager;
import com.lornelia.cloud.support.ActivityLifecycleManager;
import com.lornelia.cloud.util.AppConstants;
import com.lornelia.cloud.util.DailyLogWriter;
import com.lornelia.cloud.util.DownloadManager;
import com.lornelia.cloud.util.NotificationUtils;
import com.lornelia.cloud.util.AppCache;
import com.lornelia.cloud.util.SpUtils;
import com.lornelia.gamestream.core.init.GameStreamInit;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.io.File;

/**
 * The cloud app's Application: starts storage, network and the libraries, the streaming module and
 * the voice module. What needs the user's consent (sign-in and push SDKs) starts in initAll, once the
 * privacy agreement is accepted.
 */
public class App extends DalongApplication {

    private static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
    private static final String MI_PUSH_APP_ID = "YOUR_MI_APP_ID";
    private static final String MI_PUSH_APP_KEY = "YOUR_MI_APP_KEY";

    /** QQ sign-in handle, made by initAll. */
    public static Tencent tencentApi;
    public static Tencent tencent;
    /** WeChat handle, made by initAll. */
    public static IWXAPI wxApi;

    private static String environment = BuildConfig.ENVIRONMENT;
    private static boolean initialized;
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** Feature switches: "1" or "2" pick one of the two ways the callers know. */
    private static String rechargeType = "1";
    private static String rechargeMode = "1";
    private static String chargeStatus = "1";
    private static String bannerSwitch = "1";
    private static String certificateSwitch = "1";

    public static App getInstance() {
        return (App) DalongApplication.getInstance();
    }

    public static App get() {
        return getInstance();
    }

    @Override
    protected void initStorage() {
        DailyLogWriter.init(this);
        DownloadManager.init(this);
        AppCache.initStore(this);
        AppCache.initCache();
        com.lornelia.cloud.util.AppCacheStore.initCache(this);
    }

    @Override
    protected void initNetwork() {
        GameStreamInit.init(this, null, new DlSocialBridgeImpl(), new com.lornelia.cloud.components.InteractiveGame.DLInteractiveAppImp());
    }

    @Override
    protected void initLibraries() {
        com.lornelia.cloud.util.CrashReporter.initXCrash();
        // PermissionUtils' permission types read their hints through the application while they initialise.
        com.lornelia.dlbaselib.util.PermissionUtils.setApplication(this);
        ActivityLifeCycleManager.getInstance().registerApplication(this);
        ActivityLifecycleManager.getInstance().registerCallbacks(this);
        FrescoLoader.getInstance().init(this);
        // The stream module's views load their images through DLImageLoader.
        com.lornelia.gamestream.core.loader.DLImageLoader.getInstance().init(new com.lornelia.cloud.util.image.GlideImageLoader());
        com.lanvivia.voicemodel.base.App.setAppBridge(new AppBridgeImpl());
        // A voice room's share (voice App.shareRoom) opens the app's share dialog: the platforms, the game group
        // entry (after the room's wait in seconds) and the room's secret password.
        com.lanvivia.voicemodel.base.App.setOnLiveShareCallback((context, title, describe, img, url, sid, category, infoType,
                isOnlyConference, password) -> new com.lornelia.cloud.wiget.dialog.ShareDialog(context, sid, img, title,
                describe, url, String.valueOf(infoType), !isOnlyConference, password, category).show());
        // The voice room's live state (live, mute, alert, relay...: SocialBridge's getLiveParaMap) goes to the stream's
        // live chat, whose in-stream live controls read it.
        com.lanvivia.voicemodel.base.App.setLiveStateCallback(
                data -> com.lornelia.gamestream.core.task.DlLiveChat.getInstance().setLiveParam(data));
        com.lanvivia.voicemodel.base.App.init(this, environment);
        com.lanvivia.voicemodel.base.App.initUserInfo();
        if (isPrivacyAgreed()) {
            initAll();
        }
    }

    /**
     * Starts what waits for the privacy agreement. Runs once.
     */
    public static synchronized void initAll() {
        if (initialized) {
            return;
        }
        App app = getInstance();
        tencentApi = Tencent.createInstance(QQ_APP_ID, app);
        tencent = tencentApi;
        wxApi = WXAPIFactory.createWXAPI(app, AppConstants.wechatAppId, true);
        wxApi.registerApp(AppConstants.wechatAppId);
        ScreenShotManager.INSTANCE.registerObservers(app);
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static boolean isPrivacyAgreed() {
        return SpUtils.getValue("already_agree_use_app", false);
    }

    public static void registerMiPush(Context context) {
        MiPushClient.registerPush(context, MI_PUSH_APP_ID, MI_PUSH_APP_KEY);
    }

    public static boolean isPushEnabled() {
        return NotificationUtils.isPushEnabled();
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        mainHandler.postDelayed(runnable, delayMillis);
    }

    public static String getEnvironment() {
        return environment;
    }

    /** Device type sent to the server as devtype. */
    public static String getAppType() {
        return BuildConfig.DEVICE_TYPE;
    }

    public static String getDefaultSource() {
        return getAppType();
    }

    /** The release trunk sent to the server as trunk. */
    public static String getVersionType() {
        return BuildConfig.VERSON_TYPE;
    }

    public static String getTrunk() {
        return getVersionType();
    }

    public static String getPlaceholder() {
        return getVersionType();
    }

    /**
     * The account name of the last login (older login screen); empty when nobody has logged in.
     */
    public static String getAccount() {
        return com.lornelia.cloud.util.SpUtils.getString("Account", "");
    }

    public static void setAccount(String account) {
        com.lornelia.cloud.util.SpUtils.put("Account", account == null ? "" : account);
    }

    public static String getSessionToken() {
        return getVersionType();
    }

    public static String getRechargeType() {
        return rechargeType;
    }

    public static String getRechargeMode() {
        return rechargeMode;
    }

    public static String getChargeStatus() {
        return chargeStatus;
    }

    public static String getBannerSwitch() {
        return bannerSwitch;
    }

    public static String getCertificateSwitch() {
        return certificateSwitch;
    }

    public static String getDownloadDir() {
        return dir("download");
    }

    public static String getDownloadPath() {
        return getDownloadDir();
    }

    public static String getImgDir() {
        return dir("img");
    }

    public static String getErrorLogDir() {
        return dir("errorlog");
    }

    private static String dir(String name) {
        File dir = new File(getInstance().getExternalFilesDir(null), name);
        dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }
}
