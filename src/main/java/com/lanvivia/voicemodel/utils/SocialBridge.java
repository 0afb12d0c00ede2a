/*
 * Acts as a process-wide singleton that links the voice room screens, the game streaming screen
 * reached through App.getAppBridge(), and a set of shared timers and caches. init() installs a
 * Rong IM connection listener and swaps the ActivityThread instrumentation for a proxy that turns
 * voice-room deep links into room entry. It also registers a local live-state receiver and
 * restores the last normally closed relay room. Relay updates, the live, mute and alert flags and
 * the control type are held here and pushed out through ILiveState, IAppBridge or the topmost
 * VoiceContract.View in ActivityMgr's stash. Push payloads are filtered by room password and
 * queued in mEnvelopePushQueue, where one banner shows at a time and each banner's finish callback
 * shows the next head. A chained chest countdown, a free-gift timer, a relay-refuse timer and
 * headset detection keep their state in fields that callers read through getters.
 */
package com.lanvivia.voicemodel.utils;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Instrumentation;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.lornelia.dlbaselib.immersionbar.ImmersionBar;
import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.agora.events.AgoraEventDispatcher;
import com.lanvivia.voicemodel.base.App;
import com.lanvivia.voicemodel.callback.ILiveState;
import com.lanvivia.voicemodel.callback.ITimerCallback;
import com.lanvivia.voicemodel.callback.SimpleCallback;
import com.lanvivia.voicemodel.callback.DataCallback;
import com.lanvivia.voicemodel.callback.agora.AgoraEventImpl;
import com.lanvivia.voicemodel.callback.bridge.IAppBridge;
import com.lanvivia.voicemodel.callback.relay.IStreamOperateRelay;
import com.lanvivia.voicemodel.callback.relay.IStreamOperateRelayApply;
import com.lanvivia.voicemodel.callback.relay.IVoiceRoomBridge;
import com.lanvivia.voicemodel.client.ApiClient;
import com.lanvivia.voicemodel.component.CommonSubscriber;
import com.lanvivia.voicemodel.component.lifecycle.ActivityMgr;
import com.lanvivia.voicemodel.component.lifecycle.callback.ActivityCallbackAdapter;
import com.lanvivia.voicemodel.contract.VoiceContract;
import com.lanvivia.voicemodel.message.CustomMessage;
import com.lanvivia.voicemodel.model.ChatroomInfos;
import com.lanvivia.voicemodel.model.ChestModel;
import com.lanvivia.voicemodel.model.EnvelopeInfoModel;
import com.lanvivia.voicemodel.model.EnvelopeModel;
import com.lanvivia.voicemodel.model.HotValueModel;
import com.lanvivia.voicemodel.model.FirstRechargeModel;
import com.lanvivia.voicemodel.model.GameBean;
import com.lanvivia.voicemodel.model.GameListModel;
import com.lanvivia.voicemodel.model.LotteryModel;
import com.lanvivia.voicemodel.model.ManagerModel;
import com.lanvivia.voicemodel.model.PayOrderResultModel;
import com.lanvivia.voicemodel.model.PushEnvelopeModel;
import com.lanvivia.voicemodel.model.PushEnvelopeResultModel;
import com.lanvivia.voicemodel.model.RecommendLiveBean;
import com.lanvivia.voicemodel.model.RelayConnectBean;
import com.lanvivia.voicemodel.model.RelayRespInfo;
import com.lanvivia.voicemodel.model.RoomModel;
import com.lanvivia.voicemodel.model.TrackUseServiceBean;
import com.lanvivia.voicemodel.model.UserBean;
import com.lanvivia.voicemodel.model.UserInfoModel;
import com.lanvivia.voicemodel.model.WhiteListModel;
import com.lanvivia.voicemodel.net.api.BaseApi;
import com.lanvivia.voicemodel.net.response.DLApiResponse;
import com.lanvivia.voicemodel.net.response.RespResult;
import com.lanvivia.voicemodel.ui.activity.buildRoom.BuildRoomActivity;
import com.lanvivia.voicemodel.ui.activity.room.activity.VoiceActivity;
import com.lanvivia.voicemodel.ui.activity.room.fragment.RoomActionCallback;
import com.lanvivia.voicemodel.widget.FloatViewManager;
import com.lanvivia.voicemodel.widget.dialog.FriendsCardDialog;
import com.lanvivia.voicemodel.widget.dialog.callback.DoubleButtonListener;
import com.scwang.smartrefresh.layout.api.RefreshHeader;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import io.reactivex.Observable;

/**
 * 多个模块之间的数据传送
 */
public class SocialBridge {


    private static final String TAG = "SocialBridge";

    /**
     * Set on the first initRongConnect call, so repeated init() calls install the IM connection
     * listener only once.
     */
    private boolean mRongConnectInit = false;

    /******************************** 直播：接力相关 **********************************/

    public static final String LIVE_ENABLE = "com.voice.model.live.enable";
    /**
     * Sent as a local broadcast extra-free action string; the value is not read anywhere in this
     * class.
     */
    public static final String ONLINE_INFO = "com.voice.model.online";
    /**
     * Compared against Activity.getSimpleName() in the lifecycle callback, so it must match the
     * simple class name of the service detail screen exactly.
     */
    public static final String GAME_INFO = "ServiceInfoActivityNew";

    /**
     * Sent through LocalBroadcastManager each time the game stream activity starts, so only
     * receivers registered with the same local manager see it.
     */
    public static final String ENTER_GAME = "com.voice.model.enter.game";

    /**
     * Kept in a field so unRegistAudioPlug can unregister the same receiver instance that
     * initAudioPluginBroadcast registered.
     */
    private BroadcastReceiver mAudioPlugReceiver;

    /**
     * The private constructor runs once, through the holder class, and registers an activity
     * lifecycle listener with ActivityMgr for the lifetime of the process. Start events drive the
     * service-usage tracking state machine and the overlay close. Destroy events of the game
     * stream screen restore the floating room window and run any pending service release.
     */
    private SocialBridge() {
        ActivityMgr.INST.registerActivityEvent(new ActivityCallbackAdapter() {

            @Override
            public void onActivityStart(Activity activity) {
                super.onActivityStart(activity);
                if (TextUtils.equals(activity.getClass().getSimpleName(), GAME_ACTIVITY_NAME)) {
                    PermissionKit.closeOverLay();
                    LocalBroadcastManager.getInstance(App.get()).sendBroadcast(new Intent(ENTER_GAME));
                    LogUtil.d(TAG, "流桌面enter");
                    // Tracking only uploads when the service detail screen was seen first and
                    // moved the status to 600; the bean is cleared afterwards, so one
                    // startTractUsedService call yields at most one upload.
                    if (mTrackUseServiceBean != null && mTrackUseServiceBean.getTractStatus() == 600) {
                        OnLayUtils.uploadEnterGameEvent(mTrackUseServiceBean.getRoomId(), mTrackUseServiceBean.getRoomType());
                        mTrackUseServiceBean = null;
                    }
                }
                if (TextUtils.equals(activity.getClass().getSimpleName(), GAME_INFO)) {
                    LogUtil.d(TAG, "服务详情---enter");
                    // Status 0 on the detail screen advances the tracking bean to 600; any other
                    // status discards it, so seeing the detail screen twice without reaching the
                    // game screen drops the tracking.
                    if (mTrackUseServiceBean != null && mTrackUseServiceBean.getTractStatus() == 0) {
                        mTrackUseServiceBean.setTractStatus(600);
                    } else {
                        mTrackUseServiceBean = null;
                    }
                }
            }

            @Override
            public void onActivityDestroyed(Activity activity, Activity last) {
                super.onActivityDestroyed(activity, last);
                if (TextUtils.equals(activity.getClass().getSimpleName(), GAME_ACTIVITY_NAME)) {
                    LogUtil.d(TAG, "从流桌面到房间内");

                    // When no activity is below, a placeholder name is compared, which can never
                    // equal the VoiceActivity simple name, so the float is shown in that case too.
                    boolean isVoiceActivity = TextUtils.equals((last == null ? "空" : last.getClass().getSimpleName()), VoiceActivity.class.getSimpleName());

                    // The float is only restored while a room is joined (room id not 0) and the
                    // screen underneath is not already the voice room itself.
                    if (ImKit.getInstance().getRoomId() != 0 && !isVoiceActivity) {
                        FloatViewManager.showFloat();
                    }
                    // A pending service-release request is acted on only when the game screen goes
                    // away, and the flag is reset so the release runs once per request.
                    if (mTerminateServiceFlag != 0) {
                        LogUtil.d(TAG, "存在注销服务enter");
                        onServiceRelease();
                        mTerminateServiceFlag = 0;
                    }
                }
            }
        });
    }

    /**
     * Holder idiom: the JVM initialises SocialBridgeHolder on the first getInstance call, giving
     * lazy, once-only construction without explicit locking.
     */
    private static class SocialBridgeHolder {
        private static final SocialBridge Instance = new SocialBridge();
    }

    public static SocialBridge getInstance() {
        return SocialBridgeHolder.Instance;
    }

    private int mLiveState = 0; //开播的状态
    private int mMuteState = 0; //禁言的状态
    private int mAlertState = 0; //警告的状态
    private boolean mAudioPlugOn; //是否插入耳机
    private boolean mAudioPlugRegister; //防止重复注册耳机广播
    private boolean mBluetoothState; //蓝牙耳机是否插入
    private int mUserRole = 0; //用户在房间的角色[0普通,1超管,2管理]

    public boolean isSuperManager() {
        return mSuperManager;
    }

    private boolean mSuperManager = false; //标识自身是否是超管
    private List<ManagerModel> mAllManagers;
    private String mConnectIp;
    /**
     * Minutes for each successive chest stage; every use multiplies by 1000 * 60, so stage 0 lasts
     * 3 * 60000 = 180000 and stages 3 to 5 last 300000. The array length (six) is the number of
     * chests per room session.
     */
    private final int[] mChestTimeArr = {3, 3, 3, 5, 5, 5}; //区间时间
    /**
     * Starts at the first stage's full length (180000) and is overwritten by each tick, so
     * getCurrentChestFuture can report the remaining time even to callbacks added mid-countdown.
     */
    private long mCurrentChestFuture = mChestTimeArr[0] * 1000 * 60; //当前宝箱剩余时间
    private int mChestIndex = 0;
    /**
     * Budget of extra uploadChest attempts after a failure; a success restores it to 3, so at most
     * four requests are made for one chest.
     */
    private int mChestRetry = 3; //默认重试3次
    private TimerKit mChestTimer; //宝箱倒计时
    private List<ITimerCallback> mChestTimerCallbacks; //宝箱计时回调
    private List<ITimerCallback> mFreeTimeCallback;
    private boolean mShowLiveInfo = true; //展示是否直播间
    private long mAudienceStartTime; //观众开始时间
    private IStreamOperateRelay mStreamOpenRelayCallback; //操作接力回调
    @Deprecated
    private IStreamOperateRelayApply mStreamOperateRelayApplyCallback; //同意拒绝
    private String mConnectInfo; //服务器信息
    private TimerKit mFreeGiftTimer; //免费礼物定时器
    /**
     * Callbacks waiting for the game stream to reach stage 6; updateConnectState fires and then
     * clears them, so each registration runs at most once.
     */
    private final Vector<SimpleCallback> mGameConnectEvents = new Vector<>(1); //流桌面连接成功回调
    private final Vector<IVoiceRoomBridge> mVoiceRoomBridges = new Vector<>(1);
    private Constructor<?> mRefreshConstructor;
    public static final String GAME_ACTIVITY_NAME = "GameStreamActivity";

    private RelayConnectBean mRelayConnectBean; //流桌面使用

    private int mRelayOpenState;
    private volatile int mControlType;
    private final boolean mFromEnvelopePush = false;

    public int getOwnerRelayStatus() {
        return mOwnerRelayStatus;
    }

    private volatile int mOwnerRelayStatus = 1;
    private String mLastRelayRoomId; //最后一次决定正常关闭的
    private volatile boolean mRelayOwnerExit = false;
    private boolean mFirstRechargeEnable;
    private ILiveState mILiveState;
    private boolean mSuperEnvelopeAnimated;
    private volatile int mCurrentRelayRole;
    private final Vector<ImGroupManager.MasConnect> mMasConnects = new Vector<>(2);
    /**
     * Holds pending banner payloads (EnvelopeModel or PushEnvelopeModel) in arrival order; index 0
     * is treated as the banner currently showing or next to show. A Vector is used because items
     * are added from network callbacks and removed from UI callbacks.
     */
    private final Vector<Object> mEnvelopePushQueue = new Vector<>();
    private int mTerminateServiceFlag;
    /**
     * Integer.MAX_VALUE marks "not set": getBannerShowY then computes a position itself, while any
     * other value is used as the banner Y position as is.
     */
    private int mBannersShowY = Integer.MAX_VALUE;
    private volatile int mGameStreamStage; //流桌面连接状态
    private View mEnvelopePushView;
    /**
     * Written from relay updates and read by other components; volatile so a read on another
     * thread sees the latest updateRoom result.
     */
    private volatile boolean mServerRelayStart = false; //标识是否开启接力
    private final List<AgoraEventImpl> mAgoraEvents = new ArrayList<>(2);
    private AgoraEventDispatcher mEventHandlerProxy;
    private volatile int mRelayClientId; //自身在服务端的客户端id
    private long mTokenExpireInternal; //连续1000ms内的token过期只处理一次
    private Vector<ValueAnimator> mNotifyAnimationList;


    /**
     * Order matters only in that every step is guarded on its own: the IM listener, the
     * instrumentation hook, the live-state receiver and the stored relay room id are set up
     * independently. The refresh header class is looked up by name so this module does not link
     * against it; if the class is absent the exception is printed and getRefreshHeader later
     * returns null.
     */
    public void init() {
        initRongConnect();
        hookInstrumentation();
        initGameReceiver();
        initRelayState();
        try {
            Class<?> aClass = Class.forName("com.lornelia.cloud.app.messagenew.refresheader.DLRefreshHeader");
            mRefreshConstructor = aClass.getDeclaredConstructor(Context.class);
        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    private void initRelayState() {
        // Restores the room id saved under "relay_normal"; an empty string means no relay room was
        // recorded, and isRelayNormalState compares against this value.
        mLastRelayRoomId = (String) SPUtils.get("relay_normal", "");
        LogUtil.d(TAG, "接力上次正常关闭 = %s", mLastRelayRoomId);
    }


    /**
     * Uses reflection on the hidden ActivityThread: currentActivityThread() returns the process's
     * thread object, whose mInstrumentation field is replaced by an InstrumentationProxy wrapping
     * the original. Afterwards every startActivity that goes through the instrumentation reaches
     * InstrumentationProxy.execStartActivity. Any reflective failure is printed and leaves the
     * original instrumentation in place.
     */
    public void hookInstrumentation() {
        try {

            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            Method currentActivityThread = activityThreadClass.getDeclaredMethod("currentActivityThread");
            currentActivityThread.setAccessible(true);
            Object activityThread = currentActivityThread.invoke(null);

            Field field = activityThreadClass.getDeclaredField("mInstrumentation");
            field.setAccessible(true);
            Instrumentation instrumentation = (Instrumentation) field.get(activityThread);

            field.set(activityThread, new InstrumentationProxy(instrumentation));
        } catch (Exception e) {
            e.printStackTrace();

        }

    }


    /**
     * With a cached manager list the role is recomputed locally: the flags are reset first because
     * isManagers only writes them when the current user is found, so a user removed from the list
     * ends up as role 0. Without a cache the list is fetched from the server.
     */
    public void getSuperManager() {
        if (mAllManagers == null) {
            getManagerList();
        } else {
            mSuperManager = false;
            mUserRole = 0;
            isManagers();
        }
    }


    /**
     * Skips the request when no usable token is stored. mSuperManager is cleared before the
     * request, so until the response arrives the user is reported as not a super manager.
     */
    public void getManagerList() {
        if (requireToken()) {
            return;
        }
        mSuperManager = false;
        Utils.getServiceMethod(0).getManagerList()
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleHttpResult())
                .subscribe(new CommonSubscriber<RespResult<ArrayList<ManagerModel>>>() {
                    @Override
                    public void onNext(@NonNull RespResult<ArrayList<ManagerModel>> arrayListRespResult) {
                        // getIncludeNull may yield null; the cache is only evaluated when data
                        // arrived, leaving mAllManagers null so the next getSuperManager call
                        // fetches again.
                        ArrayList<ManagerModel> data = arrayListRespResult.getIncludeNull();
                        mAllManagers = data;
                        if (mAllManagers != null) {
                            isManagers();
                        }
                    }
                });
    }


    /**
     * Walks the cached managers and stops at the first entry whose user id equals the logged-in
     * uid: is_super 1 gives role 1 and super flag true, anything else gives role 2. If no entry
     * matches, the previous values stay.
     */
    private void isManagers() {
        for (ManagerModel model : mAllManagers) {
            if (TextUtils.equals(model.getUser().getUserId(), App.getUid())) {
                mSuperManager = model.getIs_super() == 1;
                mUserRole = !mSuperManager ? 2 : 1;
                break;
            }
        }
    }


    /**
     * Answers for any user id from the cached list only; before the list is loaded, or for an id
     * not in it, the result is false.
     */
    public boolean isSuperManager(String userId) {
        if (mAllManagers != null) {
            for (ManagerModel model : mAllManagers) {
                if (TextUtils.equals(model.getUser().getUserId(), userId)) {
                    return model.getIs_super() == 1;
                }
            }
        }
        return false;
    }


    /**
     * True means no usable token: an empty value or the literal text "null" both count as missing.
     */
    public boolean requireToken() {
        String token = SPUtils.getToken();
        return TextUtils.isEmpty(token) || TextUtils.equals("null", token);
    }

    /**
     * Debounces token-expiry handling: a call within 1000 ms of the previous one returns true at
     * once. The timestamp is updated on every call, so a steady stream of calls 500 ms apart keeps
     * returning true. Otherwise the result is whether the top activity's simple name is
     * QuickLoginActivity.
     */
    public boolean inLoginActivity() {
        long now = SystemClock.uptimeMillis();
        if (now - mTokenExpireInternal < 1000) {
            LogUtil.d(TAG, "token过期----间隔 return");
            mTokenExpireInternal = now;
            return true;
        }
        mTokenExpireInternal = now;
        Activity lastActivity = ActivityMgr.INST.getLastActivity();
        return lastActivity != null && TextUtils.equals(lastActivity.getClass().getSimpleName(), "QuickLoginActivity");
    }


    /******************************** 游戏直播接力 start *********************************/

    public SocialBridge setLastRelayRoomId(String lastRelayRoomId) {
        mLastRelayRoomId = lastRelayRoomId;
        return this;
    }

    /**
     * True only when the given room id equals the one stored as last normally closed; after
     * destroyRelayRoom the stored value is empty, so only an empty argument matches.
     */
    public boolean isRelayNormalState(String roomIdStr) {
        return TextUtils.equals(roomIdStr, mLastRelayRoomId);
    }

    /**
     * Asks the app bridge to destroy the room and clears the stored relay room id;
     * App.getAppBridge() is used without a null check here.
     */
    public void destroyRelayRoom(int roomId) {
        LogUtil.d(TAG, "destroyRelayRoom room");
        App.getAppBridge().destroyRoom(roomId, "");
        getInstance().setLastRelayRoomId("");
    }

    public void setFirstRechargeEnable(boolean firstRechargeEnable) {
        mFirstRechargeEnable = firstRechargeEnable;
    }

    public boolean isFirstRechargeEnable() {
        return mFirstRechargeEnable;
    }

    public boolean isRelayOwnerExit() {
        return mRelayOwnerExit;
    }

    public SocialBridge setRelayOwnerExit(boolean relayOwnerExit) {
        mRelayOwnerExit = relayOwnerExit;
        LogUtil.d(TAG, "setRelayOwnerExit = %b", mRelayOwnerExit);
        return this;
    }

    public int getRelayClientId() {
        return mRelayClientId;
    }

    public void updateClientId(int relayClientId) {
        mRelayClientId = relayClientId;
        LogUtil.d(TAG, "updateClientId clientId = %d", mRelayClientId);
    }

    public String getConnectInfo() {
        // Never returns null, so callers can concatenate or compare the result directly.
        return TextUtils.isEmpty(mConnectInfo) ? "" : mConnectInfo;
    }

    public SocialBridge setServerRelayStart(boolean serverRelayStart) {
        mServerRelayStart = serverRelayStart;
        return this;
    }

    public boolean isServerRelayStart() {
        return mServerRelayStart;
    }

    public SocialBridge setOwnerRelayStatus(int ownerRelayStatus) {
        mOwnerRelayStatus = ownerRelayStatus;
        LogUtil.d(TAG, "多p房主 状态 = %d", mOwnerRelayStatus);
        return this;
    }

    /**
     * Bridges are notified on relay state sync (role 1 updateRoom) and on game stream stage 6;
     * removeVoiceBridge drops all of them at once rather than a single one.
     */
    public void addVoiceBride(IVoiceRoomBridge roomBridge) {
        mVoiceRoomBridges.add(roomBridge);
    }

    public void removeVoiceBridge() {
        mVoiceRoomBridges.clear();
    }

    /**
     * Maps the relay message type to a small code first, then acts on the code; an empty type
     * returns early and an unrecognised type stays -1 and matches no case.
     */
    public void dispatchRelayResp(RelayRespInfo respInfo) {
        String type = respInfo.getType();
        if (TextUtils.isEmpty(type)) {
            return;
        }
        int code = -1;
        switch (type) {
            case "updateRoom":
                code = 0;
                break;
            case "processControl":
                code = 1;
                break;
            case "anchorOnline":
                code = 2;
                break;
            case "anchorOffline":
                code = 3;
                break;
        }
        switch (code) {
            case 0: //接力中拉取更新接口
                LogUtil.d(TAG, "relay updateRoom");
                // The server relay flag is taken from every updateRoom message, whatever the
                // current role; only role 1 also pushes it to the registered voice room bridges.
                mServerRelayStart = respInfo.isRelay();
                if (mCurrentRelayRole == 1) {
                    for (IVoiceRoomBridge bridge : mVoiceRoomBridges) {
                        bridge.syncRelayState(respInfo.isRelay());
                    }
                }
                // Client list handling is shared by both roles, after the relay flag has been
                // recorded.
                relayUpdateRoomInner(respInfo.getClients());
                break;
            case 1:
                break;
            case 2:
                // Owner online and offline messages only flip mRelayOwnerExit;
                // relayUpdateRoomInner also derives the same flag from the client list.
                setRelayOwnerExit(false);
                break;
            case 3:
                setRelayOwnerExit(true);
                break;
        }
    }

    /**
     * Scans the client list once to find this device's status (the entry whose client id equals
     * getRelayClientId) and whether the room owner is present. If several entries share the client
     * id, the last one wins; if none matches, the status stays -1. getVoiceView is dereferenced
     * without a null check, so a voice room screen must be in the stash.
     */
    private void relayUpdateRoomInner(List<RelayRespInfo.Client> clients) {
        VoiceContract.View voiceView = SocialBridge.getInstance().getVoiceView();
        VoiceContract.VoiceLive liveView = getLiveView();
        int currentStatus = -1;
        boolean findOwner = false;
        for (RelayRespInfo.Client client : clients) {
            if (client.getClientId() == getRelayClientId()) {
                currentStatus = client.getStatus();
            }
            if (TextUtils.equals(client.getUid(), voiceView.getOwnerUid())) {
                findOwner = true;
            }
        }
        // The owner counts as gone whenever the room owner's uid is absent from this update,
        // overriding any earlier anchorOnline or anchorOffline message.
        mRelayOwnerExit = !findOwner;
        // Role 1 always forwards the full client list to the live view. If this device's entry has
        // status 1 while the control type is 3, the live view is told the audience stopped
        // relaying, the control type becomes 1 and the bridge is updated with identity 1.
        if (mCurrentRelayRole == 1) {
            int finalCurrentStatus = currentStatus;
            App.execute(() -> {
                liveView.onReceiveServerUpdateRoom(clients, false);
                if (finalCurrentStatus == 1 && mControlType == 3) {
                    liveView.onAudienceStopRelay();
                    mControlType = 1;
                    IAppBridge appBridge = App.getAppBridge();
                    if (appBridge != null) {
                        appBridge.updateUserIdentify(mCurrentRelayRole, 1);
                    }
                }
            });
        } else if (mCurrentRelayRole == 2) {
            // Role 2 ignores the rest of the update when the owner is missing, so no control-loss
            // handling happens while the owner is offline.
            if (mRelayOwnerExit) {
                LogUtil.d(TAG, "观众 updateRoom 时 主播下线 return");
                return;
            }
            /*
             * 接受updateRoom是0 且 不是未接力状态 说明被抢
             */
            if (currentStatus == 0 && mControlType != 3) {
                LogUtil.d(TAG, "观众已经变为没权限---");
                // UI and bridge work runs through App.execute; the control type is not changed
                // here, only the bridge identity (3) and the live view are told.
                App.execute(() -> {
                    IAppBridge appBridge = App.getAppBridge();
                    if (appBridge != null) {
                        appBridge.updateUserIdentify(mCurrentRelayRole, 3);
                    }
                    liveView.remoteAbortControl();
                });
            }
        }
    }


    /**
     * Removes the banner that is on screen and advances the queue. The field is cleared before any
     * work, so a second call or a late finish callback sees no view. Only a visible view triggers
     * removal of the queue head and display of the next item; a hidden or missing view only resets
     * the field.
     */
    public void removeEnvelopePushView(Activity activity) {
        View pushView = mEnvelopePushView;
        mEnvelopePushView = null;
        if (pushView != null && pushView.getVisibility() == View.VISIBLE) {
            try {
                // Listeners of running banner animations are detached before the view leaves its
                // parent, so they cannot touch the removed view afterwards.
                SocialBridge.getInstance().clearNotifyAnimation();
                ViewParent parent = pushView.getParent();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(pushView);
                }

                try {
                    // The head is assumed to be the banner being removed; an empty queue throws,
                    // which is printed and ignored.
                    mEnvelopePushQueue.remove(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reset before advancing because every show method returns early while this flag
                // is set.
                mSuperEnvelopeAnimated = false;
                if (mEnvelopePushQueue.size() != 0) {
                    onLastPushFinish();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        LogUtil.d(TAG, "reset mEnvelopePushView = " + mEnvelopePushView);
    }

    /**
     * Unlike setLiveState, this stores the state and pushes it to the app bridge rather than to
     * ILiveState, and it does not skip unchanged values.
     */
    public void updateStreamLiveState(int netState) {
        mLiveState = netState;
        App.getAppBridge().updateLiveState(netState);
    }

    public void setILiveState(ILiveState ILiveState) {
        mILiveState = ILiveState;
    }

    /**
     * 保证底层设置改变时，及时通知;
     */
    public void setAlertState(int alertState) {
        // Alert, mute and relay-open changes are always pushed, even when unchanged; mILiveState
        // must have been set through setILiveState beforehand.
        mAlertState = alertState;
        mILiveState.receive(getLiveParaMap());
    }

    public void setMuteState(int muteState) {
        mMuteState = muteState;
        mILiveState.receive(getLiveParaMap());
    }

    public void setLiveState(int state) {
        LogUtil.d(TAG, "setLiveState %d", state);
        // Repeated identical live states are dropped here, so listeners only see actual changes of
        // the live flag.
        if (mLiveState == state) {
            LogUtil.d(TAG, "setLiveState %d,return", state);
            return;
        }
        mLiveState = state;
        mILiveState.receive(getLiveParaMap());
    }

    /**
     * @param state open / close 开关接力
     */
    public SocialBridge setRelayOpenState(int state) {
        // Pushes the whole parameter map rather than the single flag, so the receiver always gets
        // a consistent snapshot of all six values.
        mRelayOpenState = state;
        HashMap<String, Object> params = getLiveParaMap();
        mILiveState.receive(params);
        return this;
    }

    public SocialBridge setControlType(int controlType) {
        mControlType = controlType;
        return this;
    }

    public SocialBridge setCurrentRelayRole(int currentRelayRole) {
        mCurrentRelayRole = currentRelayRole;
        return this;
    }

    public int getCurrentRelayRole() {
        return mCurrentRelayRole;
    }

    /**
     * Builds a snapshot of six values, each converted to a string; for example live 2, mute 0,
     * alert 0, relay open 1, role 1 and control type 3 give the strings "2", "0", "0", "1", "1"
     * and "3" under their keys.
     */
    public HashMap<String, Object> getLiveParaMap() {
        HashMap<String, Object> params = new HashMap<>(6);
        params.put("live", String.valueOf(mLiveState));
        params.put("mute", String.valueOf(mMuteState));
        params.put("alert", String.valueOf(mAlertState));
        params.put("gamerelay", String.valueOf(mRelayOpenState));
        params.put("userIdentity", String.valueOf(mCurrentRelayRole));
        params.put("controlType", String.valueOf(mControlType));
        LogUtil.d(TAG, "参数map = %s", params.toString());
        return params;
    }


    public void updateRelayAudienceState() {
        mILiveState.receive(getLiveParaMap());
    }

    /**
     * @param uid 远端id
     * @param agree 是否同意
     */
    public void onStreamOperateRelayApplyResult(String uid, boolean agree) {
        // Only the bridge is told of the decision; the deprecated apply callback field is only
        // printed in the log.
        LogUtil.d(TAG, "流桌面同意拒绝 ,uid = %s,confirm  = %b --" + mStreamOperateRelayApplyCallback, uid, agree);
        IAppBridge appBridge = App.getAppBridge();
        if (appBridge != null) {
            appBridge.relayMessageUpdate(agree, uid);
        }
    }


    /**
     * @param status 是否成功
     * @param open   是否开启接力
     */
    public void onStreamOperateRelayResult(boolean status, boolean open) {
        // The relay open state is only updated on success, so a failed open keeps the previous
        // value.
        if (status) {
            setRelayOpenState(open ? 1 : 0);
        }
        // A pending callback from operateOpenRelay takes precedence and is consumed once: the
        // operation is reported as 1 for open and 2 for close. Without a pending callback the
        // result goes to the bridge instead, with the same codes.
        if (mStreamOpenRelayCallback != null) {
            mStreamOpenRelayCallback.callback(status, open ? 1 : 2);
            mStreamOpenRelayCallback = null;
            LogUtil.d(TAG, "流桌面接力状态 success = %b,open = %b", status, open);
            return;
        }
        // App.getAppBridge() is used without a null check on this path.
        IAppBridge appBridge = App.getAppBridge();
        appBridge.notifyStreamRelayOpenState(status, open ? 1 : 2);
    }

    public void notifyStreamRelayStateChange(boolean relay) {
        IAppBridge appBridge = App.getAppBridge();
        if (appBridge != null) {
            appBridge.notifyStreamRelayStateChange(relay);
        }
    }


    /**
     * 操作流桌面开启关闭接力
     *
     * @param open    具体操作，是否开启接力
     * @param success 结果回调，是否成功
     */
    public void operateOpenRelay(boolean open, IStreamOperateRelay success) {
        // The callback is stored only when a live view exists; with no voice room screen nothing
        // is requested and the callback is never invoked.
        LogUtil.d(TAG, "开启游戏接力 = %b", open);
        VoiceContract.VoiceLive liveView = getLiveView();
        if (liveView != null) {
            mStreamOpenRelayCallback = success;
            liveView.openRelay(open);
        }
    }

    /**
     * 接受流桌面发来的接力申请，然后回复
     *
     * @param agree      是否同意申请
     * @param applyUid   流桌面用户id
     * @param controlUId 远端用户controlId,用于发送消息使用
     */
    public void operateRelayApply(boolean agree, String applyUid, int controlUId, IStreamOperateRelayApply success) {
        // The result callback parameter is not kept; the outcome arrives later through
        // onStreamOperateRelayApplyResult.
        LogUtil.d(TAG, "主播同意接力 = %b, uid = %s, 主控 = %d", agree, applyUid, controlUId);
        VoiceContract.VoiceLive liveView = getLiveView();
        if (liveView != null) {
            liveView.streamOperateRelayApply(agree, applyUid, controlUId);
        }
    }

    /**
     * Walks the activity stash from the newest entry backwards and returns the first activity
     * implementing VoiceContract.View, so the topmost voice room screen wins even if other screens
     * lie above it. Returns null when none is stashed.
     */
    public VoiceContract.View getVoiceView() {
        Activity activity;
        List<Activity> list = ActivityMgr.INST.getStashList();
        for (int i = list.size() - 1; i >= 0; i--) {
            activity = list.get(i);
            if (activity instanceof VoiceContract.View) {
                return (VoiceContract.View) activity;
            }
        }
        return null;
    }

    public VoiceContract.VoiceLive getLiveView(VoiceContract.View voiceView) {
        if (voiceView == null) {
            return null;
        }
        return voiceView.getLiveView();
    }

    /**
     * Same lookup as getLiveView(View) but starting from the stash; null when no voice screen or
     * no live part exists.
     */
    public VoiceContract.VoiceLive getLiveView() {
        VoiceContract.View voiceView = getVoiceView();
        if (voiceView != null) {
            return voiceView.getLiveView();
        }
        return null;
    }

    /**
     * 直播房进入是否接力房间
     */
    public boolean relayRoom() {
        // A relay room is recognised by room sub type 2 of the live view; without a live view the
        // answer is false.
        VoiceContract.VoiceLive liveView = getLiveView();
        if (liveView == null) {
            return false;
        }
        return liveView.getRoomSubType() == 2;
    }

    /**
     * Both control calls are no-ops when the app bridge is not registered.
     */
    public void retractControl(int clientId, String reason) {
        IAppBridge appBridge = App.getAppBridge();
        if (appBridge != null) {
            appBridge.retractControl(clientId, reason);
            LogUtil.d(TAG, "主播收回权限 clientId= %d", clientId);
        }
    }

    public void tranferControl(int source, int dest, String reason) {
        IAppBridge appBridge = App.getAppBridge();
        if (appBridge != null) {
            appBridge.transferControl(source, dest, reason);
        }
    }

    public void closeGameFloatView() {
        IAppBridge appBridge = App.getAppBridge();
        if (appBridge != null) {
            appBridge.hideGameFloatView();
        }
    }

    /**
     * 释放上一个定时器
     */
    public void releaseLastFreeTimer() {
        // Only releases; the field keeps the old timer, and startFreeTimer replaces it without
        // releasing, so this must be called before starting a new one.
        if (mFreeGiftTimer != null) {
            mFreeGiftTimer.release();
        }
    }


    /**
     * Counts down 180000 with a 1000 step, on the same scale as the chest timer's minutes * 60000,
     * and fans every tick and the finish out to all registered free-gift callbacks.
     * onFinishWithData is not used for this timer.
     */
    public void startFreeTimer() {
        mFreeGiftTimer = new TimerKit(180000, 1000);
        mFreeGiftTimer.start();
        mFreeGiftTimer.setTimerCallback(new ITimerCallback() {
            @Override
            public void onTick(long future) {
                if (mFreeTimeCallback != null) {
                    for (ITimerCallback callback : mFreeTimeCallback) {
                        callback.onTick(future);
                    }
                }
            }

            @Override
            public void onFinish() {
                if (mFreeTimeCallback != null) {
                    for (ITimerCallback callback : mFreeTimeCallback) {
                        callback.onFinish();
                    }
                }
            }

            @Override
            public void onFinishWithData(Object o) {

            }
        });
    }


    /**
     * The callback list is created lazily; adding the same callback twice makes it receive each
     * tick twice.
     */
    public void addFreeTimerCallback(ITimerCallback callback) {
        if (mFreeTimeCallback == null) {
            mFreeTimeCallback = new ArrayList<>(2);
        }
        mFreeTimeCallback.add(callback);
        LogUtil.d(TAG, "addFreeTimerCallback size = %d", mFreeTimeCallback.size());
    }

    public void removeFreeTimerCallback(ITimerCallback callback) {
        if (mFreeTimeCallback != null) {
            LogUtil.d(TAG, "removeFreeTimerCallback before  = %d", mFreeTimeCallback.size());
            mFreeTimeCallback.remove(callback);
            LogUtil.d(TAG, "removeFreeTimerCallback after = %d", mFreeTimeCallback.size());
        }
    }

    /**
     * Keeps the list object and only empties it, so later adds reuse it.
     */
    public void clearFreeTimerCallback() {
        if (mFreeTimeCallback != null) {
            mFreeTimeCallback.clear();
            LogUtil.d(TAG, "clearFreeTimerCallback size  = %d", mFreeTimeCallback.size());

        }
    }

    /**
     * 发送申请接力，远端房主会发送消息过来
     */
    public void applyRelay() {
        IAppBridge appBridge = App.getAppBridge();
        if (appBridge != null) {
            appBridge.applyRelay();
        }
    }

    /**
     * Gives the live view of the top activity the chance to interrupt its stream and decide when
     * to run the callback. If the top activity is not a voice screen or has no live view, the
     * callback runs at once and false is returned.
     */
    public boolean interruptForLiveAnimation(RoomActionCallback callback) {
        Activity self = ActivityMgr.INST.getLastActivity();
        if (self instanceof VoiceContract.View) {
            VoiceContract.VoiceLive liveView = ((VoiceContract.View) self).getLiveView();
            if (liveView != null) {
                return liveView.interruptStream(callback);
            }
        }
        if (callback != null) {
            callback.onTrigger();
        }
        return false;
    }

    /**************************  用户进入房间在线情况 start ****************************/

    public void onUserEnterRoom(int roomId) {
        // Room 0 means leaving: the chest countdown is reset. Entering a different room stores its
        // id and resets; entering the same room again leaves the running countdown untouched.
        LogUtil.d(TAG, "onUserEnterRoom  roomId = %d", roomId);
        if (roomId == 0) {
            resetChestTimer();
            return;
        }
        if (mChestRoomId != roomId) {
            mChestRoomId = roomId;
            resetChestTimer();
        }
    }

    /**
     * Only a real token triggers the post-login loads; tokens containing "android" return early.
     * The persons-room, ignore-tag and luck-box loads skip themselves once cached, while the
     * manager and first-recharge checks run again each time.
     */
    public void onUserLoginEnter() {
        String token = SPUtils.getToken();
        if (!TextUtils.isEmpty(token) && !TextUtils.equals("null", token)) {
            if (token.contains("android")) {
                return;
            }
            getSuperManager();
            checkFirstRecharge();
            getIgnoreTags();
            initPersonsRoom();
            getLuckBoxData();
        }
    }


    /**
     * Starts or resumes the chained chest countdown for stage mChestIndex; once the index passes
     * the last stage (6 or more) nothing happens. An existing timer is kept and only gets a fresh
     * callback, so a repeated call does not restart the countdown.
     */
    public void startChestTimer() {
        if (mChestIndex <= mChestTimeArr.length - 1) {
            if (mChestTimer == null) {
                mChestTimer = new TimerKit(mChestTimeArr[mChestIndex] * 1000 * 60, 1000);
                mChestTimer.start();
            }
            LogUtil.d(TAG, "开始第 %d --个 时间 = %d", mChestIndex, mChestTimeArr[mChestIndex]);
            // The callback is replaced on each call, so only the most recent startChestTimer
            // call's callback drives the chain.
            mChestTimer.setTimerCallback(new ITimerCallback() {
                @Override
                public void onTick(long future) {
                    mCurrentChestFuture = future;
                    if (mChestTimerCallbacks != null) {
                        for (ITimerCallback callback : mChestTimerCallbacks) {
                            callback.onTick(future);
                        }
                    }
                }

                @Override
                public void onFinish() {
                    if (mChestTimerCallbacks != null) {
                        for (ITimerCallback callback : mChestTimerCallbacks) {
                            callback.onFinish();
                        }
                    }
                    // Precomputes the next stage's full length before the index moves, e.g.
                    // finishing stage 2 gives 5 * 60000 = 300000; after the last stage it is 0.
                    mCurrentChestFuture = mChestIndex + 1 <= mChestTimeArr.length - 1 ? mChestTimeArr[mChestIndex + 1] * 1000 * 60 : 0;
                    // The finished chest is reported to the server before the next timer is
                    // created; uploadChest results reach callbacks through onFinishWithData.
                    uploadChest();
                    // Clearing the timer before recursion is required: startChestTimer only
                    // creates a new TimerKit when the field is null, so without this the chain
                    // would reuse the finished timer.
                    mChestTimer = null;
                    mChestIndex++;//下次准备开启
                    syncChestIndex(mChestIndex);
                    startChestTimer();
                }

                @Override
                public void onFinishWithData(Object o) {

                }
            });

        }
    }


    /**
     * Sets the stage and the remaining time to that stage's full length, or 0 past the end; e.g.
     * index 4 gives 300000 and index 6 gives 0.
     */
    public void syncChestIndex(int chestIndex) {
        mChestIndex = chestIndex;
        if (mChestIndex <= mChestTimeArr.length - 1) {
            mCurrentChestFuture = mChestTimeArr[mChestIndex] * 1000 * 60;
        } else {
            mCurrentChestFuture = 0;
        }
    }

    /**
     * Callbacks added here receive ticks, finishes and upload results of the chest countdown until
     * resetChestTimer clears them.
     */
    public void setCheckTimerCallback(ITimerCallback checkTimerCallback) {
        checkAndInitTimerCallbacks();
        mChestTimerCallbacks.add(checkTimerCallback);
        LogUtil.d(TAG, "setCheckTimerCallback size = %d", mChestTimerCallbacks.size());

    }

    private void checkAndInitTimerCallbacks() {
        if (mChestTimerCallbacks == null) {
            mChestTimerCallbacks = new ArrayList<>(2);
        }
    }

    public void removeTimerCallback(ITimerCallback checkTimerCallback) {
        if (mChestTimerCallbacks != null) {
            mChestTimerCallbacks.remove(checkTimerCallback);
        }
        LogUtil.d(TAG, "removeTimerCallback 当前size = %d", mChestTimerCallbacks == null ? 0 : mChestTimerCallbacks.size());

    }

    /**
     * Releases and drops the timer, restores the first stage's length (180000) and removes every
     * chest callback; mChestIndex itself is not changed here.
     */
    public void resetChestTimer() {
        LogUtil.d(TAG, "resetChestTimer enter");
        if (mChestTimer != null) {
            mChestTimer.release();
        }
        mChestTimer = null;
        mCurrentChestFuture = mChestTimeArr[0] * 1000 * 60;
        if (mChestTimerCallbacks != null) {
            mChestTimerCallbacks.clear();
        }
    }

    public long getCurrentChestFuture() {
        return mCurrentChestFuture;
    }

    public int getAlertState() {
        return mAlertState;
    }

    public int getMuteState() {
        return mMuteState;
    }

    public int getLiveState() {
        return mLiveState;
    }


    /**
     * Network failure marks first recharge as unavailable; a success with a null body keeps the
     * previous value.
     */
    public void checkFirstRecharge() {
        RxUtil.addHttpSubscribe(Utils.getServiceMethod(0).checkFirstRecharge(),
                new CommonSubscriber<RespResult<FirstRechargeModel>>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mFirstRechargeEnable = false;
                    }

                    @Override
                    public void onNext(@NonNull RespResult<FirstRechargeModel> firstRechargeModelRespResult) {
                        FirstRechargeModel includeNull = firstRechargeModelRespResult.getIncludeNull();
                        if (includeNull != null) {
                            mFirstRechargeEnable = includeNull.isAvailable();
                        }
                    }
                });
    }

    /**
     * @return 观众自开始计时起的时长，并结束计时
     */
    public long getAudienceLiveDuration() {
        // Reads the elapsed uptime first and then stops the measurement, so the duration is
        // returned even though the start time is cleared.
        long duration = SystemClock.uptimeMillis() - mAudienceStartTime;
        onAudienceEnterGameRoom(false);
        return duration;
    }

    public void onAudienceEnterGameRoom(boolean isEnter) {
        if (isEnter) {
            mAudienceStartTime = SystemClock.uptimeMillis();
        } else {
            // Stopping when no measurement is running leaves the start value at 0 without further
            // work.
            if (mAudienceStartTime == 0) {
                return;
            }
            mAudienceStartTime = 0;
        }
    }

    public void onShareDismiss() {
        VoiceContract.VoiceLive liveView = getLiveView();
        if (liveView != null) {
            liveView.resetShareContent();
        }
    }

    /**
     * Recognises a room deep link only when the intent carries data and the caller is an Activity,
     * since room entry needs an Activity. Scheme "dalong", host "voice" and a non-empty room_id
     * query parameter are all required; for example room_id "123" enters room 123.
     */
    private boolean checkVoice(Intent intent, Context who) {
        if (intent != null && intent.getData() != null && who instanceof Activity) {
            Uri uri = intent.getData();
            String scheme = uri.getScheme();
            String host = uri.getHost();
            String id = null;
            try {
                // getQueryParameter throws for non-hierarchical URIs, so the exception is caught
                // and the id stays null.
                id = uri.getQueryParameter("room_id");
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (TextUtils.equals(scheme, "dalong")
                    && TextUtils.equals(host, "voice")
                    && !TextUtils.isEmpty(id)) {
                RoomUtil.enterRoomWithScheme(ParseUtil.toInt(id), (Activity) who);
                return true;
            }
        }
        return false;
    }

    /**
     * Replaces the framework instrumentation. Because its execStartActivity has the same signature
     * as the hidden framework method, framework activity starts made through this instance land
     * here.
     */
    public class InstrumentationProxy extends Instrumentation {
        public static final String TAG = "InstrumentationProxy";
        public static final String EXEC_START_ACTIVITY = "execStartActivity";
        /**
         * The wrapped framework instrumentation; every non-room start is forwarded to it.
         */
        public Instrumentation oldInstrumentation;

        public InstrumentationProxy(Instrumentation oldInstrumentation) {
            this.oldInstrumentation = oldInstrumentation;
        }

        public ActivityResult execStartActivity(
                Context who, IBinder contextThread, IBinder token, Activity target,
                Intent intent, int requestCode, Bundle options) {

            String bundleData = "\n打印调用startActivity相关参数: " +
                    "\nwho = [" + who + "], " +
                    "\ncontextThread = [" + contextThread + "], " +
                    "\ntoken = [" + token + "], " +
                    "\ntarget = [" + target + "], " +
                    "\nintent = [" + intent + "], " +
                    "\nrequestCode = [" + requestCode + "], " +
                    "\noptions = [" + options + "]";
            // A matched room link is consumed: room entry is started instead and null is returned,
            // so the requested activity is never launched.
            if (checkVoice(intent, who)) return null;
            try {
                // The hidden method is looked up and invoked reflectively on each call because it
                // is not part of the public SDK; if lookup or invocation fails the exception is
                // printed and null is returned, so that start does not happen.
                Method execStartActivity = Instrumentation.class.getDeclaredMethod(
                        EXEC_START_ACTIVITY, Context.class, IBinder.class, IBinder.class, Activity.class,
                        Intent.class, int.class, Bundle.class);
                execStartActivity.setAccessible(true);
                return (ActivityResult) execStartActivity.invoke(oldInstrumentation, who,
                        contextThread, token, target, intent, requestCode, options);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }
    }


    /**************************  用户进入房间在线情况 end ****************************/

    public void onScreenLand() {
        // Only hides the current banner; the queue and the animated flag are left as they are.
        if (mEnvelopePushView != null) {
            ViewUtil.setGone(true, mEnvelopePushView);
        }
    }

    /**
     * Hiding live info forces live state 3 first, which also notifies ILiveState if the state
     * changes.
     */
    public void setShowLiveInfo(boolean showLiveInfo) {
        if (!showLiveInfo) {
            setLiveState(3);
        }
        mShowLiveInfo = showLiveInfo;
    }

    public boolean isShowLiveInfo() {
        return mShowLiveInfo;
    }

    /**
     * Shows the progress state before the request and clears it only on a successful response,
     * then opens a friend card with vip grade parsed to int and a fixed last argument of -1. A
     * null body returns after clearing the progress state.
     */
    public void showUserInfoDialog(String uid, Context context) {
        Utils.notifyProgressState(true);
        RxUtil.addHttpSubscribe(Utils.getServiceMethod(0).getUserInfo(uid), new CommonSubscriber<RespResult<UserInfoModel>>() {
            @Override
            public void onNext(@NonNull RespResult<UserInfoModel> userInfoModelRespResult) {
                Utils.notifyProgressState(false);
                UserInfoModel model = userInfoModelRespResult.getIncludeNull();
                if (model == null) {
                    return;
                }
                int vipGrade = ParseUtil.toInt(model.getVip_grade());
                FriendsCardDialog cardDialog = new FriendsCardDialog(context, model.getUserId(), model.getRealname(), vipGrade, model.getAvatar(), -1);
                cardDialog.show();
            }
        });
    }

    public void terminateService(int serviceId) {
        VoiceContract.VoiceLive liveView = getLiveView();
        if (liveView != null) {
            liveView.onReceiveServiceTerminate();
        }
    }

    /**
     * Builds a query-string fragment starting with "&", so it is meant to be appended to an
     * existing query; the platform value is always "1" and the other values come from ImKit,
     * SPUtils and SystemUtil.
     */
    public String getRechargeHeadInfo() {
        return "&room_id=" + ImKit.getInstance().getRoomId() + "&appKey=" + SPUtils.getOs("OsAppKey", "")
                + "&partnalId=" + SPUtils.getOs("OsPartnalId", "") + "&channelId=" + SPUtils.getOs("OsChannelId", "")
                + "&version=" + SystemUtil.getVersionCode() + "&platform=" + "1";
    }

    /**
     * Registration happens once per instance because of mAudioPlugRegister. The receiver tracks
     * wired plug events and Bluetooth headset connection changes, and an initial scan sets the
     * flags for devices already connected before registration. The becoming-noisy action is only
     * logged.
     */
    public void initAudioPluginBroadcast(Context context) {
        if (mAudioPlugRegister) return;
        mAudioPlugRegister = true;
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
        intentFilter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        intentFilter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        mAudioPlugReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent != null && TextUtils.equals(intent.getAction(), Intent.ACTION_HEADSET_PLUG)) {
                    // The extra "state" defaults to 2 when missing, which matches neither branch,
                    // so an intent without it leaves the wired flag unchanged.
                    if (intent.getIntExtra("state", 2) == 0) {
                        mAudioPlugOn = false;
                        LogUtil.d(SocialBridge.TAG, "拔出耳机");
                    } else if (intent.getIntExtra("state", 2) == 1) {
                        mAudioPlugOn = true;
                        LogUtil.d(SocialBridge.TAG, "插入耳机");
                    }
                } else if (intent != null && TextUtils.equals(intent.getAction(), BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED)) {
                    //获取蓝牙连接状态， STATE_CONNECTED 即 2 是连接状态， STATE_DISCONNECTED 即 0是未连接状态

                    int state = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, -1);
                    switch (state) {

                        case BluetoothProfile.STATE_CONNECTED:
                            LogUtil.d(SocialBridge.TAG, "蓝呀耳机链接");
                            mAudioPlugOn = true;
                            mBluetoothState = true;
                            break;
                        case BluetoothProfile.STATE_DISCONNECTED:
                            // On Bluetooth disconnect the wired flag is re-read from AudioManager,
                            // because the connect branch had set it to true as well.
                            mAudioPlugOn = ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).isWiredHeadsetOn();
                            mBluetoothState = false;
                            LogUtil.d(SocialBridge.TAG, "蓝呀耳机断开");
                            break;
                    }
                }
                // intent is dereferenced here without a null check, although the branches above
                // test for null.
                LogUtil.d(SocialBridge.TAG, "%s", intent.getAction());
            }
        };
        context.registerReceiver(mAudioPlugReceiver, intentFilter);
        try {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            // Initial scan. API 23+ lists devices, older versions query AudioManager. A wired
            // device sets mAudioPlugOn and a Bluetooth device sets mBluetoothState.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                AudioDeviceInfo[] audioDevices = audioManager.getDevices(AudioManager.GET_DEVICES_ALL);
                if (audioDevices != null) {
                    for (AudioDeviceInfo deviceInfo : audioDevices) {
                        int type = deviceInfo.getType();
                        if (type == AudioDeviceInfo.TYPE_WIRED_HEADSET || type == AudioDeviceInfo.TYPE_WIRED_HEADPHONES) {
                            LogUtil.d(TAG, "匹配到audio设备 -- 6 +");
                            mAudioPlugOn = true;
                        } else if (type == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP || type == AudioDeviceInfo.TYPE_BLUETOOTH_SCO) {
                            LogUtil.d(TAG, "匹配到audio设备 -- 6 +");
                            mBluetoothState = true;
                        }
                    }
                }
            } else {
                if (audioManager.isWiredHeadsetOn()) {
                    mAudioPlugOn = true;
                }
                if (audioManager.isBluetoothScoOn() || audioManager.isBluetoothA2dpOn()) {
                    LogUtil.d(TAG, "匹配到audio设备 -- 6-");
                    mBluetoothState = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void unRegistAudioPlug(Context context) {
        try {
            if (mAudioPlugReceiver != null) {
                context.unregisterReceiver(mAudioPlugReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Either a wired headset or a Bluetooth headset counts as plugged in.
     */
    public boolean isAudioPlugOn() {
        return mAudioPlugOn || mBluetoothState;
    }

    public void getH5RechargeOrderState(String orderId) {
        LogUtil.d(TAG, "getH5RechargeOrderState with id = %s", orderId);
        RxUtil.addHttpSubscribe(Utils.getServiceMethod(0).loopPayOrder(orderId), new CommonSubscriber<RespResult<PayOrderResultModel>>() {
            @Override
            public void onNext(@NonNull RespResult<PayOrderResultModel> payOrderResultModelRespResult) {
            }
        });
    }

    private String[] mPersonsRoom;

    /**
     * Fetched once per process: a non-null cache returns early, while a null response leaves the
     * field null so a later call fetches again.
     */
    private void initPersonsRoom() {
        if (mPersonsRoom != null) {
            return;
        }
        RxUtil.addHttpSubscribe(Utils.getServiceMethod(0).getPersonsRoom(), new CommonSubscriber<RespResult<String[]>>() {
            @Override
            public void onNext(@NonNull RespResult<String[]> stringRespResult) {
                mPersonsRoom = stringRespResult.getIncludeNull();
                LogUtil.d(TAG, "initPersonsRoom success" + Arrays.toString(stringRespResult.getIncludeNull()));
            }
        });
    }


    /**
     * Compares the room id as a decimal string with each cached entry; before the list is loaded
     * the answer is false.
     */
    public boolean isPersonsRoom(int roomId) {
        if (mPersonsRoom == null) {
            return false;
        }
        for (String id : mPersonsRoom) {
            if (TextUtils.equals(id, "" + roomId)) {
                return true;
            }
        }
        return false;
    }

    private String[] mIgnoreTags;

    private void getIgnoreTags() {
        if (mIgnoreTags != null) {
            return;
        }
        RxUtil.addHttpSubscribe(Utils.getServiceMethod(0).getIgnoreTags(), new CommonSubscriber<RespResult<String[]>>() {
            @Override
            public void onNext(@NonNull RespResult<String[]> stringRespResult) {
                mIgnoreTags = stringRespResult.getIncludeNull();
                LogUtil.d(TAG, "getIgnoreTags success" + Arrays.toString(stringRespResult.getIncludeNull()));
            }
        });
    }

    /**
     * Room ids are looked up as tagged strings, e.g. room 25 becomes "PRODUCT25"; without loaded
     * tags the answer is false.
     */
    public boolean inIgnore(int roomId) {
        if (mIgnoreTags == null) return false;
        String lookUp = "PRODUCT" + roomId;
        for (String tag : mIgnoreTags) {
            if (TextUtils.equals(tag, lookUp)) {
                return true;
            }
        }
        return false;
    }

    public boolean inIgnore(String tag) {
        if (mIgnoreTags == null) return false;
        for (String ignoredTag : mIgnoreTags) {
            if (TextUtils.equals(ignoredTag, tag)) {
                return true;
            }
        }
        return false;
    }


    public void addMasConnect(ImGroupManager.MasConnect connect) {
        mMasConnects.add(connect);
    }

    /**
     * Returns the milliseconds left in the 120000 window after this client's last refusal, e.g.
     * refused 30000 ago gives 90000; no record or an expired window gives 0.
     */
    public long checkAudienceRefuseTime(int clientId) {
        if (mRemoteRefuseApplyMap == null) {
            return 0;
        }
        Long currentTime = mRemoteRefuseApplyMap.get(String.valueOf(clientId));
        if (currentTime != null) {
            long inter = SystemClock.uptimeMillis() - currentTime;
            if (inter < 120000) {
                return 120000 - inter;
            }
        }
        return 0;
    }

    private Map<String, Long> mRemoteRefuseApplyMap;

    private void initRemoteRefuseApplyMap() {
        if (mRemoteRefuseApplyMap == null) {
            mRemoteRefuseApplyMap = new HashMap<>(6);
        }
    }

    /**
     * Records the refusal time under the id's string form, the key checkAudienceRefuseTime reads,
     * and restarts the refuse countdown with the full window. An id of 0 is ignored.
     */
    public void onRemoteRefuseApply(int userId, ITimerCallback callback) {
        if (userId == 0) return;
        initRemoteRefuseApplyMap();
        mRemoteRefuseApplyMap.put(String.valueOf(userId), SystemClock.uptimeMillis());
        startRefuseTimer(callback);
    }

    /**
     * 观众被拒申请接力
     */
    private TimerKit mRelayRefuseTimer;

    /**
     * Any previous refuse timer is released first, so only one refuse countdown runs at a time.
     */
    public void startRefuseTimer(ITimerCallback callback) {
        if (mRelayRefuseTimer != null) {
            mRelayRefuseTimer.release();
        }
        mRelayRefuseTimer = new TimerKit(120000, 1000);
        mRelayRefuseTimer.setTimerCallback(callback);
        mRelayRefuseTimer.start();
    }

    /**
     * Same as the full-window version but with a caller-supplied remaining time, such as the value
     * from checkAudienceRefuseTime, to resume an interrupted countdown.
     */
    public void startRefuseTimer(ITimerCallback callback, long future) {
        if (mRelayRefuseTimer != null) {
            mRelayRefuseTimer.release();
        }
        mRelayRefuseTimer = new TimerKit(future, 1000);
        mRelayRefuseTimer.setTimerCallback(callback);
        mRelayRefuseTimer.start();
    }


    /**
     * Detaches the callback without stopping the timer, and forgets the refusal for a non-zero id
     * so checkAudienceRefuseTime reports 0 for it afterwards.
     */
    public void removeRefuseTimerCallback(int clientId) {
        LogUtil.d(TAG, "removeRefuseTimerCallback");
        if (mRelayRefuseTimer != null) {
            mRelayRefuseTimer.setTimerCallback(null);
        }
        if (clientId != 0 && mRemoteRefuseApplyMap != null) {
            mRemoteRefuseApplyMap.remove(String.valueOf(clientId));
            LogUtil.d(TAG, "mRemoteRefuseApplyMap remove = %s", mRemoteRefuseApplyMap.toString());
        }
    }

    public void stopRelayRefuseTimer(int clientId) {
        removeRefuseTimerCallback(clientId);
        if (mRelayRefuseTimer != null) {
            mRelayRefuseTimer.release();
        }
    }

    public void returnGameRelay() {
        getInstance().audienceReturnControl();
    }

    /**
     * 观众主动结束接力
     */
    public void audienceReturnControl() {
        LogUtil.d(TAG, "粉丝主动结束接力");
        // Order: the bridge is told the new identity 3, then the live view reacts, and only then
        // is control given up on the stream side.
        IAppBridge appBridge = App.getAppBridge();
        if (appBridge != null) {
            appBridge.updateUserIdentify(mCurrentRelayRole, 3);
        }
        VoiceContract.VoiceLive liveView = getLiveView();
        if (liveView != null) {
            liveView.audienceReturnControl();
        }
        forgoControl();
    }

    public void forgoControl() {
        IAppBridge appBridge = App.getAppBridge();
        if (appBridge != null) {
            appBridge.forgoControl();
        }
    }

    public void terminateGameRelay(String nickName) {
        VoiceContract.VoiceLive liveView = getLiveView();
        if (liveView != null) {
            liveView.streamAbortControl(nickName);
        }
    }

    private TrackUseServiceBean mTrackUseServiceBean;

    public boolean isYouthMode() {
        return mYouthMode;
    }

    public void setYouthMode(boolean youthMode) {
        mYouthMode = youthMode;
    }

    private boolean mYouthMode;

    /**
     * Starts a fresh tracking bean for the given room, replacing any tracking in progress; the
     * lifecycle callbacks in the constructor drive it further.
     */
    public void startTractUsedService(int roomId, int roomType) {
        mTrackUseServiceBean = new TrackUseServiceBean();
        mTrackUseServiceBean.setRoomId(roomId);
        mTrackUseServiceBean.setRoomType(roomType);
    }

    public void setRelayServerInfo(RelayConnectBean relayConnectBean) {
        mRelayConnectBean = relayConnectBean;
    }

    public RelayConnectBean getRelayConnectBean() {
        return mRelayConnectBean;
    }

    public void addRYConnectStateCallback(ImGroupManager.MasConnect masConnect) {
        assertRYCallbackHolder();
        mRYConnectStateCallback.add(masConnect);
        LogUtil.d(TAG, "addRYConnectStateCallback after size = " + mRYConnectStateCallback.size() + " object = " + masConnect);
    }

    /**
     * Each registered callback is told the result; a Vector's iterator fails fast if the list
     * changes during the loop.
     */
    public void dispatchRYConnectState(boolean success) {
        if (mRYConnectStateCallback != null) {
            for (ImGroupManager.MasConnect callback : mRYConnectStateCallback) {
                callback.success(success);
            }
        }
    }

    public void removeRYConnectStateCallback(ImGroupManager.MasConnect masConnect) {
        assertRYCallbackHolder();
        mRYConnectStateCallback.remove(masConnect);
        LogUtil.d(TAG, "removeRYConnectStateCallback after size = " + mRYConnectStateCallback.size() + " object = " + masConnect);
    }

    private void assertRYCallbackHolder() {
        if (mRYConnectStateCallback == null) {
            mRYConnectStateCallback = new Vector<ImGroupManager.MasConnect>(2);
        }
    }

    public void clearAgoraEvent() {
        mAgoraEvents.clear();
        LogUtil.d(TAG, "清除声网回调");

    }

    /**
     * The dispatcher is created on first access with mAgoraEvents, the list that addAgoraEvent and
     * clearAgoraEvent modify.
     */
    public AgoraEventDispatcher getEventHandlerProxy() {
        initRtcEngine();
        return mEventHandlerProxy;
    }

    private void initRtcEngine() {
        if (mEventHandlerProxy == null) {
            mEventHandlerProxy = new AgoraEventDispatcher(mAgoraEvents);
        }
    }

    public void addAgoraEvent(AgoraEventImpl agoraEvent) {
        mAgoraEvents.add(agoraEvent);
        LogUtil.d(TAG, "添加声网监听 = %d", mAgoraEvents.size());
    }


    public void trackError(String activityClassName) {
        IAppBridge appBridge = App.getAppBridge();
        if (appBridge != null) {
            appBridge.trackError(activityClassName);
        }
    }

    public int getControlType() {
        return mControlType;
    }

    public void addNotifyAnimation(ValueAnimator animator) {
        assertNotifyAnimationList();
        mNotifyAnimationList.add(animator);
        LogUtil.d(TAG, "addNotifyAnimation after size = %d", mNotifyAnimationList.size());
    }

    /**
     * Detaches every update and lifecycle listener before dropping the animators, so they no
     * longer call into banner code.
     */
    public void clearNotifyAnimation() {
        if (mNotifyAnimationList != null) {
            for (ValueAnimator animator : mNotifyAnimationList) {
                animator.removeAllUpdateListeners();
                animator.removeAllListeners();
            }
            mNotifyAnimationList.clear();
            LogUtil.d(TAG, "clearNotifyAnimation size = %d", mNotifyAnimationList.size());

        }
    }

    private void assertNotifyAnimationList() {
        if (mNotifyAnimationList == null) {
            mNotifyAnimationList = new Vector<>(2);
        }
    }


    public int getUserRole() {
        return mUserRole;
    }

    public int getGameStreamStage() {
        return mGameStreamStage;
    }

    /**
     * Stage 6 is the only stage treated as connected, here and in updateConnectState.
     */
    public boolean gameStreamConnected() {
        return mGameStreamStage == 6;
    }

    /**
     * On stage 6 the pending connect callbacks run once and are cleared, then every voice room
     * bridge syncs its relay exception info; other stages are only stored.
     */
    public void updateConnectState(int stage) {
        mGameStreamStage = stage;
        if (mGameStreamStage == 6) {
            LogUtil.d(TAG, "updateConnectState stage = 6");
            for (SimpleCallback event : mGameConnectEvents) {
                event.callback();
            }
            mGameConnectEvents.clear();
            for (IVoiceRoomBridge bridge : mVoiceRoomBridges) {
                bridge.syncRelayExceptionInfo();
            }
        }
    }

    public void addStreamConnectCallback(SimpleCallback event) {
        mGameConnectEvents.add(event);
    }

    /**
     * Asks for a recommended live room with the current uid parsed to int and enters it when one
     * is returned; a null body does nothing.
     */
    public void goSend() {
        int userId = ParseUtil.toInt(App.getUid());
        RxUtil.addHttpSubscribe(Utils.getServiceMethod(0).getRecommendLive(0, userId), new CommonSubscriber<RespResult<RecommendLiveBean>>() {
            @Override
            public void onNext(@NonNull RespResult<RecommendLiveBean> respResult) {
                RecommendLiveBean liveBean = respResult.getIncludeNull();
                if (liveBean != null) {
                    RoomUtil.enterRoom(liveBean.getId());
                }
            }
        });

    }

    /**
     * Overrides the computed banner position; setting Integer.MAX_VALUE switches back to automatic
     * placement in getBannerShowY.
     */
    public SocialBridge setBannersShowY(int bannersShowY) {
        mBannersShowY = bannersShowY;
        return this;
    }

    /**
     * The raw extra is always stored for getConnectInfo, but only passed to the bridge for parsing
     * when the call does not come from the home screen.
     */
    public void setServerExtra(String extra, boolean fromHome) {
        mConnectInfo = extra;
        LogUtil.d(SocialBridge.TAG, "server info = %s", mConnectInfo);
        IAppBridge appBridge = App.getAppBridge();
        if (appBridge != null && !fromHome) {
            appBridge.parseRelayData(extra);
        }
    }

    /**
     * Turns a chest push into a local chatroom message of custom type 32 addressed to the top
     * voice screen's room, with the model as JSON payload, and hands it straight to the screen's
     * onReceiveMessage. Pushes without gifts or without a voice screen on top are skipped.
     */
    public void addChestMsg(PushEnvelopeModel model) {
        if (ListUtil.isEmpty(model.getGifts())) return;
        Activity lastActivity = ActivityMgr.INST.getLastActivity();
        if (lastActivity instanceof VoiceContract.View) {
            CustomMessage message = new CustomMessage(32);
            VoiceContract.View rongMsg = ((VoiceContract.View) lastActivity);
            Message roomMessage = Message.obtain("" + rongMsg.getRoomId(), Conversation.ConversationType.CHATROOM, message);
            message.setObj(JsonUtil.toJson(model));
            rongMsg.onReceiveMessage(roomMessage);
        }
    }

    private void addMysteryMsg(PushEnvelopeModel model) {
        Activity lastActivity = ActivityMgr.INST.getLastActivity();
        if (lastActivity instanceof VoiceContract.View) {
            CustomMessage message = new CustomMessage(34);
            VoiceContract.View rongMsg = ((VoiceContract.View) lastActivity);
            Message roomMessage = Message.obtain("" + rongMsg.getRoomId(), Conversation.ConversationType.CHATROOM, message);
            message.setObj(JsonUtil.toJson(model));
            rongMsg.onReceiveMessage(roomMessage);
        }
    }

    private void addScratchMsg(PushEnvelopeModel model) {
        Activity lastActivity = ActivityMgr.INST.getLastActivity();
        if (lastActivity instanceof VoiceContract.View) {
            CustomMessage message = new CustomMessage(10004);
            VoiceContract.View rongMsg = ((VoiceContract.View) lastActivity);
            Message roomMessage = Message.obtain("" + rongMsg.getRoomId(), Conversation.ConversationType.CHATROOM, message);
            message.setObj(JsonUtil.toJson(model));
            rongMsg.onReceiveMessage(roomMessage);
        }
    }

    /**
     * PK broadcasts use custom type 101 and are skipped when their content is empty; the mystery
     * and scratch variants above follow the same pattern with types 34 and 10004.
     */
    private void addPKGiftMsg(PushEnvelopeModel model) {
        if (TextUtils.isEmpty(model.getContent())) return;
        Activity lastActivity = ActivityMgr.INST.getLastActivity();
        if (lastActivity instanceof VoiceContract.View) {
            CustomMessage message = new CustomMessage(101);
            VoiceContract.View rongMsg = ((VoiceContract.View) lastActivity);
            Message roomMessage = Message.obtain("" + rongMsg.getRoomId(), Conversation.ConversationType.CHATROOM, message);
            message.setObj(JsonUtil.toJson(model));
            rongMsg.onReceiveMessage(roomMessage);
        }
    }

    /**
     * Parses the push body in two stages: the outer JSON becomes a PushEnvelopeResultModel, whose
     * data member's "package" field is itself a JSON string parsed into a PushEnvelopeModel. Any
     * missing field throws inside the try and the push is dropped.
     */
    public void emmitEnvelope(String body) {
        if (TextUtils.isEmpty(body)) return;
        PushEnvelopeResultModel model = JsonUtil.fromJson(body, PushEnvelopeResultModel.class);
        if (model == null) return;
        try {
            String aPackage = model.getData().getAsJsonPrimitive("package").getAsString();
            LogUtil.d(TAG, "aPackage = %s", aPackage);
            PushEnvelopeModel sdk = JsonUtil.fromJson(aPackage, PushEnvelopeModel.class);
            if (sdk == null) return;
            // Every banner type except push_envelope goes through getBannerRoomInfo, so the banner
            // only appears when the target room has no password, or is the current room with no
            // float window.
            switch (sdk.getType()) {
                case "send_gift":

                    getBannerRoomInfo(ParseUtil.toInt(sdk.getRoom_id()), new SimpleCallback() {
                        @Override
                        public void callback() {
                            // Replaces the push's password with a non-empty marker, so when this
                            // item is replayed from the queue continueShowBanner only lets it show
                            // if its room is the current room and no float is showing.
                            sdk.setPassWord("pwd_default");
                            // The same object is queued three times; each finish removes one
                            // occurrence, so a send-gift banner is shown up to three times in a
                            // row, e.g. [A, A, A] shows A, becomes [A, A] and shows A again.
                            mEnvelopePushQueue.add(sdk);
                            mEnvelopePushQueue.add(sdk);
                            mEnvelopePushQueue.add(sdk);
                            App.execute(() -> {
                                LogUtil.d(TAG, "收到送礼横幅----");
                                showSendGiftNotify(sdk);
                            });
                        }
                    });

                    break;
                case "push_envelope":
                    LogUtil.d(TAG, "收到超级红包推送 = %d", sdk.getId());
                    onReceiveSuperEnvelopePush(sdk.getId());
                    break;
                case "mystery-boxes":
                    getBannerRoomInfo(ParseUtil.toInt(sdk.getRoom_id()), new SimpleCallback() {
                        @Override
                        public void callback() {
                            sdk.setPassWord("pwd_default");
                            mEnvelopePushQueue.add(sdk);
                            mEnvelopePushQueue.add(sdk);
                            mEnvelopePushQueue.add(sdk);
                            App.execute(() -> {
                                LogUtil.d(TAG, "收到盲盒横幅----");
                                addMysteryMsg(sdk);
                                showMysteryNotify(sdk);
                            });
                        }
                    });
                    break;
                case "push_scratch":
                    getBannerRoomInfo(ParseUtil.toInt(sdk.getRoom_id()), new SimpleCallback() {
                        @Override
                        public void callback() {
                            sdk.setPassWord("pwd_default");
                            // Scratch pushes are queued once, so their banner is shown a single
                            // time.
                            mEnvelopePushQueue.add(sdk);
                            App.execute(() -> {
                                LogUtil.d(TAG, "收到刮刮乐横幅----");

                                showScratchNotify(sdk);
                            });
                        }
                    });
                    break;
                case "push_pay_chest":
                    // Chest pushes are queued three times like gift banners and also inserted into
                    // the room chat through addChestMsg.
                    getBannerRoomInfo(ParseUtil.toInt(sdk.getRoom_id()), () -> {
                        sdk.setPassWord("pwd_default");
                        mEnvelopePushQueue.add(sdk);
                        mEnvelopePushQueue.add(sdk);
                        mEnvelopePushQueue.add(sdk);
                        App.execute(() -> {
                            showDiceNotify(sdk);
                            addChestMsg(sdk);
                        });
                        LogUtil.d(TAG, "收到宝箱推送 = %s", JsonUtil.toJson(sdk));
                    });
                    break;
                case "battleAllBroadcast":
                case "battleCommonBroadcast":
                    // Both battle broadcast types share one path: queued once, shown through
                    // showDiceNotify and added to the chat as custom type 101.
                    getBannerRoomInfo(ParseUtil.toInt(sdk.getRoom_id()), () -> {
                        sdk.setPassWord("pwd_default");
                        mEnvelopePushQueue.add(sdk);
                        App.execute(() -> {
                            showDiceNotify(sdk);
                            addPKGiftMsg(sdk);
                        });
                    });
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * A super envelope push only carries an id, so the envelope details are fetched first; missing
     * info or envelope ends the handling silently.
     */
    private void onReceiveSuperEnvelopePush(int envelopeId) {
        RxUtil.addHttpSubscribe(Utils.getServiceMethod(0).getEnvelopeInfo(envelopeId), new CommonSubscriber<RespResult<EnvelopeInfoModel>>() {
            @Override
            public void onNext(@NonNull RespResult<EnvelopeInfoModel> infoModelRespResult) {
                EnvelopeInfoModel infoModel = infoModelRespResult.getIncludeNull();
                if (infoModel == null) return;
                EnvelopeModel model = infoModel.getRedEnvelope();
                if (model == null) return;
                String roomId = model.getRoom_id();
                getBannerRoomInfo(ParseUtil.toInt(roomId), () -> {
                    // The current room id is captured when the banner is queued, not when it is
                    // shown.
                    model.setCurrentRoomId(getCurrentRoomId());
                    // As with other banners, a non-empty marker replaces the room password before
                    // queueing; an envelope without a room keeps an empty password and can be
                    // replayed in any room.
                    if (model.getRoom() != null) model.getRoom().setPassword("pwd_default");
                    mEnvelopePushQueue.add(model);
                    showEnvelopeNotify(model);
                });
            }
        });
    }

    /**
     * @param callback 房间密码为空，或就是当前房间且未显示悬浮窗时回调
     */
    private void getBannerRoomInfo(int roomId, SimpleCallback callback) {
        // Fetches the target room and runs the callback only if continueShowBanner allows it; a
        // missing body or room, or a network error, means no banner and nothing queued.
        RxUtil.addHttpSubscribe(Utils.getServiceMethod(0).getRoomInfo(roomId), new CommonSubscriber<RespResult<RoomModel>>() {

            @Override
            public void onNext(@NonNull RespResult<RoomModel> roomModel) {
                RoomModel body = roomModel.getIncludeNull();
                if (body == null) return;
                if (body.getRoom() == null) return;
                String password = body.getRoom().getPassWord();
                if (continueShowBanner(password, roomId)) {
                    callback.callback();
                }
            }
        });
    }

    /**
     * @param password 房间密码，为空一定展示
     * @param roomId   房间id
     * @return true 展示
     */
    private boolean continueShowBanner(String password, int roomId) {
        // && binds tighter than ||: an empty password always shows; otherwise the room must equal
        // ImKit's current room and no float window may be showing. For example a locked room 10
        // while inside room 10 without a float shows, while inside room 11 it does not.
        return TextUtils.isEmpty(password) || roomId == ImKit.getInstance().getRoomId() && !FloatViewManager.isFloatShowing();
    }

    /**
     * Shows one envelope banner at a time: while another banner is animating, the item just stays
     * in the queue and is shown later from the finish callback. All show methods are synchronized
     * on this singleton, so the flag check and set happen together.
     */
    private synchronized void showEnvelopeNotify(EnvelopeModel sdk) {
        if (sdk == null) {
            return;
        }
        if (mSuperEnvelopeAnimated) {
            return;
        }
        Activity lastActivity = ActivityMgr.INST.getLastActivity();
        if (lastActivity == null) {
            return;
        }
        // The helper returns true when the banner must be suppressed on this screen.
        if (checkIsRechargeWeb(lastActivity)) return;

        if (TextUtils.equals(lastActivity.getClass().getSimpleName(), GAME_ACTIVITY_NAME)) {
            return;
        }
        // -1 is passed as the fallback height, so a voice screen without a common voice part
        // yields -1 and the banner is skipped by the next check.
        int showY = getBannerShowY(lastActivity, -1);
        LogUtil.d(TAG, "show activity = %s ,show Y = %d", lastActivity.getClass().getSimpleName(), showY);
        // Returning here leaves the item in the queue without starting any animation; it only
        // moves on when another banner finishes or removeEnvelopePushView runs.
        if (showY <= 0) return;

        UserBean user = sdk.getUser();
        // The finish callback removes this exact object from the queue (first occurrence) and
        // shows the next head, which is how the queue advances after a normal animation.
        mEnvelopePushView = Utils.addRedEnvelopeGuide(lastActivity, showY, user.getAvatar(), user.getRealName(),
                sdk.getRoom() == null ? "" : sdk.getRoom().getRoom_name(), ParseUtil.toInt(sdk.getRoom_id()),
                true, sdk.getCurrentRoomId(), sdk.getRoom() == null ? 1 : ParseUtil.toInt(sdk.getRoom().getRoom_type()), () -> {
                    mSuperEnvelopeAnimated = false;
                    mEnvelopePushQueue.remove(sdk);
                    if (mEnvelopePushQueue.size() != 0) {
                        onLastPushFinish();
                    }
                });
        // Set after the view is added, so any later push arriving before the finish callback just
        // stays queued.
        mSuperEnvelopeAnimated = true;


    }

    /**
     * Same gating as the envelope banner, without the null check on the model, and the view shows
     * the gift name and count with a fixed value 0 for one argument.
     */
    private synchronized void showSendGiftNotify(PushEnvelopeModel sdk) {
        if (mSuperEnvelopeAnimated) {
            return;
        }
        Activity lastActivity = ActivityMgr.INST.getLastActivity();
        if (lastActivity == null) {
            return;
        }
        if (checkIsRechargeWeb(lastActivity)) return;

        if (TextUtils.equals(lastActivity.getClass().getSimpleName(), GAME_ACTIVITY_NAME)) {
            return;
        }
        int showY = getBannerShowY(lastActivity, -1);
        LogUtil.d(TAG, "show activity = %s ,show Y = %d", lastActivity.getClass().getSimpleName(), showY);
        if (showY <= 0) return;
        mEnvelopePushView = Utils.addSendGiftGuide(lastActivity, showY, sdk.getAvatar(), sdk.getRealName(),
                sdk.getAnchorName(), ParseUtil.toInt(sdk.getRoom_id()), getCurrentRoomId(), 0, sdk.getGiftName(), sdk.getGiftNumber(), true, () -> {
                    mSuperEnvelopeAnimated = false;
                    mEnvelopePushQueue.remove(sdk);
                    if (mEnvelopePushQueue.size() != 0) {
                        onLastPushFinish();
                    }
                });
        mSuperEnvelopeAnimated = true;

    }

    private synchronized void showMysteryNotify(PushEnvelopeModel sdk) {
        if (mSuperEnvelopeAnimated) {
            return;
        }
        Activity lastActivity = ActivityMgr.INST.getLastActivity();
        if (lastActivity == null) {
            return;
        }
        if (checkIsRechargeWeb(lastActivity)) return;

        if (TextUtils.equals(lastActivity.getClass().getSimpleName(), GAME_ACTIVITY_NAME)) {
            return;
        }
        int showY = getBannerShowY(lastActivity, -1);
        LogUtil.d(TAG, "show activity = %s ,show Y = %d", lastActivity.getClass().getSimpleName(), showY);
        if (showY <= 0) return;
        String realname = sdk.getRealname();
        String useName = sdk.getReceive_gift_realname();
        String realRoomId = sdk.getRoom_id();
        String boxName = sdk.getMystery_boxes_name();
        // Assumes the mystery push carries a gift object; getGift() is dereferenced directly, and
        // the gift's crystal value picks the banner level through Utils.getMysteryLevel.
        String giftName = sdk.getGift().getGift_name();
        int level = Utils.getMysteryLevel(sdk.getGift().getCrystal());
        mEnvelopePushView = Utils.addMysteryView(lastActivity, showY, realname, useName, boxName, giftName, ParseUtil.toInt(realRoomId), getCurrentRoomId(), level, () -> {
            mSuperEnvelopeAnimated = false;
            mEnvelopePushQueue.remove(sdk);
            if (mEnvelopePushQueue.size() != 0) {
                onLastPushFinish();
            }
        });
        mSuperEnvelopeAnimated = true;

    }

    /**
     * Same gating as the other banners; the scratch view takes the push's content and its style
     * type.
     */
    private synchronized void showScratchNotify(PushEnvelopeModel sdk) {
        if (sdk == null) {
            return;
        }
        if (mSuperEnvelopeAnimated) {
            return;
        }
        Activity lastActivity = ActivityMgr.INST.getLastActivity();
        if (lastActivity == null) {
            return;
        }
        if (checkIsRechargeWeb(lastActivity)) return;

        if (TextUtils.equals(lastActivity.getClass().getSimpleName(), GAME_ACTIVITY_NAME)) {
            return;
        }
        int showY = getBannerShowY(lastActivity, -1);
        LogUtil.d(TAG, "show activity = %s ,show Y = %d", lastActivity.getClass().getSimpleName(), showY);
        if (showY <= 0) return;
        int roomId = ParseUtil.toInt(sdk.getRoom_id());
        mEnvelopePushView = Utils.addScratchView(lastActivity, showY, sdk.getContent(), sdk.getRealname(), sdk.getGiftName(), roomId, getCurrentRoomId(), sdk.getStyle_type(), () -> {
            mSuperEnvelopeAnimated = false;
            mEnvelopePushQueue.remove(sdk);
            if (mEnvelopePushQueue.size() != 0) {
                onLastPushFinish();
            }
        });
        mSuperEnvelopeAnimated = true;
    }

    /**
     * Serves both chest and battle pushes and picks the view by push type; for any other type no
     * view is added and the flag stays clear.
     */
    private synchronized void showDiceNotify(PushEnvelopeModel sdk) {
        if (mSuperEnvelopeAnimated) {
            return;
        }
        Activity lastActivity = ActivityMgr.INST.getLastActivity();
        if (lastActivity == null) {
            return;
        }
        if (checkIsRechargeWeb(lastActivity)) return;


        if (TextUtils.equals(lastActivity.getClass().getSimpleName(), GAME_ACTIVITY_NAME)) {
            return;
        }
        int showY = getBannerShowY(lastActivity, -1);
        LogUtil.d(TAG, "show activity = %s ,show Y = %d", lastActivity.getClass().getSimpleName(), showY);
        if (showY <= 0) return;
        switch (sdk.getType()) {
            case "push_pay_chest":
                mEnvelopePushView = Utils.addChestGuide(lastActivity, showY, sdk.getAvatar(), sdk.getRealname(), sdk.getPay_name(), ParseUtil.toInt(sdk.getRoom_id()), getCurrentRoomId(), 0, sdk.getGifts(), sdk.isLimit_sign(), () -> {
                    mSuperEnvelopeAnimated = false;
                    mEnvelopePushQueue.remove(sdk);
                    if (mEnvelopePushQueue.size() != 0) {
                        onLastPushFinish();
                    }
                });
                mSuperEnvelopeAnimated = true;

                break;
            case "battleAllBroadcast":
            case "battleCommonBroadcast":
                mEnvelopePushView = Utils.addPkGiftGuide(lastActivity, showY, sdk.getContent(), ParseUtil.toInt(sdk.getRoom_id()), () -> {
                    mSuperEnvelopeAnimated = false;
                    mEnvelopePushQueue.remove(sdk);
                    if (mEnvelopePushQueue.size() != 0) {
                        onLastPushFinish();
                    }
                });
                mSuperEnvelopeAnimated = true;
                break;
        }
    }

    /**
     * Returns true, meaning suppress, when the bridge exists and either the web page logic says
     * not to show the notice or the screen is in relay streaming. With no bridge registered the
     * banner is allowed.
     */
    private boolean checkIsRechargeWeb(Activity topInstance) {
        boolean show = false;
        if (App.getAppBridge() != null) {
            show = App.getAppBridge().needShowNotifyInWebPage(topInstance) && !inRelayStream(topInstance);
            LogUtil.d(TAG, "first para = %b, second1 para = %b", App.getAppBridge().needShowNotifyInWebPage(topInstance),
                    !inRelayStream(topInstance));
            if (!show) {
                return true;
            }
        }
        return false;
    }

    /**
     * Relay streaming is assumed whenever the requested orientation is not portrait and either the
     * role is 1, or the role is 2 with a control type other than 3.
     */
    private boolean inRelayStream(Activity activity) {
        return mCurrentRelayRole == 1 && activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT ||
                (mCurrentRelayRole == 2 && mControlType != 3 &&
                        activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * An explicitly set position wins. Otherwise voice screens supply their own position from the
     * common voice part, or the height argument when that part is null, and all other screens use
     * 56 dp plus the status bar height.
     */
    private int getBannerShowY(Activity lastActivity, int height) {
        int showY = mBannersShowY;
        if (mBannersShowY == Integer.MAX_VALUE) {
            if (lastActivity instanceof VoiceContract.View) {
                VoiceContract.CommonVoice commonVoice = ((VoiceContract.View) lastActivity).getCommonVoiceView();
                showY = commonVoice == null ? height : commonVoice.getEnvelopePushShowY();

            } else {
                //其他地方展示固定位置
                showY = ScreenUtil.dp2px(56.0F) + ImmersionBar.getStatusBarHeight(lastActivity);
            }
        }
        return showY;
    }

    /**
     * Returns 0 when the top activity is not a voice screen, so banners compare their room against
     * 0 in that case.
     */
    private int getCurrentRoomId() {
        Activity topInstance = ActivityMgr.INST.getLastActivity();
        if (topInstance instanceof VoiceContract.View) {
            return ((VoiceContract.View) topInstance).getRoomId();
        }
        return 0;
    }

    /**
     * Shows the queue head again: envelope items and typed pushes are re-checked with
     * continueShowBanner and routed to the matching show method. Items that no longer pass are
     * dropped through continueNext, which keeps checking the following heads. The caller must make
     * sure the queue is not empty, since get(0) throws otherwise.
     */
    private void onLastPushFinish() {
        Object lastResource = mEnvelopePushQueue.get(0);
        if (lastResource instanceof EnvelopeModel) {
            EnvelopeModel model = (EnvelopeModel) lastResource;
            if (continueShowBanner(model.getRoom() == null ? "" : model.getRoom().getPassword(), ParseUtil.toInt(model.getRoom_id()))) {
                showEnvelopeNotify(model);
                LogUtil.d(TAG, "展示下一个推送 -- 红包");

            } else {
                continueNext();
            }
        } else if (lastResource instanceof PushEnvelopeModel) {
            PushEnvelopeModel model = (PushEnvelopeModel) lastResource;
            String pushType = model.getType();
            LogUtil.d(TAG, "展示下一个推送 -- %s", pushType);
            if (!continueShowBanner(model.getPassWord(), ParseUtil.toInt(model.getRoom_id()))) {
                continueNext();
                return;
            }
            int code = -1;
            // Push types are first mapped to codes and the codes select the show method; chest and
            // both battle types share showDiceNotify. An unknown type leaves the code at -1 and
            // nothing is shown.
            switch (pushType) {
                case "send_gift":
                    code = 0;
                    break;
                case "push_pay_chest":
                    code = 2;
                    break;
                case "battleAllBroadcast":
                    code = 3;
                    break;
                case "battleCommonBroadcast":
                    code = 4;
                    break;
                case "push_scratch":
                    code = 5;
                    break;
                case "mystery-boxes":
                    code = 1;
                    break;
            }
            switch (code) {
                case 0:
                    showSendGiftNotify(model);
                    break;
                case 1:
                    showMysteryNotify(model);
                    break;
                case 5:
                    showScratchNotify(model);
                    break;
                case 2:
                case 3:
                case 4:
                    showDiceNotify(model);
                    break;
            }

        }
    }

    /**
     * Drops the head and tries the next one; the recursion ends when the queue is empty or a head
     * passes continueShowBanner.
     */
    private void continueNext() {
        try {
            mEnvelopePushQueue.remove(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mEnvelopePushQueue.size() != 0) {
            onLastPushFinish();
        }
    }

    /**
     * Notifies every stashed voice screen, not just the topmost.
     */
    public void onServiceRelease() {
        LogUtil.d(TAG, "服务注销enter");
        List<Activity> activities = ActivityMgr.INST.getStashList();
        for (Activity activity : activities) {
            if (activity instanceof VoiceContract.View) {
                ((VoiceContract.View) activity).onServiceRelease();
            }
        }
    }

    public SocialBridge setConnectIp(String ip) {
        mConnectIp = ip;
        return this;
    }

    public String getConnectIp() {
        return mConnectIp;
    }

    private List<LotteryModel> mLuckBoxData;
    private Vector<DataCallback<List<LotteryModel>>> mLuckBoxEvent;

    /**
     * Makes sure only the first entry is marked selected; if the first is already selected the
     * loop stops at once and later entries keep their marks. For example marks [false, true,
     * false] become [true, false, false], while [true, true] stay as they are.
     */
    public List<LotteryModel> getLuckBox() {
        if (mLuckBoxData != null) {
            for (int i = 0; i < mLuckBoxData.size(); i++) {
                LotteryModel model = mLuckBoxData.get(i);
                if (model.isSelect() && i == 0) {
                    break;
                }
                model.setSelect(i == 0);
            }
        }
        return mLuckBoxData;
    }

    /**
     * Loaded once; an error is written to the track log and leaves the cache null so the next call
     * retries.
     */
    public void getLuckBoxData() {
        if (mLuckBoxData != null) return;
        RxUtil.addHttpSubscribe(Utils.getServiceMethod(0).getLuckDraw(), new CommonSubscriber<RespResult<List<LotteryModel>>>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                TrackUtil.getInstance().writeContent("获取box error " + e.getMessage());
            }

            @Override
            public void onNext(@NonNull RespResult<List<LotteryModel>> listRespResult) {
                mLuckBoxData = listRespResult.getIncludeNull();
                LogUtil.d(TAG, "getLuckBoxData success");
            }
        });
    }


    public void openChest(int index, CommonSubscriber<RespResult<ChestModel>> observer) {
        RxUtil.addHttpSubscribe(Utils.getServiceMethod(0).openChest(index), observer);
    }


    /**
     * Registering a non-null listener immediately schedules a fetch; setting null only stops
     * future deliveries to a listener.
     */
    public void setRoomHotValueEvent(DataCallback<Integer> event) {
        mRoomHotValueEvent = event;
        if (mRoomHotValueEvent != null) {
            getRoomHotValue();
        }
    }

    DataCallback<Integer> mRoomHotValueEvent;

    public void getRoomHotValue() {
        App.execute(initRoomHotValueTask());
    }

    Runnable mRoomHotValueTask;

    /**
     * The runnable is created once and reused, so App.remove in removeRoomHotValueRunnable can
     * cancel the same instance. The room id is read when the task runs, not when it is created.
     */
    private Runnable initRoomHotValueTask() {
        if (mRoomHotValueTask == null) {
            mRoomHotValueTask = () -> {
                int roomId = ImKit.getInstance().getRoomId();
                RxUtil.addHttpSubscribe(Utils.getServiceMethod(0).getHotValue(roomId),
                        new CommonSubscriber<RespResult<HotValueModel>>() {
                            @Override
                            public void onNext(@NonNull RespResult<HotValueModel> hotValueRespResult) {
                                // The listener is read at response time, so one cleared in the
                                // meantime gets nothing; a null body is delivered as null.
                                if (mRoomHotValueEvent != null) {
                                    HotValueModel hotValue = hotValueRespResult.getIncludeNull();
                                    mRoomHotValueEvent.callback(hotValue == null ? null : hotValue.getHotValue());
                                }
                            }
                        });
            };
        }
        return mRoomHotValueTask;
    }

    public void removeRoomHotValueRunnable() {
        if (mRoomHotValueTask != null) {
            App.remove(mRoomHotValueTask);
            LogUtil.d(TAG, "removeRoomHotValueRunnable enter");
        }
        // Dropping the cached runnable means the next getRoomHotValue builds a new one.
        mRoomHotValueTask = null;
    }

    /**
     * Returns a new header instance per call through the constructor found in init, or null when
     * that lookup failed or instantiation throws.
     */
    public RefreshHeader getRefreshHeader(Context context) {
        if (mRefreshConstructor == null) return null;
        try {
            return (RefreshHeader) mRefreshConstructor.newInstance(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * @param upload         是否上报
     * @param pushing        是否正在推流
     * @param relayStartTime 接力时间
     */
    public void uploadRelayTime(boolean upload, boolean pushing, String relayStartTime) {
        // Only forwards to LiveStatsProxy when upload is true; otherwise the call has no effect.
        if (upload) {
            LiveStatsProxy.getInstance().dispatchPushStreamState(pushing, String.valueOf(relayStartTime));
        }
    }

    public void shareRoom() {
        Activity lastActivity = ActivityMgr.INST.getLastActivity();
        if (lastActivity instanceof VoiceActivity) {
            ((VoiceActivity) lastActivity).showShareDialog(true);
        }
    }


    private int mChestRoomId;

    /**
     * Reports the finished chest for the current room; room 0 means not in a room and nothing is
     * sent. On failure it retries while the retry budget lasts, e.g. budget 3 allows three retries
     * after the first failure.
     */
    private void uploadChest() {
        int roomId = ImKit.getInstance().getRoomId();
        if (roomId == 0) return;
        RxUtil.addHttpSubscribe(Utils.getServiceMethod(0).upLoadChest(String.valueOf(roomId)), new CommonSubscriber<RespResult<ChestModel>>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (mChestRetry != 0) {
                    mChestRetry--;
                    uploadChest();
                }
            }

            @Override
            public void onNext(@NonNull RespResult<ChestModel> infoModelRespResult) {
                LogUtil.d(TAG, "宝箱上报 = %d", infoModelRespResult.getCode());
                if (mChestTimerCallbacks != null) {
                    for (ITimerCallback callback : mChestTimerCallbacks) {
                        callback.onFinishWithData(infoModelRespResult.getIncludeNull());
                    }
                }
                mChestRetry = 3;
            }
        });
    }

    /**
     * The receiver is created once but registered on each call, with the action
     * "com.voice.model.live.state", so the local broadcast manager delivers these intents to
     * receiveLiveMsg.
     */
    public void initGameReceiver() {
        if (mLiveReceive == null) {
            mLiveReceive = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    receiveLiveMsg(intent);
                }
            };
        }
        LocalBroadcastManager.getInstance(App.get()).registerReceiver(mLiveReceive, new IntentFilter("com.voice.model.live.state"));
    }

    private BroadcastReceiver mLiveReceive;

    /**
     * Handles the game stream's live switch. The "data" extra defaults to true and "code" carries
     * the game id. Outside a room a true value builds a new live room. In a room the handling
     * depends on being in the foreground, being the room owner, the float window or relay room
     * state and the room type.
     */
    private void receiveLiveMsg(Intent intent) {
        boolean checked = intent.getBooleanExtra("data", true);
        LogUtil.d(TAG, "流桌面通知开播 = %b", checked);
        String gameId = intent.getStringExtra("code");
        if (ImKit.getInstance().getRoomId() == 0 && checked) {
            buildLiveRoom(gameId);
            return;
        }
        // While the app is in the background, notices for an existing room are ignored entirely.
        if (ImKit.getInstance().getRoomId() != 0) {
            if (ActivityMgr.INST.isBackground()) {
                return;
            }
            boolean showFloat = FloatViewManager.isFloatShowing();
            ChatroomInfos.ChatRoomInfo room = ImKit.getInstance().getRoomInfo();
            // Non-owners always leave the current room and build a live room of their own.
            if (TextUtils.equals(room.getOwner().getUid(), App.getUid())) {
                // The owner only reacts when the room is shown as a float or is a relay room;
                // otherwise the notice is ignored.
                if (showFloat || relayRoom()) {
                    // Room type 2 rooms are switched on the topmost voice screen; other room types
                    // get a new live room built instead.
                    if (room.getRoomType() == 2) {
                        LogUtil.d("devlog", "要开启直播");
                        boolean afterChecked;
                        List<Activity> activities = ActivityMgr.INST.getStashList();
                        int i = activities.size() - 1;
                        for (; i >= 0; i--) {
                            Activity activity = activities.get(i);
                            if (activity instanceof VoiceContract.View) {
                                VoiceContract.View view = (VoiceContract.View) activity;
                                VoiceContract.VoiceLive liveView = view.getLiveView();
                                if (liveView != null) {
                                    // false starts publishing and true stops it, unless the relay
                                    // case below asks first.
                                    if (!checked) {
                                        liveView.startPublish();
                                    } else {
                                        // In a relay room with replay status 1 while this device
                                        // has role 2, stopping is not done directly: a dialog
                                        // offers to keep the live state or to abort control first.
                                        // Both buttons end with live state 2.
                                        if (view.getRoomInfo().getRoom_sub_type() == 2 && (view.getRoomInfo().getReplay_status() == 1) && mCurrentRelayRole == 2) {
                                            LogUtil.d(TAG, "流桌面手动关闭直播---先收回控制权");
                                            DialogUtils.showTerminate(ActivityMgr.INST.getLastActivity(), new DoubleButtonListener() {

                                                @Override
                                                public void onLeftClickListener(View dialogView) {
                                                    resumeGameStreamLiveState();
                                                }

                                                @Override
                                                public void onRightClickListener(View dialogView) {
                                                    liveView.streamAbortControl();
                                                    resumeGameStreamLiveState();
                                                }
                                            });
                                            return;
                                        }
                                        liveView.stopPublish();
                                    }
                                }
                                afterChecked = true;
                                LogUtil.d("devlog", "开启直播结果 %b", afterChecked);
                                // Only the topmost voice screen is handled; the loop returns after
                                // the first one found, whether or not it had a live view.
                                return;
                            } else {
                                continue;
                            }
                        }
                        afterChecked = false;
                        LogUtil.d("devlog", "开启直播结果 %b", afterChecked);
                    } else {
                        buildLiveRoom(gameId);
                        LogUtil.d("devlog", "不是直播房 流桌面要关闭");
                    }
                } else {
                    LogUtil.d("devlog", "是房主 不在悬浮框 不用处理");
                }
            } else {
                ImKit.getInstance().quitRoom();
                buildLiveRoom(gameId);
                LogUtil.d("devlog", "不是房主 都退出房间");
            }
        } else {
            // Outside a room a false value is only logged.
            if (!checked) {
                LogUtil.d("devlog", "关闭直播");
            }
        }

    }

    public void testBuildLiveOutRoom() {
        buildLiveRoom("43");
    }

    /**
     * Checks the whitelist before opening the room builder. The LIVE_ENABLE local broadcast
     * reports the result with "data" true or false on an error, a missing result or a refusal. A
     * response code other than 100 only shows its message and sends no broadcast.
     */
    public void buildLiveRoom(String gameId) {
        OnLayUtils.onLayGreytestPopup(2);
        ApiClient.getInstance().getBaseApi(0).isWhiteList()
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new CommonSubscriber<DLApiResponse<WhiteListModel>>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Intent intentController = new Intent(LIVE_ENABLE);
                        intentController.putExtra("data", false);
                        LocalBroadcastManager.getInstance(App.get()).sendBroadcast(intentController);
                    }

                    @Override
                    public void onNext(DLApiResponse<WhiteListModel> dlApiResponse) {
                        if (dlApiResponse.getCode() == 100) {
                            WhiteListModel temp = dlApiResponse.getTemp();
                            Intent intentController = new Intent(LIVE_ENABLE);
                            // A null payload is treated as a failed permission lookup (toast),
                            // while a payload with a false result shows the no-game dialog; both
                            // report false.
                            if (temp == null || !temp.result) {
                                intentController.putExtra("data", false);
                                if (temp != null) {
                                    DialogUtils.showNoGameBuildDialog();
                                } else {
                                    ToastUtil.show(R.string.voice_get_permission_failure);
                                }
                                LocalBroadcastManager.getInstance(App.get()).sendBroadcast(intentController);
                                return;
                            }
                            // The builder is started from the application context, so
                            // FLAG_ACTIVITY_NEW_TASK is required; extras pass the game id parsed
                            // to int, build type 6 and room type 2.
                            Intent intent = new Intent(App.get(), BuildRoomActivity.class);
                            intent.putExtra("GAME_ID", ParseUtil.toInt(gameId));
                            intent.putExtra("build_type", 6);
                            intent.putExtra("room_type", 2);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            App.get().startActivity(intent);
                            intentController.putExtra("data", true);
                            LocalBroadcastManager.getInstance(App.get()).sendBroadcast(intentController);
                        } else {
                            ToastUtil.show(dlApiResponse.getMessage());
                        }

                    }
                });
    }

    /**
     * Forces live state 2 both locally and on the bridge without notifying ILiveState;
     * App.getAppBridge() is used without a null check.
     */
    private void resumeGameStreamLiveState() {
        mLiveState = 2;
        App.getAppBridge().updateLiveState(2);
    }

    /**
     * Finishes the game stream screen only if it is the top activity; otherwise nothing happens.
     */
    public void finishGameStreamActivity() {
        Activity lastActivity = ActivityMgr.INST.getLastActivity();
        if (lastActivity != null && TextUtils.equals(lastActivity.getClass().getSimpleName(), GAME_ACTIVITY_NAME)) {
            lastActivity.finish();
        }
    }

    /**
     * Type 1 pairs the voice room tags with all game tags; type 2 pairs the game room tags with
     * the service name list, using an empty list when that part is missing. Each pair is cached
     * after the first success and returned at once afterwards; an error calls back with null and
     * nothing is cached. Other types do nothing and never call back.
     */
    public void initGameTagOption(int type, DataCallback<Pair<List<GameBean>, List<GameBean>>> action) {
        BaseApi base = Utils.getServiceMethod(0);
        if (type == 1) {
            if (mPairVoiceRoomTag != null) {
                action.callback(mPairVoiceRoomTag);
                return;
            }
            Utils.notifyProgressState(true);

            // zip waits for both requests and combines their bodies into one Pair; if either
            // request fails, onError runs instead.
            Observable.zip(RxUtil.getHttpObservable(base.getGameTags(1)), RxUtil.getHttpObservable(base.getAllGameTags()), (r1, r2) ->
                    new Pair<>(r1.getIncludeNull(), r2.getIncludeNull())).subscribe(new CommonSubscriber<Pair<List<GameBean>, List<GameBean>>>() {
                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    action.callback(null);
                    LogUtil.d(TAG, "语音标签error" + e.getMessage());
                }

                @Override
                public void onNext(@NonNull Pair<List<GameBean>, List<GameBean>> result) {
                    LogUtil.d(TAG, "语音标签 success");
                    mPairVoiceRoomTag = result;
                    action.callback(result);
                }
            });
        } else if (type == 2) {
            if (mPairGameRoomTag != null) {
                action.callback(mPairGameRoomTag);
                return;
            }
            Utils.notifyProgressState(true);
            Observable.zip(RxUtil.getHttpObservable(base.getGameTags(2)), RxUtil.getHttpObservable(base.getAllServiceName()), (r1, r2) -> {
                GameListModel.Item includeNull = r2.getIncludeNull();
                return new Pair<>(r1.getIncludeNull(), includeNull == null ? Collections.<GameBean>emptyList() : includeNull.getList());
            }).
                    subscribe(new CommonSubscriber<Pair<List<GameBean>, List<GameBean>>>() {
                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            action.callback(null);
                            LogUtil.d(TAG, "游戏标签error" + e.getMessage());
                        }

                        @Override
                        public void onNext(@NonNull Pair<List<GameBean>, List<GameBean>> result) {
                            LogUtil.d(TAG, "游戏标签 success");
                            mPairGameRoomTag = result;
                            action.callback(result);
                        }
                    });
        }

    }

    /**
     * Caches for initGameTagOption, one per type; null means not loaded yet or the last load
     * failed.
     */
    private Pair<List<GameBean>, List<GameBean>> mPairVoiceRoomTag;
    private Pair<List<GameBean>, List<GameBean>> mPairGameRoomTag;

    private Vector<ImGroupManager.MasConnect> mRYConnectStateCallback;

    /**
     * Installs the global Rong IM connection status listener once. Every status change is written
     * to the track log, and only CONNECTED triggers work: ImKit is told the connection succeeded
     * so it can continue room handling; the other statuses are only logged.
     */
    private void initRongConnect() {
        if (mRongConnectInit) {
            return;
        }
        mRongConnectInit = true;
        RongIMClient.setConnectionStatusListener(connectionStatus -> {
            TrackUtil.getInstance().writeContent("RongIMClient connectionStatus = " + String.valueOf(connectionStatus));
            switch (connectionStatus) {
                case CONNECTED://连接成功。
                    LogUtil.d("devlog", "im state:  suc");
                    ImKit.getInstance().onRoomConnectSuccess();
                    break;
                case DISCONNECTED:
                    break;
                case CONNECTING://连接中。
                    LogUtil.d("devlog", "im state:  sucing");
                    break;
                case KICKED_OFFLINE_BY_OTHER_CLIENT://用户账户在其他设备登录，本地设备会被踢掉线
                    LogUtil.d("devlog", "im state:  muti dev");
                    break;
                case TOKEN_INCORRECT:
                    LogUtil.d("devlog", "im state:  err token");
                    break;
                case CONN_USER_BLOCKED:
                    LogUtil.d("devlog", "im state:  black");
                    break;
                default:
                    LogUtil.d("devlog", "im state: %s ", connectionStatus);
                    break;
            }
        });
    }
}
