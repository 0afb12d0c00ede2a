/*
 * Routes app-wide broadcasts by action. Recharge requests open a web page or RechargeActivity
 * depending on App.getRechargeType; ad and URL actions open WebViewActivity; customer-service
 * requests open a web page or the help center. Quit-session broadcasts store the session's ad and
 * usage data in static fields and post an AdEvent. Connectivity broadcasts go through
 * handleConnectivityChange, which debounces reconnects before notifying ReceiverRegistry.
 * Network-info broadcasts record a connection error for analytics and start
 * DLNetWorkSamplingService, sometimes after a server-test query whose in-progress flag is static
 * and so shared by every instance.
 */
package com.lornelia.cloud.receiver;

import android.content.BroadcastReceiver;

import com.lornelia.gamestream.core.io.connection.LogoutServiceRes;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;

import com.analysys.AnalysysAgent;
import com.fennevia.util.AppLog;
import com.fennevia.util.NetworkUtil;
import com.lornelia.base.components.AppInfo;
import com.lornelia.base.db.SPController;
import com.lornelia.cloud.App;
import com.lornelia.cloud.R;
import com.lornelia.cloud.activity.RechargeActivity;
import com.lornelia.cloud.api.connect.ConnectApi;
import com.lornelia.cloud.api.connection.ConnectController;
import com.lornelia.cloud.app.queuefloating.QueueFloatingManager;
import com.lornelia.cloud.app.webview.WebViewActivity;
import com.lornelia.cloud.data.io.connect.TestServerRes;
import com.lornelia.cloud.event.AdEvent;
import com.lornelia.cloud.callback.TestServerCallback;
import com.lornelia.cloud.service.DLNetWorkSamplingService;
import com.lornelia.cloud.util.AppCache;
import com.lornelia.cloud.util.AppConstants;
import com.lornelia.cloud.util.RxEventBus;
import com.lornelia.cloud.util.StringUtils;
import com.lornelia.cloud.util.UserPrefs;
import com.lornelia.cloud.util.network.NetworkSamplingReporter;
import com.lornelia.games.analysis.DLAnalysisAgent;
import com.lornelia.gamestream.core.io.sessionapp.QuitSessionAppRes;
import com.lornelia.gamestream.core.utils.GSLog;
import com.lanvivia.voicemodel.utils.SocialBridge;
import com.kf5.sdk.helpcenter.ui.HelpCenterTypeActivity;

import java.util.HashMap;
import java.util.Map;

public class AppBroadCastReceiver extends BroadcastReceiver {
    private static final String TAG = "AppBroadCastReceiver";

    public static final String ACTION_RECHARGE = "AppReceiver_Action_ReCharge";

    public static final String ACTION_OPEN_AD_PAGE = "com.lornelia.gamestream.core.ui.dialog.ACTIION_OPEN_AD_PAGE";
    public static final String KEY_OPEN_AD_PAGE_URL = "com.lornelia.gamestream.core.ui.dialog.KEY_OPEN_AD_PAGE_URL";

    /**
     * Action sent when a session ends; the KEY_QUIT_SESSION constants below name its extras.
     */
    public static final String ACTION_QUIT_SESSION = "com.lornelia.gamestream.KEY_GAMESTREAM_QUIT_SESSION";
    public static final String KEY_QUIT_SESSION_AD_IMG_URL = "com.lornelia.gamestream.KEY_GAMESTREAM_QUIT_SESSION_AD_IMG_URL";
    public static final String KEY_QUIT_SESSION_AD_CLICK_URL = "com.lornelia.gamestream.KEY_GAMESTREAM_QUIT_SESSION_AD_CLICK_URL";

    public static final String KEY_QUIT_SESSION_USE_DATA = "com.lornelia.gamestream.KEY_GAMESTREAM_QUIT_SESSION_USE_DATA";
    public static final String KEY_QUIT_SESSION_DELAY = "com.lornelia.gamestream.KEY_GAMESTREAM_QUIT_SESSSION_DELEY";
    public static final String KEY_QUIT_SESSION_ORDER_ID = "com.lornelia.gamestream.KEY_GAMESTREAM_QUIT_SESSION_ORDER_ID";

    /**
     * Replaced on every quit-session broadcast, and becomes null when that broadcast lacks the
     * extra.
     */
    public static QuitSessionAppRes.QuitSessionAppResponse quitSessionResponse;

    /**
     * The older service detail screen's state of the last session end: its ad (image and link,
     * shown once as a dialog when the screen comes back), the delay, the server it used.
     */
    public static boolean needShowDisconnectDialog;
    public static boolean needShowRegisterHint;
    public static String disconnectAdImg = "";
    public static String disconnectAdUrl = "";
    public static String dataDelay;
    public static LogoutServiceRes connectInfo;

    public static final String ACTION_POST_NETWORK_INFO = "com.lornelia.gamestream.KEY_ACTION_POST_NETWORK_INFO";

    /**
     * Connectivity debounce state. It is held per receiver instance, so it only carries across
     * broadcasts delivered to the same instance. canNotifyNetworkChange allows one notification
     * per reconnect and a disconnect re-arms it. lastDisconnectTime starts at 0, so the first
     * connect is never suppressed.
     */
    private boolean canNotifyNetworkChange = true;
    private long lastDisconnectTime;
    /**
     * A reconnect reported within this many milliseconds of the last recorded disconnect is not
     * notified.
     */
    private final long minNetworkIntervalMs = 1000L;
    private final ConnectApi testServerApi = new ConnectApi();
    private long lastCheckTime;


    /**
     * Static, so a test-server query started by one receiver instance blocks new ones from any
     * instance until its callback clears the flag.
     */
    private static boolean serverTesting = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (context == null || intent == null) {
            return;
        }
        if (ACTION_RECHARGE.equals(intent.getAction())) {
            // Recharge type "1" opens the web recharge page, "2" opens RechargeActivity, and any
            // other value opens nothing; the AdEvent below is posted in every case.
            if ("1".equals(App.getRechargeType())) {
                String eventPosition = intent.getStringExtra("ce_event_position");
                // A missing or empty ce_event_position falls back to "5".
                WebViewActivity.launch(context, getStringSafe(context, R.string.charge), WebViewActivity.appendEventParams(getStringSafe(context, R.string.charge), StringUtils.isEmpty(eventPosition) ? "5" : eventPosition, "31", AppConstants.RECHARGE_RESTRUCTION_URL));
                AnalysysAgent.track(context, "insufficient_balance");
            } else if ("2".equals(App.getRechargeType())) {
                RechargeActivity.launch(context);
            }
            RxEventBus.getInstance().post(new AdEvent());
        } else if (ACTION_OPEN_AD_PAGE.equals(intent.getAction())) {
            String url = intent.getStringExtra(KEY_OPEN_AD_PAGE_URL);
            WebViewActivity.launch(context, null, url);
        } else if (ACTION_QUIT_SESSION.equals(intent.getAction())) {
            // The static fields are set before the event is posted. This class never resets
            // needShowDisconnectDialog, so it stays true until other code clears it.
            quitSessionResponse = intent.getParcelableExtra(KEY_QUIT_SESSION_USE_DATA);
            disconnectAdImg = intent.getStringExtra(KEY_QUIT_SESSION_AD_IMG_URL);
            disconnectAdUrl = intent.getStringExtra(KEY_QUIT_SESSION_AD_CLICK_URL);
            dataDelay = intent.getStringExtra(KEY_QUIT_SESSION_DELAY);
            needShowDisconnectDialog = true;
            AdEvent event = new AdEvent();
            event.setConnectionInfo(ConnectController.Companion.getConnectionInfo());
            // The order id comes from the broadcast, while the connection info comes from
            // ConnectController's current state.
            event.setOrderId(intent.getStringExtra(KEY_QUIT_SESSION_ORDER_ID));
            RxEventBus.getInstance().post(event);
            SocialBridge.getInstance().onServiceRelease();
            SPController.getInstance().setBooleanValue("service_logout", true);
            QueueFloatingManager.getInstance().stopQueue();

        } else if ("com.lornelia.gamestream.KEY_CONTACT_CUSTOMER_SERVICE".equals(intent.getAction())) {
            if ("visitor".equals(UserPrefs.getUserType())) {
                WebViewActivity.launch(context, context.getResources().getString(R.string.contact_us), "https://chat-support.example/kchat/");
            } else {
                Intent helpIntent = new Intent(context, HelpCenterTypeActivity.class);
                // A receiver's Context is not an Activity, so starting an activity from it needs
                // FLAG_ACTIVITY_NEW_TASK.
                helpIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(helpIntent);
            }
        } else if ("com.lornelia.gamestream.KEY_ACTION_OPEN_URL".equals(intent.getAction())) {
            String url = intent.getStringExtra("com.lornelia.gamestream.KEY_ACTION_OPEN_URL_ADDRESS");
            if (!TextUtils.isEmpty(url)) {
                WebViewActivity.launch(context, "", url);
            }
        } else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            handleConnectivityChange(context);
        } else if (ACTION_POST_NETWORK_INFO.equals(intent.getAction())) {
            final Bundle bundle = new Bundle();
            // IpAddress goes into the bundle only when a sampling-service IP is cached; in that
            // case the analytics map below gets "" for it.
            String ipAddress = AppCache.getCacheString("key_sampling_service_ip");
            if (ipAddress != null && !TextUtils.isEmpty(ipAddress)) {
                bundle.putString("IpAddress", ipAddress);
            }
            // An absent error code reads as 0, which skips both the failure upload and the server
            // test below.
            int nvExceptionCode = intent.getIntExtra("com.lornelia.gamestream.KEY_NV_EXCEPTION_CODE", 0);
            boolean nvCanPing = intent.getBooleanExtra("com.lornelia.gamestream.KEY_NV_EXCEPTION_CONNECTED", false);
            String productCode = intent.getStringExtra("com.lornelia.gamestream.KEY_PRODUCT_CODE");
            // The connection id is cached per product: product code P1 reads key_connect_cidP1,
            // and with no product code the bare key_connect_cid is read.
            String connectCid = AppCache.getCacheString("key_connect_cid" + (TextUtils.isEmpty(productCode) ? "" : productCode));
            Map<String, Object> map = new HashMap<>();
            map.put("errorCode", "" + nvExceptionCode);
            map.put("product_code", TextUtils.isEmpty(productCode) ? "" : productCode);
            map.put("serverIp", TextUtils.isEmpty(ipAddress) ? "" : ipAddress);
            // SPController may not be initialised when this broadcast arrives, so it is set up
            // here before the idc lookup.
            if (!SPController.getInstance().isInit()) {
                SPController.getInstance().init(context);
            }
            map.put("idc", TextUtils.isEmpty(productCode) ? "" : SPController.getInstance().getString("key_idc_id_" + productCode, ""));
            GSLog.info("----productCode----> " + productCode);
            GSLog.info("----KEY_IDC_ID_----> " + SPController.getInstance().getString("key_idc_id_" + productCode, ""));
            DLAnalysisAgent.getInstance().AnalysysTrack(AppInfo.getContext(), "connecting_error", map);
            if (nvExceptionCode != 0) {
                NetworkSamplingReporter reporter = new NetworkSamplingReporter();
                reporter.uploadConnectFailure(ipAddress, "" + nvExceptionCode, nvCanPing);
            }
            // While a server test is pending, the error is still tracked and uploaded above, but
            // no second test or sampling run starts.
            if (serverTesting) {
                AppLog.log(TAG, "---------> isTesting " + connectCid + " nvExceptionCode = " + nvExceptionCode);
                return;
            }
            AppLog.log(TAG, "---------> " + connectCid + " nvExceptionCode = " + nvExceptionCode);
            // Only codes 102 and 703 with a known connection id trigger a server test first; every
            // other case starts sampling at once with the bundle as built.
            if ((!TextUtils.isEmpty(connectCid) && nvExceptionCode == 102) || (!TextUtils.isEmpty(connectCid) && nvExceptionCode == 703)) {
                serverTesting = true;
                AppLog.log("TAG", "---------> 00 " + connectCid + " nvExceptionCode = " + nvExceptionCode);
                // The bundle is final so that the callback can add testServerIp before sampling
                // starts. The flag is cleared whatever the result, and sampling starts even when
                // the test yields no IP.
                testServerApi.queryTestServer(connectCid, new TestServerCallback() {
                    @Override
                    public void onTestServerResult(boolean hasTested, TestServerRes testServerRes, String msg) {
                        serverTesting = false;
                        if (hasTested && testServerRes != null && testServerRes.isSuccess() && testServerRes.getData() != null && !TextUtils.isEmpty(testServerRes.getData().getPing_ip())) {
                            bundle.putString("testServerIp", testServerRes.getData().getPing_ip());
                        }
                        DLNetWorkSamplingService.start(context, bundle);
                    }
                });
            } else {
                DLNetWorkSamplingService.start(context, bundle);
            }
        }
    }

    /**
     * Handles three cases: both Wi-Fi and mobile info present, only Wi-Fi, or only mobile; with
     * neither, it returns. In each case, a connect while armed notifies ReceiverRegistry once and
     * disarms, unless it comes within minNetworkIntervalMs of the last disconnect. A full
     * disconnect re-arms and stamps the time. Example: a disconnect at 10000 ms followed by a
     * connect at 10600 ms is dropped but stays armed, so a connect broadcast at 11200 ms notifies.
     */
    private void handleConnectivityChange(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager != null) {
            NetworkInfo wifiNetworkInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo mobileNetworkInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (wifiNetworkInfo == null && mobileNetworkInfo == null) {
                return;
            }
            if (wifiNetworkInfo != null && mobileNetworkInfo != null) {


                if (canNotifyNetworkChange && (wifiNetworkInfo.isConnected() || mobileNetworkInfo.isConnected())) {
                    // This branch drops only gaps strictly below the interval, while the
                    // single-network branches below also drop a gap of exactly 1000 ms.
                    if (Math.abs(System.currentTimeMillis() - lastDisconnectTime) < minNetworkIntervalMs) {
                        return;
                    }
                    ReceiverRegistry.getInstance().notifyNetworkChange(NetworkUtil.getNetworkType(context));
                    canNotifyNetworkChange = false;
                }
                if (!wifiNetworkInfo.isConnected() && !mobileNetworkInfo.isConnected()) {
                    // The time is stamped on every disconnected broadcast, so the interval counts
                    // from the latest one.
                    lastDisconnectTime = System.currentTimeMillis();
                    canNotifyNetworkChange = true;
                }
            } else if (mobileNetworkInfo == null) {
                AppLog.log("cz_tag", "mobile 不可用");
                if (canNotifyNetworkChange && wifiNetworkInfo.isConnected()) {
                    if (Math.abs(System.currentTimeMillis() - lastDisconnectTime) <= minNetworkIntervalMs) {
                        return;
                    }
                    ReceiverRegistry.getInstance().notifyNetworkChange(NetworkUtil.getNetworkType(context));
                    canNotifyNetworkChange = false;
                }
                if (!wifiNetworkInfo.isConnected()) {
                    lastDisconnectTime = System.currentTimeMillis();
                    canNotifyNetworkChange = true;
                }
            } else if (wifiNetworkInfo == null) {
                AppLog.log("cz_tag", "wifi 不可用");
                if (canNotifyNetworkChange && mobileNetworkInfo.isConnected()) {
                    if (Math.abs(System.currentTimeMillis() - lastDisconnectTime) <= minNetworkIntervalMs) {
                        return;
                    }
                    ReceiverRegistry.getInstance().notifyNetworkChange(NetworkUtil.getNetworkType(context));
                    canNotifyNetworkChange = false;
                }
                if (!mobileNetworkInfo.isConnected()) {
                    lastDisconnectTime = System.currentTimeMillis();
                    canNotifyNetworkChange = true;
                }
            }
        }
    }

    /**
     * Returns "" for a null context or a zero resource id instead of looking the string up.
     */
    private String getStringSafe(Context context, int stringRes) {
        if (context == null || stringRes == 0) {
            return "";
        }
        return context.getResources().getString(stringRes);
    }
}
