/*
 * Bridges the voice-room module (through the IAppBridge interface) to the app's cloud-game
 * streaming, live-chat, web view and network code. Relay connection data arrives as JSON in
 * parseRelayData and is kept in relayConnectBean, which connectRelayStream later turns into a
 * GStreamApp launch; connectRelayStream does nothing until a parse has succeeded. Most relay and
 * control calls forward to the DlLiveChat singleton, and some also update SocialBridge so both
 * sides track the same role and control type. getServiceState makes an encrypted request, then
 * waits for one NullableTextHolder event bus post before reporting; the disposable field holds
 * that pending subscription. Other methods cover recharge and web view launches, cookies, share
 * results, error tracking and background execution.
 */
package com.lornelia.cloud.core.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.lornelia.base.communication.dlstream.http.GStreamApp;
import com.lornelia.base.components.AppInfo;
import com.lornelia.cloud.R;
import com.lornelia.cloud.api.connection.ConnectController;
import com.lornelia.cloud.app.home.HomeViewPagerAdapter;
import com.lornelia.cloud.app.home.newhomepage.HomePageActivityNew;
import com.lornelia.cloud.app.queuefloating.QueueFloatingManager;
import com.lornelia.cloud.app.webview.WebViewActivity;
import com.lornelia.cloud.app.webview.WebViewController;
import com.lornelia.cloud.bean.SocialOpenStateModel;
import com.lornelia.cloud.bean.UserInfo;
import com.lornelia.cloud.components.CommonSubscriber;
import com.lornelia.cloud.components.DalongApplication;
import com.lornelia.cloud.components.ServiceHelper;
import com.lornelia.cloud.data.io.user.DLUserManager;
import com.lornelia.cloud.event.NullableTextHolder;
import com.lornelia.cloud.launch.StreamLauncher;
import com.lornelia.cloud.mode.ApiFactory;
import com.lornelia.cloud.net.api.BaseApi;
import com.lornelia.cloud.net.response.ApiResult;
import com.lornelia.cloud.request.RequestParams;
import com.lornelia.cloud.util.ApiProvider;
import com.lornelia.cloud.util.AppCache;
import com.lornelia.cloud.util.CacheStore;
import com.lornelia.cloud.util.EventTracker;
import com.lornelia.cloud.util.ListUtils;
import com.lornelia.cloud.util.LoginGuard;
import com.lornelia.cloud.util.PartnerManager;
import com.lornelia.cloud.util.SafeParseUtils;
import com.lornelia.cloud.util.ResourceUtils;
import com.lornelia.cloud.util.RxEventBus;
import com.lornelia.cloud.util.RxResponseUtil;
import com.lornelia.cloud.util.SpUtils;
import com.lornelia.cloud.util.StringUtils;
import com.lornelia.cloud.util.UserPrefs;
import com.lornelia.cloud.util.AppConstants;
import com.lornelia.games.communication.dlstream.rstp.io.data.RtspRoomRes;
import com.lornelia.gamestream.core.computers.IdentityManager;
import com.lornelia.gamestream.core.task.DlLiveChat;
import com.lornelia.gamestream.core.widget.broadcastfloatwindow.DlLiveChatControlView;
import com.lanvivia.voicemodel.base.App;
import com.lanvivia.voicemodel.callback.SimpleCallback;
import com.lanvivia.voicemodel.callback.bridge.IAppBridge;
import com.lanvivia.voicemodel.component.lifecycle.ActivityMgr;
import com.lanvivia.voicemodel.model.RelayBean;
import com.lanvivia.voicemodel.model.RelayConnectBean;
import com.lanvivia.voicemodel.model.ServiceState;
import com.lanvivia.voicemodel.ui.activity.room.fragment.ServiceStateCallback;
import com.lanvivia.voicemodel.utils.JsonUtil;
import com.lanvivia.voicemodel.utils.LogUtil;
import com.lanvivia.voicemodel.utils.SocialBridge;
import com.lornelia.dlbaselib.util.JsonUtils;
import com.google.gson.internal.UnsafeAllocator;
import com.huawei.android.hms.agent.common.ThreadUtil;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

public class AppBridgeImpl implements IAppBridge {

    private static final String TAG = "AppBridgeImpl";

    /**
     * Pending one-shot event bus subscription created by getServiceState. A new request disposes
     * any earlier one, so at most one is live.
     */
    private Disposable disposable;
    /**
     * Last relay connection data parsed by parseRelayData and read by connectRelayStream. A failed
     * parse sets it to null, which makes connectRelayStream return early.
     */
    private RelayConnectBean relayConnectBean;

    @Override
    public void parseRelayData(String relayData) {
        // The result is assigned even when it is null, so invalid JSON clears any earlier relay
        // data instead of keeping it.
        relayConnectBean = JsonUtils.fromJsonOrNull(relayData, RelayConnectBean.class);
        if (null != relayConnectBean) {
            LogUtil.d(TAG, "parseRelayData success");
            SocialBridge.getInstance().setConnectIp(relayConnectBean.getHost());
            SocialBridge.getInstance().setRelayServerInfo(relayConnectBean);
        }
    }

    @Override
    public void connectRelayStream(Context context, boolean isAutoLaunch) {
        // The floating queue is stopped before the null check, so it stops even when there is no
        // relay data to connect with.
        QueueFloatingManager.getInstance().stopQueue();
        if (null == relayConnectBean) {
            return;
        }
        GStreamApp app = new GStreamApp();
        // Port values arrive as strings in the relay bean and are parsed with parseIntSafe before
        // they are set on the stream app.
        app.setAudioPort(SafeParseUtils.parseIntSafe(relayConnectBean.getAudioPort()));
        app.setVideoPort(SafeParseUtils.parseIntSafe(relayConnectBean.getVideoPort()));
        app.setControlPort(SafeParseUtils.parseIntSafe(relayConnectBean.getControlPort()));
        app.setTestNetDelayPort(SafeParseUtils.parseIntSafe(relayConnectBean.getTestNetDelayPort()));
        app.setCid(relayConnectBean.getCid());
        app.setcType(relayConnectBean.getcType());
        app.setSessionKey(relayConnectBean.getSessionKey());
        app.setHost(relayConnectBean.getHost());
        app.setFirstLogin((byte) 0);
        app.setInnerip(relayConnectBean.getInnerip());
        app.setMousePort(SafeParseUtils.parseIntSafe(relayConnectBean.getMousePort()));
        app.setProductCode(relayConnectBean.getProductCode());  //产品码
        app.setWssToken(DLUserManager.getInstance().getUserToken());
        // The user name depends on the account type: visitors use App.getUid(). Logged-in users
        // use the cached UserInfo, and if that is absent, the stored "UserPhoneNum" preference
        // with an empty default. Only the UserInfo branch also sets nickname and VIP fields.
        if (UserPrefs.getUserType().equals("visitor")) {
            app.setUserName(App.getUid());
        } else {
            UserInfo userInfo = AppCache.getUserInfo();
            if (userInfo == null) {
                app.setUserName(SpUtils.getValueFrom(DalongApplication.getInstance(), "UserPhoneNum", ""));
            } else {
                app.setUserName(userInfo.getUname());  //用户账号
                app.setNickName(userInfo.getNickname());
                app.setVIPLevel(userInfo.getVipGrade());
                app.setIsVIP(userInfo.getPreSell()); //是否包含预售
            }
        }
        // An empty product code is only reported to the error tracker. The launch still continues
        // below.
        if (StringUtils.isEmpty(relayConnectBean.getProductCode())) {
            EventTracker.trackApplicationError(ResourceUtils.getStringRes(R.string.stream_app_param), "6666", "mRelayConnectBean==ProductCode为空");
        }
        // The tourists flag repeats the visitor check above as a string: "1" for visitors, "0" for
        // everyone else.
        if (UserPrefs.getUserType().equals("visitor")) { // 游客登录
            app.setTourists("1");
        } else {
            app.setTourists("0");
        }
        StreamLauncher.startRelayGameView(app, null, isAutoLaunch);
    }

    @Override
    public void notifyStreamRelayStateChange(boolean relayed) {
        if (relayed) {
            DlLiveChat.getInstance().startRelay();
        } else {
            DlLiveChat.getInstance().stopRelay();
        }
    }

    @Override
    public void notifyStreamRelayOpenState(boolean enable, int opEnv) {
        DlLiveChat.getInstance().setGameRelayRes(enable, opEnv);
    }

    @Override
    public void deleteRelayRelay(String clientId) {
        // Sends an empty message with relay code 3 for this client. onRelayApplyTimeout sends the
        // same call, and relayMessageUpdate uses code 3 when transfer is false.
        DlLiveChat.getInstance().relayMessage(new DlLiveChatControlView.Message(), 3, clientId);
    }

    @Override
    public void onReceiveControlTransferEvent(boolean transfer) {
        LogUtil.d(TAG, "onReceiveControlTransferEvent %b", transfer);
        // When control is transferred, the live-chat identity is updated with the fixed pair (2,
        // 1). Otherwise only SocialBridge changes: its relay role is set to 3 and it refreshes the
        // audience state.
        if (transfer) {
            DlLiveChat.getInstance().updateUserIdentify(2, 1);
        } else {
            SocialBridge.getInstance().setCurrentRelayRole(3).updateRelayAudienceState();
        }
    }

    @Override
    public void onRelayApplyTimeout(String clientId) {
        DlLiveChat.getInstance().relayMessage(new DlLiveChatControlView.Message(), 3, clientId);
    }

    @Override
    public void hideGameFloatView() {
        QueueFloatingManager.getInstance().stopQueue();
    }

    @Override
    public void recoveryControl(int roomRelayId) {
    }

    @Override
    public void retractControl(int clientId, String ip) {
        // DlLiveChat takes a list of client ids, so the single client and IP are wrapped in a
        // one-element list.
        List<RtspRoomRes.ClientId> list = new ArrayList<>(1);
        list.add(new RtspRoomRes.ClientId(clientId, ip));
        DlLiveChat.getInstance().retractControl(list);
    }

    @Override
    public void updateUserIdentify(int identity, int type) {
        LogUtil.d(TAG, "updateUserIdentify = %d, controlType = %d", identity, type);
        DlLiveChat.getInstance().updateUserIdentify(identity, type);
        // Stores the same identity and control type in SocialBridge, so the social side matches
        // DlLiveChat.
        SocialBridge.getInstance().setCurrentRelayRole(identity)
            .setControlType(type);
    }

    @Override
    public void getAllRelayApply(List<RelayBean> relayBeanList) {
        // A null or empty input still reaches setRelayMessages as an empty list, which replaces
        // the current apply list with nothing.
        ArrayList<DlLiveChatControlView.Message> messageList = new ArrayList<>(6);
        if (! ListUtils.isListEmpty(relayBeanList)) {
            for (RelayBean relayBean : relayBeanList) {
                try {
                    // Gson's UnsafeAllocator creates the message objects without running their
                    // constructors, so only the flag, user id and name set below are filled in. An
                    // entry that throws is logged and skipped, and the rest of the list is still
                    // built.
                    DlLiveChatControlView.Message message = UnsafeAllocator.create().newInstance(DlLiveChatControlView.Message.class);
                    DlLiveChatControlView.Message.MessageGameContent messageGameContent = UnsafeAllocator.create().newInstance(DlLiveChatControlView.Message.MessageGameContent.class);
                    messageGameContent.setFlag(relayBean.getRelayState());
                    DlLiveChatControlView.Message.MessageGameContent.UserInfo userInfo = UnsafeAllocator.create().newInstance(DlLiveChatControlView.Message.MessageGameContent.UserInfo.class);
                    userInfo.setId(relayBean.getUid());
                    userInfo.setName(relayBean.getUserName());

                    messageGameContent.setUserInfo(userInfo);
                    message.setContent(messageGameContent);

                    messageList.add(message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        DlLiveChat.getInstance().setRelayMessages(messageList);
        LogUtil.d(TAG, "当前申请人数" + JsonUtils.toJson(messageList));
    }

    @Override
    public void transferControl(int clientId, int controlType, String name) {
        DlLiveChat.getInstance().processControl(clientId, controlType, name);
    }

    @Override
    public void applyRelay() {
        DlLiveChat.getInstance().applayControl();
    }

    @Override
    public void relayMessageUpdate(boolean transfer, String name) {
        // Maps the transfer result to a relay code: true sends 2 and false sends 3, with the given
        // name.
        DlLiveChat.getInstance().relayMessage(new DlLiveChatControlView.Message(), transfer ? 2 : 3, name);
    }

    @Override
    public void receiveRelayApply(String requestData) {
        DlLiveChatControlView.Message message = JsonUtils.fromJsonOrNull(requestData, DlLiveChatControlView.Message.class);
        if (null != message) {
            // The incoming apply's flag is reset to 0 before it is passed on with relay code 1. A
            // JSON body that fails to parse is ignored silently.
            message.getContent().setFlag(0);
            DlLiveChat.getInstance().relayMessage(message, 1, "");
            LogUtil.d(TAG, "有人申请接力--- %s", requestData);
        }
    }

    @Override
    public String getErrorLogFilePath() {
        return com.lornelia.cloud.App.getErrorLogDir();
    }

    @Override
    public void updateLiveState(int liveState) {
        DlLiveChat.getInstance().updateLiveState(liveState);
    }

    @Override
    public int getClientId() {
        return DlLiveChat.getInstance().getClientId();
    }

    @Override
    public void trackFriendRelayShare(int type) {
        EventTracker.trackShareFrame(type);
    }

    @Override
    public void roomEnterRecharge(Context context, int roomId) {
        // 判断用户是否登录
        if (LoginGuard.shouldBlockAction(true)) {
            return;
        }

        // 判断是否是游客
        if (LoginGuard.promptQuickLoginForVisitor(context)) {
            return;
        }

        String title = context.getString(R.string.dl_recharge);
        // The room id is appended as a query parameter, for example roomId 42 gives the recharge
        // URL followed by "?room_id=42". The dl_recharge title is used both as the page title and
        // inside the event parameters.
        WebViewActivity.launch(context, title,
                WebViewActivity.appendEventParams(title, "", "", AppConstants.RECHARGE_RESTRUCTION_URL_ALT + "?room_id=" + roomId));
    }

    @Override
    public void launchWebView(String title, String url) {
        // The web view is started from the activity ActivityMgr reports as last, so no Context has
        // to be passed in.
        Activity activity = ActivityMgr.INST.getLastActivity();
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("webViewActUrl", url);
        intent.putExtra("webViewActTitle", title);
        activity.startActivity(intent);
    }

    @Override
    public boolean needShowNotifyInWebPage(Activity activity) {
        if (activity instanceof WebViewActivity) {
            // getUrl returns the page URL. Notifications are hidden on the recharge
            // page.
            String pageUrl = ((WebViewActivity) activity).getUrl();
            return ! pageUrl.contains("rechargeRestruction");
        }

        if (activity instanceof HomePageActivityNew) {
            // On the home page, notifications are hidden while the game tab is shown.
            return ! ((HomePageActivityNew) activity).isGameTabShowing();
        }

        // Any activity that is neither a web view nor the new home page always shows
        // notifications.
        return true;
    }

    @Override
    public void umShareLifeNotify(int requestCode, int resultCode, Intent data, Activity activity) {
        // Forwards the activity result to the share SDK so it can finish a pending share flow.
        UMShareAPI.get(activity).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void destroyRoom(int clientId, String ip) {
        DlLiveChat.getInstance().destroyRoom(String.valueOf(clientId), ip);
    }

    @Override
    public void setRelayVideoSource(String rawMode, String rawValue) {

    }

    @Override
    public void initCookie() {
        CookieManager.getInstance().getCookie("app-host.example");
        // Cookies are read from CacheStore as JSON, parsed into a name-to-value map and passed to
        // WebViewController to set on the web view.
        String json = CacheStore.INSTANCE.getCookies();
        Map<String, String> cookies = JsonUtil.fromJson(json, Map.class);
        WebViewController.initCookies(cookies);
    }

    @Override
    public void getSocialOpenState() {
        RxResponseUtil.subscribeResponse(ApiProvider.INSTANCE
                .getGatewayApi()
                .getSocialOpenState(PartnerManager.getChannelId()), new CommonSubscriber<ApiResult<SocialOpenStateModel>>() {
            @Override
            public void onNext(@NonNull ApiResult<SocialOpenStateModel> responseResult) {
                SocialOpenStateModel model = responseResult.getValue();
                if (model != null) {
                    boolean is_open_live = model.isIs_open_live();
                    SocialBridge.getInstance().setShowLiveInfo(is_open_live);
                    // The home pager's tab indices depend on the live flag. When live info is
                    // shown, voice is at index 2 and mine at index 3; otherwise they swap to 3 and
                    // 2. The indices are static fields, so the new order applies to any later
                    // reads.
                    HomeViewPagerAdapter.voiceIndex = SocialBridge.getInstance().isShowLiveInfo() ? 2 : 3;
                    HomeViewPagerAdapter.mineIndex = SocialBridge.getInstance().isShowLiveInfo() ? 3 : 2;
                }
            }
        });
    }

    @Override
    public void testConnectStream(Context context) {
        // Runs a parse followed by an auto-launched connect. Because connectRelayStream returns
        // early when relayConnectBean is null, the connect only goes ahead if this parse produced
        // a bean.
        parseRelayData("");
        connectRelayStream(context, true);
    }

    @Override
    public void trackError(String name) {
        EventTracker.trackApplicationError(ResourceUtils.getStringRes(R.string.web_socket_push), "100", name);
    }

    @Override
    public void executeBackgroundTask(Runnable runnable) {
        ThreadUtil.INST.execute(runnable);
    }

    @Override
    public void executeBackgroundTask(Runnable runnable, SimpleCallback callback) {
        // The callback runs on the same background thread, and only after runnable.run() returns
        // normally. If the runnable throws, the callback is skipped.
        ThreadUtil.INST.execute(() -> {
            runnable.run();
            if (callback != null) {
                callback.callback();
            }
        });
    }

    @Override
    public void forgoControl() {
        DlLiveChat.getInstance().forgoControl();
    }

    @Override
    public void getServiceState(String productCode, ServiceStateCallback callback) {
        // An empty product code returns with no request and never calls the callback.
        if (TextUtils.isEmpty(productCode)) {
            return;
        }
        RequestParams params = RequestParams.of().putParam("productCode", productCode);
        // Visitors are identified by device id with tourists "1". Other users are identified by
        // the stored phone number (empty by default) with tourists "0".
        if (UserPrefs.getUserType().equals("visitor")) {
            params.putParam("uname", IdentityManager.getDeviceId(AppInfo.getContext())).putParam("tourists", "1");
        } else {
            params.putParam("uname", SpUtils.getValueFrom(AppInfo.getContext(), "UserPhoneNum", ""));
            params.putParam("tourists", "0");
        }
        RxResponseUtil.subscribeEncrypted(ApiFactory.createApi(BaseApi.baseUrl, BaseApi.class)
                .getServiceState(params.getFilteredParams("totalControlSecret")), new CommonSubscriber<ApiResult<List<ServiceState>>>() {
            @Override
            public void onNext(@NonNull ApiResult<List<ServiceState>> listApiResult) {
                List<ServiceState> serviceStates = listApiResult.getValue();
                // Only the first ServiceState is examined. An empty or null list reports null to
                // the callback. A first state with a mode other than 0 produces no callback at
                // all.
                if (!ListUtils.isListEmpty(serviceStates)) {
                    ServiceState serviceState = serviceStates.get(0);
                    if (serviceState.getMode() == 0) {
                        // A mode-0 state without a cid or c_type, or a missing or inactive
                        // connection controller, reports null right away and does not wait for an
                        // event.
                        if (TextUtils.isEmpty(serviceState.getCid()) || TextUtils.isEmpty(serviceState.getC_type())) {
                            invokeCallback(false, callback);
                            return;
                        }

                        ConnectController controller = ServiceHelper.getInstance().getConnection();
                        if (null == controller || !controller.hasActivity()) {
                            invokeCallback(false, callback);
                            return;
                        }

                        // Any earlier pending subscription is disposed first, so a later request
                        // replaces the earlier one rather than both firing.
                        if (disposable != null && ! disposable.isDisposed()) {
                            disposable.dispose();
                        }
                        // The callback fires once with the serviceState captured here on the first
                        // NullableTextHolder event. The event's content is ignored.
                        disposable = RxEventBus.getInstance().subscribe(NullableTextHolder.class, (textHolder -> {
                            if (disposable != null && ! disposable.isDisposed()) {
                                disposable.dispose();
                            }
                            if (null != callback) {
                                callback.onServiceStateChanged(serviceState);
                            }
                        }));

                        // The event subscription is registered before the exit-server fetch
                        // starts, so an event that follows the fetch is not missed.
                        controller.fetchExitServerMsg(serviceState.getCid());
                    }
                } else {
                    invokeCallback(false, callback);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Request errors are logged by the base subscriber and then reported as a null
                // state.
                invokeCallback(false, callback);
            }
        }, "totalControlSecret");
    }

    private void invokeCallback(boolean networkEnable, ServiceStateCallback callback) {
        // Every caller passes false, so whenever a callback is given, it always receives null.
        if (null != callback && !networkEnable) {
            callback.onServiceStateChanged(null);
        }
    }

    @Override
    public void test(Context context) {

    }
}
