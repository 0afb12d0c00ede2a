/*
 * Runs the live room screen in two modes chosen by isGameRoom: ordinary rooms use an RtcEngine
 * renderer through RtcLiveManager, and game rooms play or push a stream through TxStreamPusher
 * into a TXCloudVideoView. initViewAndData picks the mode and builds the video view. After that,
 * RTC events and the PushCallback switch the status views between loading, waiting, live and the
 * recommended-anchor list. The owner's publish flow runs togglePublishState, then a permission
 * Intent, then connectServiceFlow, then onUserEnterStream, then startPublish. stopPublish and
 * onServiceRelease undo it and arm a close tip that fires after five minutes. The same fragment
 * handles the portrait/landscape switch, the alert and mute local broadcasts, and the game-relay
 * state kept in relayState, roomRelayOpen, relayQueue and currentRelayUid.
 */
package com.lanvivia.voicemodel.ui.activity.room.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowInsets;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.R2;
import com.lanvivia.voicemodel.base.App;
import com.lanvivia.voicemodel.component.CommonObserver;
import com.lanvivia.voicemodel.component.lifecycle.ActivityMgr;
import com.lanvivia.voicemodel.component.lifecycle.callback.OnAppStatusChangedCallback;
import com.lanvivia.voicemodel.contract.VoiceContract;
import com.lanvivia.voicemodel.live.stream.PushCallback;
import com.lanvivia.voicemodel.live.stream.StreamPusher;
import com.lanvivia.voicemodel.live.stream.StreamStateHost;
import com.lanvivia.voicemodel.live.stream.TxStreamPusher;
import com.lanvivia.voicemodel.callback.agora.AgoraEventImpl;
import com.lanvivia.voicemodel.callback.relay.IGameViewEvent;
import com.lanvivia.voicemodel.message.CustomMessage;
import com.lanvivia.voicemodel.model.BannerModel;
import com.lanvivia.voicemodel.model.RelayBean;
import com.lanvivia.voicemodel.model.RelayRespInfo;
import com.lanvivia.voicemodel.model.UserBean;
import com.lanvivia.voicemodel.model.UserInfoModel;
import com.lanvivia.voicemodel.ui.activity.room.listener.LiveRoomListenerAdapter;
import com.lanvivia.voicemodel.ui.activity.room.presenter.VoiceLivePresenter;
import com.lanvivia.voicemodel.widget.FixSvgaImageView;
import com.lanvivia.voicemodel.widget.RoomBannerView;
import com.lanvivia.voicemodel.utils.GlideUtil;
import com.lanvivia.voicemodel.model.RecommendAnchor;
import com.lanvivia.voicemodel.model.SeatBean;
import com.lanvivia.voicemodel.net.response.DLApiResponse;
import com.lanvivia.voicemodel.ui.activity.room.activity.VoiceActivity;
import com.lanvivia.voicemodel.ui.adapter.RecommendAnchorAdapter;
import com.lanvivia.voicemodel.ui.room.screenshare.impl.RtcLiveManager;
import com.lanvivia.voicemodel.utils.DialogUtils;
import com.lanvivia.voicemodel.utils.DisplayUtils;
import com.lanvivia.voicemodel.utils.GiftManger;
import com.lanvivia.voicemodel.utils.ImKit;
import com.lanvivia.voicemodel.utils.ListUtil;
import com.lanvivia.voicemodel.utils.LiveAlertMessageDelegate;
import com.lanvivia.voicemodel.utils.LiveStatsProxy;
import com.lanvivia.voicemodel.utils.LogUtil;
import com.lanvivia.voicemodel.utils.OnLayUtils;
import com.lanvivia.voicemodel.utils.ParseUtil;
import com.lanvivia.voicemodel.utils.PermissionKit;
import com.lanvivia.voicemodel.utils.RoomUtil;
import com.lanvivia.voicemodel.utils.SPUtils;
import com.lanvivia.voicemodel.utils.ScreenUtil;
import com.lanvivia.voicemodel.utils.SocialBridge;
import com.lanvivia.voicemodel.utils.ToastUtil;
import com.lanvivia.voicemodel.utils.Utils;
import com.lanvivia.voicemodel.utils.ViewUtil;
import com.lanvivia.voicemodel.widget.LiveStepBanner;
import com.lanvivia.voicemodel.widget.dialog.GamePutDialog;
import com.lanvivia.voicemodel.widget.dialog.GameTagsDialog;
import com.lanvivia.voicemodel.widget.layoutmannage.FixLinearManager;
import com.tencent.rtmp.ui.TXCloudVideoView;


import io.agora.rtc2.IRtcEngineEventHandler;
import io.agora.rtc2.RtcEngine;
import io.agora.rtc2.video.VideoCanvas;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import android.support.v4.view.ViewPager;
import android.util.Pair;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Acts as the VoiceLive view for the presenter and as an app foreground/background listener.
 * ActivityMgr registers and unregisters it under the key returned by toString().
 */
public class VoiceLiveRoomFragment extends BaseVoiceFragment<VoiceLivePresenter> implements VoiceContract.VoiceLive, OnAppStatusChangedCallback {
    /**
     * Screen-capture permission result from startPublishForPermission. startPublish hands it to
     * startScreenShare, and togglePublishState reuses it so that a later start does not ask again.
     */
    private Intent permissionIntent;

    @BindView(R2.id.fiv_start_animation)
    ImageView ivStartAnimation;
    /**
     * Local broadcast action for the alert switch. The receiver reads the boolean extra "data" and
     * treats a missing extra as false, which turns the alert off.
     */
    public static final String ALERT_MESSAGE_ACTION = "com.voice.model.alert.live.message";
    /**
     * Local broadcast action for the mic switch. The extra "data" defaults to true; false mutes
     * and true unmutes.
     */
    public static final String MUTE_ACTION = "com.voice.model.mute";
    private static final String LOG_TAG = "VoiceLiveRoomFragment";
    /**
     * Requested orientation as fullScreen last set it. getOrientation returns this field and never
     * asks the activity, so it has to be updated each time setRequestedOrientation is called.
     */
    protected int orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    @BindView(R2.id.iv_back)
    ImageView ivBack;
    private boolean alertEnabled = false;
    @BindView(R2.id.lv_game_service)
    LinearLayout mLlGameService;
    @BindView(R2.id.tv_game_service)
    TextView tv_game_service;
    @BindView(R2.id.tv_live_txt)
    TextView liveState;
    @BindView(R2.id.lv_game_set)
    LinearLayout lvGameSet;
    @BindView(R2.id.ll_live_status)
    LinearLayout llLiveStatus;
    @BindView(R2.id.tv_live_load)
    TextView tvLiveLoad;
    @BindView(R2.id.tvLiveTxt)
    TextView tvLiveTxt;
    @BindView(R2.id.ll_pendant)
    LinearLayout mLlPendant;
    @BindView(R2.id.mRecyclerWay)
    RecyclerView mRecyclerWay;
    @BindView(R2.id.ll_bottom)
    LinearLayout bottomLayout;
    @BindView(R2.id.fiv_full_screen)
    ImageView fullView;
    @BindView(R2.id.rl_top_info)
    View mRlTopInfo;
    @BindView(R2.id.iv_shadow_top)
    View mIvShadowTop;
    @BindView(R2.id.iv_shadow_bottom)
    View mIvShadowBottom;
    @BindView(R2.id.ll_owner_container)
    LinearLayout mLlOwnerContainer;
    @BindView(R2.id.ll_land_owner)
    View mLlOwnerLand;
    @BindView(R2.id.tv_land_input)
    TextView mTvLandInput;
    @BindView(R2.id.iv_land_fan_level)
    ImageView mIvLandFanLevel;
    @BindView(R2.id.view_land_menu)
    View mFlLandMenu;
    @BindView(R2.id.iv_land_owner)
    ImageView mIvOwnerLand;
    @BindView(R2.id.tv_land_owner_name)
    TextView mTvOwnerNameLand;
    @BindView(R2.id.tv_follow_land)
    TextView mTvFollowLand;
    @BindView(R2.id.tv_follow)
    TextView mTvFollow;
    @BindView(R2.id.iv_step_room)
    ImageView mIvStepRoom;
    @BindView(R2.id.fl_live_container)
    FrameLayout mFlLiveContainer;
    @BindView(R2.id.tv_game_cancel)
    TextView tvGameCancel;
    @BindView(R2.id.tv_game_return)
    TextView tvGameReturn;
    /**
     * Last value passed to applyMuteState; supportsFansAnim returns it.
     */
    private boolean muted = false;
    /**
     * Mic toggle state that joinSeat and the mute receiver flip. initView applies it once for a
     * non-game owner.
     */
    private boolean micMuted = false;
    private BroadcastReceiver alertReceiver;
    private BroadcastReceiver muteReceiver;
    /**
     * Publish state shown on liveState: 0 means not live, 1 means the game service is connected
     * but nothing is published yet, 2 means live, and 5 means a viewer is waiting.
     * setPublishStateUi skips a value equal to the current one; onServiceRelease and startError
     * write 0 directly.
     */
    private int publishState = 0;

    public static final String LIVE_STATE_ACTION = "com.voice.model.live.state";
    private boolean liveStarted = false;
    private GameTagsDialog gameTagsDialog;
    /**
     * Product id picked in the game tags dialog, where 0 means nothing has been picked.
     * startPublishForPermission prefers it over currentGameId, and onUserEnterStream copies it
     * into currentGameId.
     */
    private int selectedGameId;
    /**
     * Game whose service this room is using. It is read from room info in initViewAndData and
     * combined with "PRODUCT" to name the service.
     */
    private int currentGameId = 0;
    /**
     * True from the moment startPublishForPermission starts connecting the game service until
     * onUserEnterStream. While it is true, interruptStream plays the countdown before running its
     * callback.
     */
    private boolean awaitingStream = false;
    /**
     * Set on the first onUserJoined before the uid is compared, so only the first remote user to
     * join can get the owner canvas bound.
     */
    private boolean localCanvasBound = false;
    /**
     * Marks that the remote stream is running. onRemoteVideoStats or cancelOwnerTimeout set it,
     * and ownerTimeoutTask checks it before showing the waiting state.
     */
    private boolean streamReady = false;
    /**
     * Only the first onUserEnterStream starts publishing and shows the start tips.
     * startPublishForPermission also reports live state 2 only while this is still true.
     */
    private boolean firstEnter = true;
    /**
     * RtcEngine renderer created in initView for non-game rooms; it stays null in game rooms.
     */
    private SurfaceView localRenderView;
    /**
     * Player view used only in game rooms. The stream callbacks show and hide it.
     */
    private TXCloudVideoView cloudVideoView;
    /**
     * Pusher that initCloudVideoView creates for game rooms, with streamListener as its callback.
     */
    private StreamPusher livePusher;
    /**
     * Pending close tip set by scheduleCloseLive. startPublish and scheduleCloseLive(true, …)
     * cancel it.
     */
    private Runnable closeLiveTask;
    FixSvgaImageView mIvLandGift;
    TextView mTvRelayState;
    ImageView mIvRelayMic;
    TextView mTvLandRelayState;
    ViewPager mViewPager;
    MagicIndicator mTabLayout;
    View mFlLiveMenuContainer;
    View mLlCenterMenuContainer;
    @BindView(R2.id.iv_join_voice)
    ImageView iv_join_voice;
    @BindView(R2.id.tv_join_voice)
    TextView tv_join_voice;
    @BindView(R2.id.fl_envelope)
    FrameLayout mFlEnvelope;
    @BindView(R2.id.iv_head_wear)
    ImageView mIvHeadWear;
    @BindView(R2.id.tv_room_notice)
    TextView mTvRoomNotice;
    /**
     * Whether the envelope pendant shows while the top info is visible.
     */
    private boolean envelopeVisible = false;
    /**
     * This user's game relay state: 0 when not relaying, 10 while relaying with the control, 13
     * while relaying without it.
     */
    private int relayState = 0;
    /**
     * Whether the owner has opened game relay in this room.
     */
    private boolean roomRelayOpen = false;
    /**
     * Pending relay applications. Closing relay clears it, and each answer removes all entries for
     * the answered uid. getRelayQueue hands out this same list, so callers see its changes.
     */
    private final List<RelayBean> relayQueue = new ArrayList<>();
    /**
     * Per relay client uid, the client id and status to restore after a reconnect.
     */
    private final Map<String, Pair<String, String>> relayRecoverInfo = new HashMap<>();
    /**
     * Uid that holds relay control; it stays empty until some relay event sets it.
     */
    private String currentRelayUid = "";
    private IGameViewEvent gameViewEvent;
    private String shareContent;
    private RoomBannerView roomBannerView;
    private int fansGroupCount;
    /**
     * Bottom of the owner block, read once after the first layout.
     */
    private int pendingIndex;

    /**
     * Callbacks from TxStreamPusher in game rooms. They keep the player view, the status views,
     * the 6 s owner timeout and the LiveStatsProxy push reports in step with the stream.
     */
    private PushCallback streamListener =
            new PushCallback() {

                @Override
                public void onStreamWaiting() {
                    showWaitingState();
                }
                @Override
                public void onStreamStateChanged(StreamStateHost.StreamState state) {}

                @Override
                public void onStreamEnd() {
                    // On stream end the player is hidden and the waiting state comes back, unless
                    // the engine has exited. The stats report goes out as a local push for the
                    // owner and as a remote push for a viewer.
                    if (cloudVideoView != null) {
                        cloudVideoView.setVisibility(View.INVISIBLE);
                    }
                    onStreamStopped();
                    if (isOwner()) {
                        LiveStatsProxy.getInstance().onPushSteamStateChange(false, com.lanvivia.voicemodel.base.App.getUid());
                    } else {
                        LiveStatsProxy.getInstance().onRemotePushStreamChange(false, com.lanvivia.voicemodel.base.App.getUid(), voiceView.getOwnerUid());
                    }
                }

                @Override
                public void onStreamReset() {}

                @Override
                public void onConnected() {
                   // Once connected, the 6 s wait for real video starts; onStreamStart cancels it.
                   scheduleOwnerTimeout();
                }

                @Override
                public void onStreamError(int result, String errorMsg) {
                    super.onStreamError(result, errorMsg);
                }

                @Override
                public void onStreamStart(String rtmpUrl) {
                    // Once the stream plays, the pending no-live check and the owner timeout are
                    // cancelled and the status views and recommendation list are hidden. The view
                    // work runs inside App.execute.
                    com.lanvivia.voicemodel.base.App.execute(
                            () -> {
                                if (cloudVideoView != null) {
                                    cloudVideoView.setVisibility(View.VISIBLE);
                                }
                                com.lanvivia.voicemodel.base.App.remove(waitLiveTask);
                                ViewUtil.setGone(true, liveState, mRecyclerWay, llLiveStatus);
                                cancelOwnerTimeout();
                                if (isOwner()) {
                                    LiveStatsProxy.getInstance().onPushSteamStateChange(true, com.lanvivia.voicemodel.base.App.getUid());
                                } else {
                                    LiveStatsProxy.getInstance().onRemotePushStreamChange(true, com.lanvivia.voicemodel.base.App.getUid(), voiceView.getOwnerUid());
                                }
                    });
                }
            };
    /**
     * Set by onUserExitEngine and reset in initViewAndData. While it is true, onStreamStopped does
     * nothing, so a stream stopping during exit does not bring back the waiting UI.
     */
    private boolean engineExited = false;

    /**
     * Last toggle task posted by scheduleToggleTopInfo. attachTouchToggle and onDestroyView remove
     * it from mView.
     */
    private Runnable hideTopInfoTask;
    /**
     * Viewer fallback created once by scheduleNoLiveCheck. It keeps the same instance so that
     * App.remove in the stream-start paths and onDestroyView can find it.
     */
    private Runnable waitLiveTask;
    /**
     * False until the first onSignChanged. Before that, showStepBanner always passes true to
     * updateStepBanner.
     */
    private boolean stepBannerShown;
    private boolean stepRoomEnabled = true;
    /**
     * True once joinLiveChannel has succeeded. From then on renewToken only renews the token and
     * onAgoraInitFinish does not join again.
     */
    private boolean agoraInitialized;
    /**
     * Token kept from renewToken so that onAgoraInitFinish can join if the engine finishes
     * starting after the token arrived.
     */
    private String agoraToken;
    private LiveStepBanner stepBanner;

    /**
     * Sets the banner data and re-adds the banner through updateStepBanner. It then appends a 56dp
     * square pendant icon with a 12dp top margin that opens the game. Each call adds one more icon
     * to mLlPendant, and the pendant column is hidden while landscape is true.
     */
    private void showStepBanner(List<BannerModel> models) {
        int headHeight = ScreenUtil.dp2px(56.0f);
        if (stepBanner == null) {
            stepBanner = new LiveStepBanner(mContext);
        }
        stepBanner.setData(models);
        if (!stepBannerShown) {
            updateStepBanner(true);
        } else {
            updateStepBanner(stepRoomEnabled);
        }
        ImageView gameIcon = new ImageView(mContext);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(headHeight, headHeight);
        params.topMargin = ScreenUtil.dp2px(12.0f);
        gameIcon.setLayoutParams(params);
        gameIcon.setImageResource(R.mipmap.room_img_pendant_vip);
        gameIcon.setOnClickListener(v -> enterGame());
        mLlPendant.addView(gameIcon);
        //根据当前的横竖屏显示具体View
        ViewUtil.setGone(landscape, mLlPendant);
    }

    /*
     *显示本地流画面
     */
    private void addLocalVideoView() {
        // Creates a renderer and inserts it at index 0 so it sits under the overlays. FrameLayout
        // turns the plain ViewGroup params into FrameLayout params when the view is added, which
        // is why setupRoomView can run next. The renderer is bound as the local canvas (first
        // argument false) for the uid parsed from App.getUid().
        SurfaceView surfaceV = RtcEngine.CreateRendererView(mContext);
        surfaceV.setZOrderOnTop(true);
        surfaceV.setZOrderMediaOverlay(true);
        surfaceV.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mFlLiveContainer.addView(surfaceV, 0);
        setupRoomView(surfaceV);
        attachTouchToggle(surfaceV);
        int uid = ParseUtil.toInt(com.lanvivia.voicemodel.base.App.getUid());
        VideoCanvas canvas = new VideoCanvas(surfaceV, VideoCanvas.RENDER_MODE_HIDDEN, uid);
        RtcLiveManager.getInstance().setupVideoCanvas(false,canvas);
        LogUtil.d("ligen", "加入本地视图  success = %d", uid);
    }
    /*
     *处理异常断流
     */
    private void onStreamStopped() {
        // After onUserExitEngine the stop is ignored. Otherwise the viewer sees the waiting text,
        // and voiceView.preRecommend is called from inside App.execute.
        if (engineExited) {
            return;
        }
        com.lanvivia.voicemodel.base.App.execute(
                () -> {
                    showWaitingState();
                    voiceView.preRecommend();
                });
    }
    /**
     * Always returns null.
     */
    public TextureView getSurfaceView() {
        return null;
    }

    /**
     * Handler created at field initialisation; only ownerTimeoutTask is posted to it.
     */
    private Handler uiHandler = new Handler();

    /*
     *申请token刷新
     */
    private void refreshAgoraToken() {
        // Role argument is 1 for the owner and 2 for a viewer.
        voiceView.refreshAgoraToken(isOwner() ? 1 : 2);
    }
    private void showGameTagsDialog() {
        // Picking a game updates the label, the room info's start game id and selectedGameId. A
        // game that differs from currentGameId hides the game controls and shows the start button,
        // while the same game shows the controls again. Example: with currentGameId 5, picking 7
        // shows liveState; picking 5 again shows lvGameSet.
        gameTagsDialog =
                new GameTagsDialog(
                        getContext(),
                        (selectedGame, bean) -> {
                            tv_game_service.setText(selectedGame);
                            voiceView.getRoomInfo().setStartGameId(bean.getProductid());
                            selectedGameId = bean.getProductid();
                            if (currentGameId != bean.getProductid()) {
                                lvGameSet.setVisibility(View.GONE);
                                liveState.setVisibility(View.VISIBLE);
                            } else {
                                lvGameSet.setVisibility(View.VISIBLE);
                                liveState.setVisibility(View.GONE);
                            }
                        });
        gameTagsDialog.showWithType(2);
    }
    /**
     * Confirmation shown by switchService before changing a running game.
     */
    private GamePutDialog gamePutDialog;

    /**
     * Despite its name, it posts a 3 s toggle, which hides the top info only if it is visible when
     * the task runs.
     */
    private void scheduleHideTopInfo() {
        scheduleToggleTopInfo();
    }

    private void registerReceivers() {
        // Only the owner registers receivers, so for viewers both fields stay null and onDetach's
        // null checks skip unregistering.
        if (!isOwner()) return;
        alertReceiver =
                new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        // The extra defaults to false. SocialBridge gets 1 or 0, and the alert
                        // delegate is prepared before every change.
                        alertEnabled = intent.getBooleanExtra("data", false);
                        SocialBridge.getInstance().setAlertState(alertEnabled ? 1 : 0);

                        LiveAlertMessageDelegate.prepare(mActivity);

                        if (alertEnabled) {
                            // Turning the alert on waits for the overlay permission check; a
                            // denial only shows a toast and leaves the delegate unchanged. Turning
                            // it off is applied at once.
                            OnLayUtils.onLayControlPanelEvent(63);
                            // 检查悬浮窗权限
                            PermissionKit.checkAlertPermission((granted, shouldShowRequestPermissionRationale, deniedPermission) -> {
                                if (granted) {
                                    LiveAlertMessageDelegate.getInstance().enableAlert(alertEnabled);
                                } else {
                                    ToastUtil.show("缺少权限");
                                }
                            }, 2);
                        } else {
                            OnLayUtils.onLayControlPanelEvent(64);
                            LiveAlertMessageDelegate.getInstance().enableAlert(alertEnabled);
                        }
                    }
                };
        LocalBroadcastManager.getInstance(App.get()).registerReceiver(alertReceiver, new IntentFilter(ALERT_MESSAGE_ACTION));
        muteReceiver =
                new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        if (intent != null) {
                            // A true extra means sound is on, so micMuted is its inverse. Example:
                            // data=false gives micMuted true, so applyMuteState(true) runs.
                            boolean alertState = intent.getBooleanExtra("data", true);
                            micMuted = !alertState;
                            applyMuteState(micMuted);
                            if (!alertState) {
                                OnLayUtils.onLayControlPanelEvent(63);
                            }
                        }
                    }
                };
        LocalBroadcastManager.getInstance(App.get()).registerReceiver(muteReceiver, new IntentFilter(MUTE_ACTION));
    }

    /**
     * Sends one mute value to the RTC audio, to SocialBridge (inverted: muted gives 0, unmuted
     * gives 1) and to the mic button through muteState.
     */
    private void applyMuteState(boolean muted) {
        this.muted = muted;
        LogUtil.d("ligen", "流桌面通知静音 %b", muted);
        RtcLiveManager.getInstance().muteAudio(muted);
        SocialBridge.getInstance().setMuteState(muted ? 0 : 1);
        muteState(muted);
    }

    /**
     * Game-room setup: the player goes in at index 0 under the overlays, and the whole container,
     * not the player, gets the tap toggle. The view is added before setupRoomView, because adding
     * it turns its params into the FrameLayout params that setupRoomView casts to.
     */
    private void initCloudVideoView() {
        cloudVideoView = new TXCloudVideoView(mContext);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        cloudVideoView.setLayoutParams(params);
        mFlLiveContainer.addView(cloudVideoView, 0);
        attachTouchToggle(mFlLiveContainer);
        setupRoomView(cloudVideoView);
        livePusher = new TxStreamPusher(mContext, cloudVideoView);
        livePusher.setCallback(streamListener);
    }

    private void loadOwnerHeadWear() {
        String voiceViewHeadWear = voiceView.getOwnerHeadWear();
        Utils.showHeadWear(mIvHeadWear, voiceViewHeadWear, 72);
    }

    // max wait time for the streaming to be ready
    private static final int waitStreamReadyTimeout = 6 * 1000;

    /**
     * Posts the timeout only while the stream is not ready. onConnected and onJoinChannelSuccess
     * can both post it, and removeCallbacks in cancelOwnerTimeout drops every pending copy.
     */
    private void scheduleOwnerTimeout() {
        if (!streamReady) {
            streamReady = false;
            uiHandler.postDelayed(ownerTimeoutTask, waitStreamReadyTimeout);
        }
    }

    private void cancelOwnerTimeout() {
        // Marking the stream ready first turns any later scheduleOwnerTimeout call into a no-op.
        streamReady = true;
        uiHandler.removeCallbacks(ownerTimeoutTask);
    }

    /**
     * Runs 6 s after the connection for a viewer still without video, and shows the waiting text
     * and recommendations. It does nothing for the owner.
     */
    Runnable ownerTimeoutTask =
            new Runnable() {
                @Override
                public void run() {
                    if(!streamReady && !isOwner()) {
                        showWaitingState();
                        voiceView.preRecommend();
                    }
                }
            };

    /**
     * Room type 2 with subtype 3 takes the TXCloudVideoView/pusher path; every other room takes
     * the RtcEngine path.
     */
    private boolean isGameRoom() {
        return voiceView.getRoomType() == 2 && voiceView.getRoomSubType() == 3;
    }
    /**
     * One-shot layout listener that stores the owner block's bottom in pendingIndex for
     * getEnvelopePushShowY. It removes itself so later layouts, such as after rotation, do not
     * change the value.
     */
    private void observeOwnerLayout() {
        mLlOwnerContainer
                .getViewTreeObserver()
                .addOnGlobalLayoutListener(
                        new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                pendingIndex = mLlOwnerContainer.getBottom();
                                mLlOwnerContainer
                                        .getViewTreeObserver()
                                        .removeOnGlobalLayoutListener(this);
                            }
                        });
    }

    private void unregisterAppStatusCallback() {
        ActivityMgr.INST.unRegisterAppStatusChangedCallback(toString());
    }

    /**
     * Shows progress and asks the bridge for the state of service "PRODUCT" plus currentGameId,
     * for example "PRODUCT12". A non-null state releases the owner's live through
     * onServiceRelease; a null state only hides the progress.
     */
    private void cancelServiceSubscription() {
        showProgress();
        com.lanvivia.voicemodel.base.App.getAppBridge().getServiceState("PRODUCT" + currentGameId, serviceState -> {
            if (serviceState != null) {
                stopProgress();
                LogUtil.d("ligen", "注销成功");
                onServiceRelease();
            } else {
                stopProgress();
            }
        });
    }

    /**
     * Viewer loading state: the status block shows the loading text with the reload control
     * hidden.
     */
    private void showLiveLoading() {
        llLiveStatus.setVisibility(View.VISIBLE);
        tvLiveLoad.setVisibility(View.GONE);
        tvLiveTxt.setText("直播加载中…");
    }

    /**
     * Shows liveState with the waiting text and hides the loading/error block; the liveState null
     * check guards only the text.
     */
    private void showWaitingState() {
        ViewUtil.setGone(false, liveState);
        ViewUtil.setGone(true, llLiveStatus);
        if (liveState != null) {
            liveState.setBackgroundResource(R.drawable.solid_white_alpha30_r20);
            liveState.setText("等待主播开启直播");
        }
    }

    /**
     * Runs only in a non-game room with no renderer yet, and resets the container to full width
     * and wrap-content height.
     */
    private void resetContainerSize() {
        if (!isGameRoom() && localRenderView == null) {
            ViewGroup.LayoutParams layoutParams = mFlLiveContainer.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            mFlLiveContainer.setLayoutParams(layoutParams);
        }
    }

    /**
     * Error state: the status block shows the reload control and the network text, with its
     * compound drawables cleared.
     */
    private void showNetworkError() {
        llLiveStatus.setVisibility(View.VISIBLE);
        tvLiveLoad.setVisibility(View.VISIBLE);
        tvLiveTxt.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        tvLiveTxt.setText("网络开了小差，检查网络并尝试重新加载");
    }

    /**
     * Posts, 3 s later, a toggle and not only a hide. If the top info is visible it hides it, its
     * shadows and the landscape menu; otherwise it shows the top info and, in landscape, the menu.
     * Exceptions inside the task are caught and printed.
     */
    private void scheduleToggleTopInfo() {
        hideTopInfoTask = () -> {
            try {
                if (mRlTopInfo.getVisibility() == View.VISIBLE) {
                    ViewUtil.setGone(true, mRlTopInfo, mIvShadowTop, mIvShadowBottom);
                    ViewUtil.setGone(true, mFlLandMenu);
                } else {
                    ViewUtil.setGone(false, mRlTopInfo);
                    if (landscape) ViewUtil.setGone(false, mFlLandMenu);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        };
        mView.postDelayed(hideTopInfoTask, 3000L);
    }

    /**
     * Hides liveState now and, after 5 s, switches the viewer to state 5 (waiting) unless a stream
     * start removes the task first.
     */
    private void scheduleNoLiveCheck() {
        ViewUtil.setGone(true, liveState);
        if (waitLiveTask == null) {
            waitLiveTask =
                    () -> {
                        LogUtil.d("ligen", "观众设置未开播");
                        setPublishStateUi(5);
                    };
        }
        com.lanvivia.voicemodel.base.App.execute(waitLiveTask, 5000L);
    }

    private void showRechargeSuccess() {
        DialogUtils.showRechargeSuccessDialog(mActivity, this, null).show();
    }

    /**
     * Order matters: mute, receivers and loading state come first, then the video view for the
     * room mode, and only then the top-info timer and app status callback. A non-game owner gets
     * the mic button instead of the full-screen button and has the current mic state applied.
     * Viewers start in the loading state.
     */
    private void initView() {
        initBackGround(3);
        DisplayUtils.setStatusBar(getActivity(), R.color.black);
        ViewUtil.setGone(isOwner(), mTvFanGroup);
        GiftManger.getInstance().giftUserChange(null,voiceView.getOwner());
        tv_join_voice.setVisibility(View.GONE);
        if (!isGameRoom() && isOwner()) {
            iv_join_voice.setVisibility(View.VISIBLE);
            fullView.setVisibility(View.GONE);
            applyMuteState(micMuted);
        }
        if (!isOwner()) {
            ViewUtil.setGone(true, liveState);
            showLiveLoading();
        }
        registerReceivers();
        if (!isGameRoom()) {
            // The renderer gets no params of its own. FrameLayout gives it default FrameLayout
            // params on addView, which setupRoomView then changes to 16:9.
            localRenderView = RtcEngine.CreateRendererView(mContext);
            localRenderView.setZOrderOnTop(true);
            localRenderView.setZOrderMediaOverlay(true);
            attachTouchToggle(mFlLiveContainer);
            mFlLiveContainer.addView(localRenderView, 0);
            setupRoomView(localRenderView);
        } else {
            initCloudVideoView();
        }
        scheduleHideTopInfo();
        registerAppStatusCallback();
    }

    /**
     * The top margin applies only when the container sits in a RelativeLayout; the params are set
     * back either way to request a new layout.
     */
    private void setContainerTopMargin(int topMargin) {
        ViewGroup.LayoutParams layoutParams = mFlLiveContainer.getLayoutParams();
        if (layoutParams instanceof RelativeLayout.LayoutParams) {
            ((RelativeLayout.LayoutParams) layoutParams).topMargin = topMargin;
        }
        mFlLiveContainer.setLayoutParams(layoutParams);
    }

    /**
     * A value equal to the current state returns early. publishState changes only when liveState
     * exists. States 0 and 2 end with liveState hidden (state 0 shows the game controls instead),
     * states 1 and 5 leave it shown with their own text and background, and any other value is
     * stored with no UI change.
     */
    private void setPublishStateUi(int state) {
        if (publishState == state) return;
        if (liveState != null) {
            ViewUtil.setGone(false, liveState);
            publishState = state;
            switch (publishState) {
                case 0:
                    liveState.setText("开启直播");
                    liveState.setBackgroundResource(R.drawable.solid_ff9914_r20);
                    ViewUtil.setGone(false, lvGameSet);
                    ViewUtil.setGone(true, liveState);
                    break;
                case 1:
                    liveState.setBackgroundResource(R.drawable.solid_00_r20);
                    liveState.setText("开启中");
                    break;
                case 2:
                    liveState.setBackgroundResource(R.drawable.solid_2c95ff_1c63f5_r20);
                    liveState.setText("直播中回到游戏");
                    ViewUtil.setGone(true, liveState);
                    break;
                case 5:
                    liveState.setBackgroundResource(R.drawable.solid_white_alpha30_r20);
                    liveState.setText("等待主播开启直播");
                    break;
                default:
                    break;
            }
        }
    }

    private void registerAppStatusCallback() {
        ActivityMgr.INST.registerAppStatusChangedCallback(toString(), this);
    }

    /**
     * Both follow buttons land here; a selected button means the owner is already followed, so the
     * tap is ignored. The button stays disabled until the request answers or fails. Code 100 marks
     * both buttons followed, sends the IM follow notice with "ownerId,avatar" as its last
     * argument, and swaps the portrait follow button for the fan group.
     */
    @OnClick({R2.id.tv_follow_land, R2.id.tv_follow})
    public void clickLandFollow(View view) {
        if (!view.isSelected()) {
            view.setEnabled(false);
            if (view.getId() == R.id.tv_follow_land) {
                OnLayUtils.onLayTabRoomDetail(voiceView.getProductCode(),voiceView.getRoomId(),29,voiceView.getRoomType());
            } else {
                OnLayUtils.onLayTabRoomDetail(voiceView.getProductCode(),voiceView.getRoomId(),30,voiceView.getRoomType());
            }
            voiceView.getPresent().attention(voiceView.getOwnerUid(), new CommonObserver<DLApiResponse<Object>>() {
                @Override
                public void onNext(DLApiResponse<Object> objectDLApiResponse) {
                    super.onNext(objectDLApiResponse);
                    view.setEnabled(true);
                    if (objectDLApiResponse.getCode() == 100) {
                        view.setSelected(true);
                        mTvFollowLand.setText("已关注");
                        if (!mTvFollowLand.isSelected()) {
                            mTvFollowLand.setSelected(true);
                        }
                        ToastUtil.show("关注成功咯");
                        //发送im消息通知关注
                        SeatBean owner = voiceView.getOwner();
                        ImKit.getInstance().sendFollowMsg(com.lanvivia.voicemodel.base.App.getUid(),
                                com.lanvivia.voicemodel.base.App.getUserBean().getRealName(), owner.getUserName(),
                                owner.getUserId() +","+ owner.getUserAvatar());
                        //隐藏关注按钮
                        ViewUtil.setGone(true, mTvFollow);
                        ViewUtil.setGone(false, mTvFanGroup);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    view.setEnabled(true);
                }
            });
        }
    }

    /**
     * The landscape back button leaves full screen: orientation is landscape here, so fullScreen
     * takes the branch back to portrait.
     */
    @OnClick({R2.id.iv_back})
    public void closeLan() {
        fullScreen();
    }

    @Override
    @OnClick({R2.id.fiv_full_screen})
    @SuppressLint("SourceLockedOrientationActivity")
    public void fullScreen() {
        // Switches between portrait and landscape from the stored orientation. Going to portrait
        // restores the bottom bar, banner and pendants and the status-bar margin, calls
        // applyLandscapeLayout(true) and resizes the video to 16:9. Going to landscape fills the
        // parent with a centered view, hides the bottom bar and pendants, and hides the banner
        // unless the top info is showing. System bar changes are posted so that they run after the
        // orientation request.
        voiceView.screenStateChange();
        if (getOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            bottomLayout.setVisibility(View.VISIBLE);
            voiceView.showHideRoomBanner();
            ViewUtil.setGone(false, mLlPendant);
            ivBack.setVisibility(View.GONE);
            if (isOwner() && !isGameRoom()) {
                // 房主推流，固定竖屏
            } else {
                fullView.setVisibility(View.VISIBLE);
            }
            new Handler().post(() -> {
                DisplayUtils.setSystemUIVisible(getActivity(), true);
            });
            setContainerTopMargin(ScreenUtil.getStatusBarHeight());
            /**切换竖屏*/
            applyLandscapeLayout(true);
            if (isGameRoom()) {//游戏类型
                setupRoomView(cloudVideoView);
            } else {
                setupRoomView(localRenderView);
            }
        } else {
            OnLayUtils.onLayTabRoomDetail(voiceView.getProductCode(), voiceView.getRoomId(), 28, voiceView.getRoomType());
            //点击全屏创建填充父控件宽高的LayoutParams
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.CENTER;//居中
            if (isGameRoom()) {//游戏类型
                if (cloudVideoView != null) {
                    cloudVideoView.setLayoutParams(params);
                }
            } else {
                if (localRenderView != null) {
                    localRenderView.setLayoutParams(params);
                }
            }
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            bottomLayout.setVisibility(View.GONE);
            if (mRlTopInfo.getVisibility() != View.VISIBLE) {
                voiceView.hideRoomBanner();
            }
            ViewUtil.setGone(true, mLlPendant);
            ivBack.setVisibility(View.VISIBLE);
            if (isOwner() && !isGameRoom()) {
                // 房主推流，固定竖屏
            } else {
                fullView.setVisibility(View.GONE);
            }
            new Handler().post(() -> {
                DisplayUtils.setSystemUIVisible(getActivity(), false);
            });
            setContainerTopMargin(0);
            applyLandscapeLayout(false);
        }
    }

    @Override
    public void fullToPortrait() {
        if (getOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            fullScreen();
        }
    }

    @Override
    public RelativeLayout getChildRootLayout() {
        return (RelativeLayout) mView;
    }

    /**
     * Landscape returns -1. Portrait returns the owner block bottom minus the status bar and 40dp;
     * for example 600px minus 72px minus 120px (40dp at density 3) gives 408px.
     */
    @Override
    public int getEnvelopePushShowY() {
        return landscape ? -1 : pendingIndex - ScreenUtil.getStatusBarHeight() - ScreenUtil.dp2px(40.0f);
    }

    @OnClick({R2.id.tv_game_return})
    public void getGame() {
        startGameService();
    }

    @Override
    public int getLayoutById() {
        return R.layout.fragment_voice_live_room;
    }

    /**
     * Starts pushing to the URL when a pusher exists, which happens only in game rooms after
     * initCloudVideoView.
     */
    @Override
    public void getObsUrl(String url) {
        if (livePusher != null) livePusher.startStream(url);
    }

    @Override
    public int getOrientation() {
        return orientation;
    }

    @Override
    public int getPublishState() {
        return publishState;
    }

    /**
     * Builds a new handler each time; initViewAndData registers one with SocialBridge from a
     * worker thread before RtcLiveManager.initLive.
     */
    public AgoraEventImpl getRecEngineHandler() {
        return new AgoraEventImpl() {
            @Override
            public void onConnectionStateChanged(int state, int reason) {
                super.onConnectionStateChanged(state, reason);
                if (reason == 3) {
                    //连接被服务器禁止
                    com.lanvivia.voicemodel.base.App.execute(() -> {
                        DialogUtils.kickOutByServerInGameRoom(mContext, () -> voiceView.dismissRoomInner());
                    });

                }
            }
            @Override
            public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
                super.onJoinChannelSuccess(channel, uid, elapsed);
                // Joining starts the 6 s wait for the owner's video.
                scheduleOwnerTimeout();
            }

            @Override
            public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {
                super.onRejoinChannelSuccess(channel, uid, elapsed);
            }

            @Override
            public void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed) {
                super.onRemoteVideoStateChanged(uid, state, reason, elapsed);
                String asf = "ase==onRemoteVideoStateChanged==state==" + state + "==reason==" + reason + "==elapsed==" + elapsed;
                // State 1 shows the owner's video and cancels the not-live fallback. States 0, 3
                // and 4 are handled as the stream stopping.
                if (state == 1) {
                    com.lanvivia.voicemodel.base.App.execute(() -> {
                        com.lanvivia.voicemodel.base.App.remove(waitLiveTask);
                        ViewUtil.setGone(true, liveState, mRecyclerWay, llLiveStatus);
                        if (localRenderView!=null) {
                            localRenderView.setVisibility(View.VISIBLE);
                        }
                    });
                } else if (state == 0 || state == 3 || state == 4) {
                    onStreamStopped();
                }
            }

            @Override
            public void onRemoteVideoStats(IRtcEngineEventHandler.RemoteVideoStats remoteVideoStats) {
                super.onRemoteVideoStats(remoteVideoStats);
                // Any remote video stats count as a running stream, so a pending owner timeout
                // will do nothing.
                streamReady = true;
            }

            @Override
            public void onTokenPrivilegeWillExpire(String token) {
                super.onTokenPrivilegeWillExpire(token);
                // Asks for a new token; with agoraInitialized true, renewToken passes it on to the
                // engine.
                refreshAgoraToken();
            }

            @Override
            public void onUserJoined(int uid, int elapsed) {
                super.onUserJoined(uid, elapsed);
                // A remote user joining cancels the timeout, and bindOwnerCanvas decides whether
                // that user's video gets bound.
                cancelOwnerTimeout();
                bindOwnerCanvas(uid);
            }

            @Override
            public void onVideoSizeChanged(int uid, int width, int height, int rotation) {
                super.onVideoSizeChanged(uid, width, height, rotation);
            }
        };
    }

    /**
     * Leaves full screen first so the fan group panel opens in portrait, then hides the input bar.
     */
    @OnClick({R2.id.iv_land_fan_level, R2.id.iv_land_level, R2.id.tv_land_level})
    public void groupLevel() {
        fullToPortrait();
        voiceView.handleClickFunGroup();
        ViewUtil.setGone(true, mFlInput);
        OnLayUtils.onLayTabRoomDetail(voiceView.getProductCode(),voiceView.getRoomId(),53,voiceView.getRoomType());
    }

    /**
     * Times each setup step in the log. An owner without record permission gets joinSeat(0, 2),
     * which flips micMuted from false to true and so starts muted. Game rooms hide the game
     * service and state views and request the stream URL. Other rooms request a token, build views
     * before engine callbacks can use the renderer, start the engine on a new thread and let an
     * owner begin the publish flow at once.
     */
    @Override
    protected void initViewAndData() {
        engineExited = false;
        long sc = System.currentTimeMillis();
        super.initViewAndData();
        LogUtil.d(LOG_TAG, "initViewAndData --> " + (System.currentTimeMillis() - sc));
        sc = System.currentTimeMillis();
        voiceView.prepareLandGiftView();
        LogUtil.d(LOG_TAG, "prepareLandGiftView --> " + (System.currentTimeMillis() - sc));
        sc = System.currentTimeMillis();
        setContainerTopMargin(ScreenUtil.getStatusBarHeight());
        LogUtil.d(LOG_TAG, "resizeLiveContainer --> " + (System.currentTimeMillis() - sc));
        sc = System.currentTimeMillis();
        if (isOwner()) {
            PermissionKit.checkRecordPermission((granted, shouldShowRequestPermissionRationale, deniedPermission) -> {
                if (!granted) joinSeat(0, 2);
            });
        } else {
            ViewUtil.setGone(true, mLlGameService);
        }
        if (isGameRoom()) { // 游戏类型
            ViewUtil.setGone(true, mLlGameService, liveState);
            initView();
            voiceView.getObsUrl();
        } else {
            refreshAgoraToken();
            initView();
            RtcLiveManager.getInstance().observeLifecycle(this);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    LogUtil.d("VoiceLiveRoomFragment", "线程initLive enter");
                    SocialBridge.getInstance().addAgoraEvent(getRecEngineHandler());
                    RtcLiveManager.getInstance().initLive(isOwner(),getActivity());
                }
            }).start();
            togglePublishState();
        }
        tv_game_service.setText(voiceView.getRoomInfo().getStartGameName());
        currentGameId = voiceView.getRoomInfo().getStartGameId();
        observeOwnerLayout();
        LogUtil.d(LOG_TAG, "prepareEnvelopeShowData --> " + (System.currentTimeMillis() - sc));
        sc = System.currentTimeMillis();
        loadOwnerHeadWear();
        LogUtil.d(LOG_TAG, "initOwnerHeadWear --> " + (System.currentTimeMillis() - sc));
        System.currentTimeMillis();
    }

    /**
     * Returns awaitingStream. When it is true, the callback runs after the countdown animation;
     * otherwise it runs at once, if given.
     */
    @Override
    public boolean interruptStream(RoomActionCallback callback) {
        if (awaitingStream) playStartAnimation(callback);
        else if (callback != null) callback.onTrigger();
        return awaitingStream;
    }

    /**
     * Runs on resume, on going to the background and on return to the room. State 1 (service
     * connected, not yet published) falls back to 0, and state 2 starts the leave countdown.
     */
    public void onEnvelopeClick() {
        if (publishState == 1) {
            setPublishStateUi(0);
        } else if (publishState == 2) {
            RtcLiveManager.getInstance().startLeaveCountdown(mContext);
        }
    }
    /**
     * Ends the current game service; the live is released only if the service state query returns
     * non-null.
     */
    @OnClick(R2.id.tv_game_cancel)
    public void loginOut() {
        OnLayUtils.onLayTabRoomDetail(voiceView.getProductCode(),voiceView.getRoomId(),214,voiceView.getRoomType());
        cancelServiceSubscription();
    }

    @Override
    public boolean supportsFansAnim() {
        return muted;
    }

    /**
     * Joins only when a token has already arrived and no join has succeeded, so whichever of this
     * and renewToken comes second does the join.
     */
    @Override
    public void onAgoraInitFinish() {
        if (!TextUtils.isEmpty(agoraToken)&&!agoraInitialized&&RtcLiveManager.getInstance().joinLiveChannel(voiceView.getRoomId(), agoraToken, isOwner())) {
            agoraInitialized = true;
        }
    }

    @Override
    public void onBackground() {
        LogUtil.d("VoiceLiveRoomFragment", "进入后台");
        onEnvelopeClick();
    }

    @Override
    public void onForeground() {
    }

    @OnClick(R2.id.tv_live_txt)
    public void onClick() {
        togglePublishState();
    }

    /**
     * The pusher exists only in game rooms, so it is destroyed only there; the IM room is quit for
     * every room.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (isGameRoom()){
            livePusher.destroy();
            LiveStatsProxy.getInstance().onLeaveChannel();
        }
        ImKit.getInstance().quitRoom();
    }

    @Override
    public void onDestroyView() {
        // Drops pending UI tasks so that none runs against views that are going away.
        mView.removeCallbacks(hideTopInfoTask);
        uiHandler.removeCallbacks(ownerTimeoutTask);
        if (waitLiveTask != null) com.lanvivia.voicemodel.base.App.remove(waitLiveTask);
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        // Cancels the close tip (stop=true), resets the bridge live state and unregisters
        // callbacks and receivers; a viewer's null receivers are skipped.
        LiveAlertMessageDelegate.onDestroy();
        SocialBridge.getInstance().setLiveState(0);
        scheduleCloseLive(true, null);
        unregisterAppStatusCallback();
        super.onDetach();
        if (alertReceiver != null)
            LocalBroadcastManager.getInstance(App.get()).unregisterReceiver(alertReceiver);
        if (muteReceiver != null) {
            LocalBroadcastManager.getInstance(App.get()).unregisterReceiver(muteReceiver);
        }
    }

    @Override
    public void onGetFanStateResult(int fansGroupLevel) {
        super.onGetFanStateResult(fansGroupLevel);
        // Updates the landscape fan icon only while it is visible.
        if (mIvLandFanLevel != null && mIvLandFanLevel.getVisibility() == View.VISIBLE) {
            mIvLandFanLevel.setImageResource(Utils.getInputFansIcon(fansGroupLevel));
            mIvLandFanLevel.setBackgroundResource(Utils.getFansIconBackground(fansGroupLevel, landscape));
        }
    }

    @Override
    public void onKickOut() {
        super.onKickOut();
        // Being kicked out resets the publish UI to state 0.
        setPublishStateUi(0);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }

    @Override
    public void onResume() {
        super.onResume();
        onEnvelopeClick();
    }

    /**
     * Binds the owner's remote video once. Landscape makes the renderer fill its parent first.
     * Uids are compared as decimal strings, so 123 matches "123".
     */
    private void bindOwnerCanvas(int uid) {
        if (localCanvasBound) return;
        localCanvasBound = true;
        if (String.valueOf(uid).equals(voiceView.getOwnerUid())) {
            com.lanvivia.voicemodel.base.App.execute(() -> {
                if (landscape) {
                    ViewGroup.LayoutParams params = localRenderView.getLayoutParams();
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    localRenderView.setLayoutParams(params);
                }
                VideoCanvas canvas = new VideoCanvas(localRenderView, VideoCanvas.RENDER_MODE_HIDDEN, uid);
                RtcLiveManager.getInstance().setupVideoCanvas(true,canvas);
            });
        }
    }

    /**
     * Viewers return at once. For the owner it stops the live, shows the start button, sets
     * publishState to 0 directly, cancels the leave timer and arms the five-minute close tip.
     */
    @Override
    public void onServiceRelease() {
        if (!isOwner()) return;
        ViewUtil.setGone(true, lvGameSet);
        ViewUtil.setGone(false, liveState);
        RtcLiveManager.getInstance().stopLive();
        SocialBridge.getInstance().setLiveState(1);
        OnLayUtils.onLayControlPanelEvent(62);
        liveState.setText("开启直播");
        liveState.setBackgroundResource(R.drawable.solid_ff9914_r20);
        publishState = 0;
        RtcLiveManager.getInstance().cancelLeaveTimer();
        notifyServiceReleased();
    }

    /**
     * Called when the game stream is entered. It clears awaitingStream, shows the game controls,
     * promotes a picked game to current and moves state 0 to 1. Only the first call publishes. It
     * then, if the top activity is named GameStreamActivity, shows the start tips on that
     * activity's first insets pass while the "live_tips_remind" preference is not false.
     */
    @Override
    public void onUserEnterStream() {
        awaitingStream = false;
        liveState.setVisibility(View.GONE);
        lvGameSet.setVisibility(View.VISIBLE);
        if (selectedGameId != 0) {
            currentGameId = selectedGameId;
        }
        if (publishState == 0) {
            publishState = 1;//等待发布
        }

        if (!firstEnter) return;
        firstEnter = false;
        startPublish();

        Activity lastActivity = ActivityMgr.INST.getLastActivity();
        if (lastActivity == null) return;

        // One-element array so the listener can set the flag; without it the tips could show on
        // every insets pass.
        final boolean[] flagTipsShowed = {false};
        if (TextUtils.equals(lastActivity.getClass().getSimpleName(), "GameStreamActivity")) {
            final View mContent = ((FrameLayout) lastActivity.findViewById(android.R.id.content)).getChildAt(0);
            int androidVersion = Build.VERSION.SDK_INT;
            // requestApplyInsets and OnApplyWindowInsetsListener need API 20 (KITKAT_WATCH), so
            // older devices skip the tips.
            if (androidVersion >= Build.VERSION_CODES.KITKAT_WATCH) {
                // Without a window token the insets request waits for attach, where the listener
                // removes itself after one use.
                if (mContent.getWindowToken() != null) {
                    mContent.requestApplyInsets();
                } else {
                    mContent.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                        @Override
                        public void onViewAttachedToWindow(View v) {
                            v.removeOnAttachStateChangeListener(this);
                            v.requestApplyInsets();
                        }

                        @Override
                        public void onViewDetachedFromWindow(View v) {

                        }
                    });
                }
                lastActivity.getWindow().getDecorView().setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
                    @Override
                    public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                        if ((Boolean) SPUtils.get("live_tips_remind", true) && !flagTipsShowed[0]) {
                            flagTipsShowed[0] = true;
                            DialogUtils.showLiveStartTips(lastActivity);
                        }
                        return insets;
                    }
                });
            }
        }
    }

    @Override
    public void onUserExitEngine() {
        // Marks the exit before releasing so that stop callbacks fired during release are ignored.
        engineExited = true;
        RtcLiveManager.getInstance().release();
    }

    @OnClick({R2.id.iv_land_gift, R2.id.tv_land_input, R2.id.iv_step_room})
    public void onclickView(View view) {
        int viewId = view.getId();
        if (viewId == R.id.iv_land_gift) {
            showLandGift();
        } else if (viewId == R.id.tv_land_input) {
            // The input bar opened from the landscape menu marks the fragment landscape before
            // showing.
            landscape = true;
            showInputBar();
        } else if (viewId == R.id.iv_step_room) {
            voiceView.getSignData();
        }
    }

    /**
     * Stores the token for onAgoraInitFinish. Before the first successful join it tries
     * joinLiveChannel, and a failure leaves agoraInitialized false so a later call can retry;
     * after joining it only renews.
     */
    @Override
    public void renewToken(String token) {
        super.renewToken(token);
        this.agoraToken = token;

        if (!agoraInitialized) {
            if (RtcLiveManager.getInstance().joinLiveChannel(voiceView.getRoomId(), token, isOwner())) {
                agoraInitialized = true;
            } else {
                return;
            }
        } else {
            RtcLiveManager.getInstance().renewToken(token);
        }

    }

    /**
     * True hides the portrait follow button, shows the fan group and marks the landscape button as
     * followed; false does the reverse. The landscape text changes only when its selected state
     * actually flips.
     */
    @Override
    public void setFollowOption(boolean show) {
        ViewUtil.setGone(show, mTvFollow);
        ViewUtil.setGone(!show, mTvFanGroup);

        if (show && !mTvFollowLand.isSelected()) {
            mTvFollowLand.setSelected(true);
            mTvFollowLand.setText("已关注");
        } else if (!show && mTvFollowLand.isSelected()) {
            mTvFollowLand.setSelected(false);
            mTvFollowLand.setText("关注");
        }

    }
    /*
    推荐主播信息列表显示
     */
    @Override
    public void setRecommendRoom(List<RecommendAnchor> anchorList) {
        // An empty or null list changes nothing. Otherwise the renderer is hidden, liveState turns
        // into the room-closed text with no background, and a horizontal list opens the tapped
        // anchor's room; an id of 0 shows a toast instead.
        if (!ListUtil.isEmpty(anchorList)) {
            if (localRenderView!=null){
                    localRenderView.setVisibility(View.INVISIBLE);//隐藏本地视图
            }
            liveState.setText(Utils.getString(R.string.live_room_close));
            liveState.setTextColor(ContextCompat.getColor(mContext, R.color.white60));
            liveState.setBackgroundResource(0);
            mRecyclerWay.setVisibility(View.VISIBLE);
            FixLinearManager linearLayoutManager = new FixLinearManager(mContext, LinearLayoutManager.HORIZONTAL, false);
            mRecyclerWay.setLayoutManager(linearLayoutManager);
            BaseQuickAdapter adapter = new RecommendAnchorAdapter();
            mRecyclerWay.setAdapter(adapter);
            adapter.setNewData(anchorList);
            adapter.setOnItemChildClickListener((adapter1, view, position) -> {
                if (view.getId() == R.id.ll_item) {
                    int roomId = anchorList.get(position).getId();
                    if (roomId != 0) {
                        OnLayUtils.onLayRoomList(voiceView.getProductCode(), anchorList.get(position).getGame_id(),
                                roomId, anchorList.get(position).getRoom_name(),20,voiceView.getRoomType());
                        RoomUtil.enterRoomWithScheme(roomId, mActivity);
                    } else {
                        ToastUtil.show(Utils.getString(R.string.room_id_null));
                    }
                }
            });
        }

    }
    /*
    轮播图数据显示
     */
    @Override
    public void setTransRegion(List model) {
        super.setTransRegion(model);
        // Passes the raw banner list on to showStepBanner, which adds the banner and a pendant
        // icon.
        showStepBanner(model);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Shows the sign entry only when showEnvelope is true, and records the sign state so later
     * banner refreshes use it.
     */
    @Override
    protected void onSignChanged(boolean showEnvelope) {
        if (showEnvelope) mIvStepRoom.setVisibility(View.VISIBLE);
        else mIvStepRoom.setVisibility(View.GONE);
        stepBannerShown = true;
        stepRoomEnabled = showEnvelope;
        updateStepBanner(showEnvelope);
    }

    /**
     * Resets the UI to state 0 and stops the live on the UI path, without cancelling the leave
     * timer or arming the close tip as stopPublish does.
     */
    public void loadEnvelopeInfo(boolean onClick) {
        com.lanvivia.voicemodel.base.App.execute(() -> {
            setPublishStateUi(0);
            RtcLiveManager.getInstance().stopLive();
            SocialBridge.getInstance().setLiveState(1);
            OnLayUtils.onLayControlPanelEvent(62);
        });
    }

    @Override
    protected void showLandGift() {
        OnLayUtils.onLayTabRoomDetail(voiceView.getProductCode(),voiceView.getRoomId(),49,voiceView.getRoomType());
        // The analytics call reads voiceView before the null check here.
        if (voiceView != null) voiceView.showLandGift();
        ViewUtil.setGone(true, mFlInput);
    }

    @Override
    public void startError() {
        // 初始化失败
        ToastUtil.show("房间初始化失败");
        // A failed start resets the state and finishes the activity when one is attached.
        publishState = 0;
        if (mActivity != null) {
            mActivity.finish();
        }
    }

    @Override
    public void startPublish() {
        // Returns if RtcLiveManager is already live. Otherwise it shows state 2, starts screen
        // sharing with the stored permission Intent, reports live state 2 and cancels a pending
        // close tip. The close tip dialog also uses this method as its restart action.
        boolean onRecording = RtcLiveManager.getInstance().isLive();
        LogUtil.d("VoiceLiveRoomFragment","开启直播,状态 = %b",onRecording);
        if (onRecording) {
            LogUtil.d("VoiceLiveRoomFragment","已经在直播中");
            return;
        }
        setPublishStateUi(2);
        RtcLiveManager.getInstance().startScreenShare(permissionIntent);
        SocialBridge.getInstance().setLiveState(2);
        OnLayUtils.onLayControlPanelEvent(61);
        if (closeLiveTask != null) {
            App.remove(closeLiveTask);
        }
    }

    @Override
    public void startPublishForPermission(Intent intent) {
        permissionIntent = intent;
        // Prefers the picked game over the current one; for example selectedGameId 0 with
        // currentGameId 8 gives "PRODUCT8", and selectedGameId 3 gives "PRODUCT3".
        String mStartGameIdName = "PRODUCT" + (selectedGameId == 0 ? currentGameId : selectedGameId);
        SocialBridge.getInstance().setAlertState(1);
        if (firstEnter) SocialBridge.getInstance().setLiveState(2);

        LiveAlertMessageDelegate.prepare(mActivity);
        LiveAlertMessageDelegate.getInstance().enableAlert(true);

        // Connecting needs App.connectListener. awaitingStream is set before connecting so that
        // interruptStream plays the countdown until onUserEnterStream clears it.
        if (!TextUtils.isEmpty(mStartGameIdName) && com.lanvivia.voicemodel.base.App.connectListener != null) {
            awaitingStream = true;
            //连接游戏服务
            com.lanvivia.voicemodel.base.App.connectListener.connectServiceFlow(((VoiceActivity) mContext), mStartGameIdName);
            LiveAlertMessageDelegate.resetAlertStatus();
        }

    }

    @Override
    public void stopPublish() {
        // Runs inside App.execute: resets the UI to 0, stops the live, cancels the leave timer and
        // arms the five-minute close tip through notifyServiceReleased.
        com.lanvivia.voicemodel.base.App.execute(
                () -> {
                    setPublishStateUi(0);
                    RtcLiveManager.getInstance().stopLive();
                    SocialBridge.getInstance().setLiveState(1);
                    OnLayUtils.onLayControlPanelEvent(62);
                    RtcLiveManager.getInstance().cancelLeaveTimer();
                    notifyServiceReleased();
                });

    }

    /**
     *   切换游戏弹层
     * */
    @OnClick(R2.id.lv_game_service)
    public void switchService() {
        OnLayUtils.onLayTabRoomDetail(voiceView.getProductCode(), voiceView.getRoomId(), 211, voiceView.getRoomType());
        // With the game controls visible a game is already running, so changing it goes through
        // GamePutDialog first.
        if (lvGameSet.getVisibility() == View.VISIBLE) {
            gamePutDialog=new GamePutDialog(getContext(), () -> showGameTagsDialog());
            gamePutDialog.show();
        } else {
            showGameTagsDialog();
        }
    }
    /**
     * Reconnects to the current game service and cancels the leave timer only when
     * App.connectListener exists; both analytics events are sent either way.
     */
    public void startGameService() {
        OnLayUtils.onLayTabRoomDetail(voiceView.getProductCode(),voiceView.getRoomId(),213,voiceView.getRoomType());
        String mStartGameIdName = "PRODUCT" + currentGameId;
        OnLayUtils.onLayTabRoomDetail(voiceView.getProductCode(), voiceView.getRoomId(), 43, voiceView.getRoomType());
        if (!TextUtils.isEmpty(mStartGameIdName) && com.lanvivia.voicemodel.base.App.connectListener != null) {
            LogUtil.d(LOG_TAG, mStartGameIdName);
            com.lanvivia.voicemodel.base.App.connectListener.connectServiceFlow(((VoiceActivity) getContext()), mStartGameIdName);
            RtcLiveManager.getInstance().cancelLeaveTimer();
        }
    }
    /**
     * Shows the stop tip on the top activity when it is the game stream screen or a VoiceActivity.
     * The close task dismisses that dialog after five minutes.
     */
    public void notifyServiceReleased(){
        Activity lastActivity = ActivityMgr.INST.getLastActivity();
        if (lastActivity == null) return;
        if (TextUtils.equals(lastActivity.getClass().getSimpleName(), "GameStreamActivity")
                || lastActivity instanceof VoiceActivity) {
            scheduleCloseLive(false, DialogUtils.showLiveStopTips(lastActivity));
        }
    }

    /**
     * Only a non-game owner acts. State 0 asks for screen-capture permission, or reuses a stored
     * result; states 1 and 2 return to the game; state 5 and others do nothing.
     */
    public void togglePublishState() {
        if (!isOwner() || isGameRoom()) return;
        LogUtil.d(LOG_TAG, String.valueOf(publishState));
        if (publishState == 0) {
            OnLayUtils.onLayTabRoomDetail(voiceView.getProductCode(), voiceView.getRoomId(), 40, voiceView.getRoomType());
            if (permissionIntent == null) {
                voiceView.requestPermission();
            } else {
                startPublishForPermission(permissionIntent);
            }
        } else if (publishState == 2 || publishState == 1) {
            startGameService();
        }
    }

    /**
     * Consumes every touch. DOWN flips the top info and shadows at once and cancels the pending
     * toggle; in landscape it also re-hides the system bars and switches the menu, envelope and
     * banner with it. UP or CANCEL, with the top info now visible, arms the 3 s toggle that hides
     * it again.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void attachTouchToggle(View view) {
        view.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                if (mRlTopInfo.getVisibility() == View.VISIBLE) {
                    scheduleToggleTopInfo();
                }
            } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (getOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
                    new Handler().post(() -> DisplayUtils.setSystemUIVisible(getActivity(), false));
                if (mRlTopInfo.getVisibility() == View.VISIBLE) {
                    ViewUtil.setGone(true, mRlTopInfo, mIvShadowTop, mIvShadowBottom);
                    if (landscape) {
                        ViewUtil.setGone(true, mFlLandMenu, mFlEnvelope);
                        voiceView.hideRoomBanner();
                    }
                } else {
                    ViewUtil.setGone(false, mRlTopInfo, mIvShadowTop, mIvShadowBottom);
                    if (landscape) {
                        ViewUtil.setGone(false, mFlLandMenu);
                        ViewUtil.setGone(!envelopeVisible, mFlEnvelope);
                        voiceView.showHideRoomBanner();
                    }
                }
                mView.removeCallbacks(hideTopInfoTask);
            }
            return true;
        });
    }

    /**
     * The index and status are not read; each call flips the mic. Unmuting waits for the record
     * permission, and a denial keeps the mic muted with a toast. Muting needs no permission and
     * sends analytics event 66.
     */
    @Override
    protected void joinSeat(int index, int status) {

        if (micMuted) {
            PermissionKit.checkRecordPermission((granted, shouldShowRequestPermissionRationale, deniedPermission) -> {
                if (granted) {
                    micMuted = !micMuted;
                    applyMuteState(micMuted);
                } else {
                    ToastUtil.show("缺少麦克风权限");
                }
            });
        } else {
            OnLayUtils.onLayControlPanelEvent(66);
            micMuted = !micMuted;
            applyMuteState(micMuted);
        }
    }

    /**
     * applyLandscapeLayout passes true for portrait. Then the envelope sits 12dp below the owner
     * container and follows envelopeVisible; otherwise it sits 54dp below the landscape owner
     * block. addRule overwrites the earlier BELOW anchor.
     */
    private void layoutEnvelope(boolean landscape) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mFlEnvelope.getLayoutParams();
        if (landscape) {
            layoutParams.topMargin = ScreenUtil.dp2px(12.0f);
            layoutParams.addRule(RelativeLayout.BELOW, R.id.ll_owner_container);
            ViewUtil.setGone(!envelopeVisible, mFlEnvelope);
        } else {
            layoutParams.addRule(RelativeLayout.BELOW, R.id.ll_land_owner);
            layoutParams.topMargin = ScreenUtil.dp2px(54.0f);
        }
        mFlEnvelope.setLayoutParams(layoutParams);
    }

    private void applyLandscapeLayout(boolean landscape) {
        // The argument means portrait, so the field stores its inverse. A non-game owner returns
        // right after this, because their screen stays portrait.
        this.landscape = !landscape;
        if (this.landscape) {
            SocialBridge.getInstance().onScreenLand();
        }
        // 房主推流，固定竖屏
        if (isOwner() && !isGameRoom()) return;
        voiceView.onScreenStateChange(landscape);
        // Portrait shows room info, notice, input sample and headwear, hides the landscape owner
        // block and menu, and resets the container. Landscape copies the owner avatar, name and
        // follow state from the portrait views, but only while the landscape avatar has no
        // drawable yet.
        if (landscape) {//竖屏展示
            ViewUtil.setGone(false, tv_room_info, mTvRoomNotice, mScInputSample, mIvHeadWear);
            ViewUtil.setGone(true, mLlOwnerLand);
            ViewUtil.setGone(true, mFlLandMenu);
            resetContainerSize();
        } else {
            ViewUtil.setGone(true, tv_room_info, mTvRoomNotice, mScInputSample, mIvHeadWear);
            ViewUtil.setGone(false, mLlOwnerLand);
            if (mIvOwnerLand.getDrawable() == null) {
                LogUtil.d("ligen", "设置横屏房主信息");
                mIvOwnerLand.setImageDrawable(iv_room_owner_icon.getDrawable());//设置横向的信息
                mTvOwnerNameLand.setText(tv_room_ower_name.getText());
                mTvFollowLand.setSelected(mTvFollow.getVisibility() != View.VISIBLE);
                if (mTvFollowLand.isSelected()) {
                    mTvFollowLand.setText("已关注");
                }
            }
        }
        layoutEnvelope(landscape);
    }
    /**
     * True restarts publishing and false stops it.
     */
    private void togglePublish(boolean restartNow) {
        if (restartNow) {
            startPublish();
        } else {
            stopPublish();
        }
    }

    /**
     * Sizes the view to screen width by a 16:9 height, dividing before multiplying: a 1080px width
     * gives 1080/16=67, then 67*9=603 instead of 607.5. The view must already have FrameLayout
     * params or the cast throws, so callers add it to the container first.
     */
    private void setupRoomView(View view) {
        if (view == null) return;
        int screenW = ScreenUtil.getScreenW();
        int screenH = (screenW / 16) * 9;
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
        layoutParams.width = screenW;
        layoutParams.height = screenH;
        layoutParams.gravity = Gravity.CENTER;
        view.setLayoutParams(layoutParams);
        LogUtil.d("ligen", "初始 宽度= %d,高度 = %d", screenW, screenH);
    }
    /**
     * 开启动画
     */
    public void playStartAnimation(RoomActionCallback callback) {
        //透明度的变化
        AlphaAnimation alpha = new AlphaAnimation(1.0f, 0.0f);
        // Alpha from 1 to 0 and scale from 0.5 to 1.5 run together for 999 ms, repeated twice, so
        // three runs of about 3 s in all.
        alpha.setDuration(999);
        alpha.setRepeatMode(Animation.RESTART);//重新开始播放
        alpha.setRepeatCount(2);//重复次数
        alpha.setInterpolator(new LinearInterpolator());//线性插值器
        //缩放动画
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.5f, 1.5f, 0.5f, 1.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(999);
        scaleAnimation.setRepeatMode(Animation.RESTART);//重新开始播放
        scaleAnimation.setRepeatCount(2);//重复次数
        scaleAnimation.setInterpolator(new LinearInterpolator());//线性插值器
        AnimationSet set = new AnimationSet(false);
        set.addAnimation(alpha);
        set.addAnimation(scaleAnimation);
        ivStartAnimation.startAnimation(set);

        alpha.setAnimationListener(new Animation.AnimationListener() {
            // Starts at 1 + 2 = 3: the first run shows image 3, the first repeat image 2 and the
            // second repeat image 1, and each step counts down after the image is set.
            int countdown = 1 + alpha.getRepeatCount();
            @Override
            public void onAnimationStart(Animation animation) {
                ivStartAnimation.setVisibility(View.VISIBLE);
                if (countdown == 3) {
                    ivStartAnimation.setImageResource(R.mipmap.voice_iv3);
                } else if (countdown == 2) {
                    ivStartAnimation.setImageResource(R.mipmap.voice_iv2);
                } else if (countdown == 1) {
                    ivStartAnimation.setImageResource(R.mipmap.voice_iv1);
                }
                countdown--;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ivStartAnimation.setVisibility(View.GONE);
                // The callback runs once, when the last run ends, after the image is hidden.
                if (null != callback) callback.onTrigger();
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
                            if (countdown == 3) {
                    ivStartAnimation.setImageResource(R.mipmap.voice_iv3);
                } else if (countdown == 2) {
                    ivStartAnimation.setImageResource(R.mipmap.voice_iv2);
                } else if (countdown == 1) {
                    ivStartAnimation.setImageResource(R.mipmap.voice_iv1);
                }
                countdown--;
            }
        });
    }

    /**
     * Lazily creates the banner and re-adds it to the root and pendant column; the last argument
     * is the inverse of signEnabled.
     */
    private void updateStepBanner(boolean signEnabled) {
        if (stepBanner == null) {
            stepBanner = new LiveStepBanner(mContext);
        }
        stepBanner.addBanner(getChildRootLayout(), mLlPendant, voiceView.getRoomId(), voiceView.getRoomType(), !signEnabled);
    }

    /**
     * With stop false it replaces any pending task with one that, 300000 ms (five minutes) later,
     * dismisses the given dialog if showing and shows the room-dismiss tip with startPublish as
     * its action. With stop true it only cancels the pending task.
     */
    private void scheduleCloseLive(boolean stop,Dialog dialog) {
        if (!stop) {
            if (closeLiveTask != null) {
                com.lanvivia.voicemodel.base.App.remove(closeLiveTask);
            }
            closeLiveTask = () -> {
                if (dialog != null && dialog.isShowing()) dialog.dismiss();
                DialogUtils.showLiveRoomDismissTips(ActivityMgr.INST.getLastActivity(), this::startPublish);
            };
            LogUtil.d(LOG_TAG, "scheduleCloseLiveTask enter");

            com.lanvivia.voicemodel.base.App.execute(closeLiveTask, 300000L);
        } else {
            com.lanvivia.voicemodel.base.App.remove(closeLiveTask);
        }
    }

    @Override
    public LiveRoomListenerAdapter createEnvelopeHolder() {
        return new LiveRoomListenerAdapter() {
            @Override
            public void onSeatStatus(int count, boolean nextSuper, boolean currentSuper, boolean canOpen) {
                super.onSeatStatus(count, nextSuper, currentSuper, canOpen);
                // A count above 0 means an envelope exists. In landscape it shows only while the
                // top info is visible, and currentSuper picks its background. A count of 0 or less
                // refreshes the sign state from signStatus == 2.
                signPending = true;
                hasEnvelope = count > 0;
                // In landscape the envelope shows only together with the top info.
                envelopeVisible = count > 0;
                if (mFlEnvelope != null) {
                    ViewUtil.setGone(!envelopeVisible || (landscape && mRlTopInfo.getVisibility() != View.VISIBLE), mFlEnvelope);
                    if (count > 0) {
                        mFlEnvelope.setBackgroundResource(currentSuper ? R.mipmap.room_img_chaohong_gua : R.mipmap.room_img_hongbao_gua);
                    }
                }
                if (count <= 0) {
                    onSignChanged(signStatus == 2);
                }
            }
        };
    }

    @Override
    public void muteState(boolean mute) {
        // The portrait mic button and the relay mic both follow the mute flag; each is skipped
        // when null.
        if (iv_join_voice != null) {
            if (mute) {
                iv_join_voice.setBackgroundResource(R.drawable.solid_mute_r20);
                iv_join_voice.setImageResource(R.mipmap.room_btn_voice_pre);
            } else {
                iv_join_voice.setImageResource(R.mipmap.room_btn_voice_nor);
                iv_join_voice.setBackgroundResource(R.drawable.solid_00_circle);
            }
        }
        if (mIvRelayMic != null) {
            mIvRelayMic.setSelected(mute);
        }
    }

    @Override
    public void onExit() {
        // The owner's live ends with the room; no stop tip, since the room is closing.
        if (isOwner() && publishState == 2) {
            RtcLiveManager.getInstance().stopLive();
            SocialBridge.getInstance().setLiveState(1);
        }
    }

    /**
     * The relay entries in portrait and landscape: the owner opens or closes relay, a viewer asks
     * to relay while the room allows it.
     */
    public void clickRelay(View view) {
        if (isOwner()) {
            openRelay(!roomRelayOpen);
        } else if (roomRelayOpen && relayState == 0) {
            enableRelayApplyBtn(false);
            SocialBridge.getInstance().applyRelay();
        } else if (!roomRelayOpen) {
            ToastUtil.show(Utils.getString(R.string.voice_audience_not_open_relay));
        }
    }

    /**
     * The relay microphone switch.
     */
    public void clickView(View view) {
        // The relay mic only flips the mic through joinSeat.
        if (view.getId() == R.id.iv_relay_mic) {
            joinSeat(0, voiceView.getRoomType());
        }
    }

    /**
     * Label text follows whether room relay is open. Both labels are selected for relayState 10 or
     * 13, and the relay mic is hidden below 10.
     */
    private void updateRelayViews() {
        String text = Utils.getString(roomRelayOpen ? R.string.voice_close_relay : R.string.voice_open_relay_title);
        if (mTvRelayState != null) {
            mTvRelayState.setText(text);
            mTvRelayState.setSelected(relayState >= 10);
        }
        if (mTvLandRelayState != null) {
            mTvLandRelayState.setText(text);
            mTvLandRelayState.setSelected(relayState >= 10);
        }
        ViewUtil.setGone(relayState < 10, mIvRelayMic);
    }

    @Override
    public void connectRelayGameStream(View view, IGameViewEvent event) {
        // The event is kept even when the view is null. A non-null view is detached from any old
        // parent, then inserted at index 0 filling the container before the 16:9 sizing.
        gameViewEvent = event;
        if (view == null) return;
        ViewUtil.removeFromParent(view);
        mFlLiveContainer.addView(view, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // The game view keeps its own touches: they drive the relayed game.
        setupRoomView(view);
    }

    @Override
    public IGameViewEvent getGameViewEvent() {
        return gameViewEvent;
    }

    @Override
    public void onSendRelayApplySuccess(CustomMessage msg) {
        // The apply is in the queue: the button stays off until it is answered or times out.
        enableRelayApplyBtn(false);
        // The applying message is added to the message list.
        addData(msg);
    }

    @Override
    public void onOwnerGetRelayControl() {
        // Control returns to the owner; only the owner's own view switches to state 10.
        currentRelayUid = voiceView.getOwnerUid();
        if (isOwner()) {
            syncRelayState(10);
        }
    }

    @Override
    public void onRelayUserClickDownMic() {
        onAudienceStopRelay();
    }

    @Override
    public void onCurrentAudienceOffMic() {
        onAudienceStopRelay();
    }

    @Override
    public void onReceiveServerUpdateRoom(List<RelayRespInfo.Client> clients, boolean isRelay) {
        // Rebuilds the recovery map from scratch; a uid listed twice keeps its last entry, and ids
        // and statuses are stored as strings.
        relayRecoverInfo.clear();
        if (clients != null) {
            for (RelayRespInfo.Client client : clients) {
                relayRecoverInfo.put(client.getUid(), new Pair<>(String.valueOf(client.getClientId()), String.valueOf(client.getStatus())));
            }
        }
        syncRoomRelayState(isRelay);
    }

    @Override
    public void onReceiveServiceTerminate() {
        // The service ending stops any relay and then releases the owner's live, which is a no-op
        // for viewers.
        onAudienceStopRelay();
        onServiceRelease();
    }

    @Override
    public void onUserReturnRoom() {
        onEnvelopeClick();
    }

    @Override
    public void setTvLiveState(int state) {
        setPublishStateUi(state);
    }

    @Override
    public void updateNotice(String msg) {
        if (mTvRoomNotice != null) {
            mTvRoomNotice.setText(msg);
        }
    }

    @Override
    public int getMineRelayStatus() {
        return relayState;
    }

    @Override
    public void onAudienceStopRelay() {
        // Resets this user to not relaying, hands a viewer's control record back to the owner, and
        // re-enables the apply button only if relay is still open.
        relayState = 0;
        if (!isOwner()) {
            currentRelayUid = voiceView.getOwnerUid();
        }
        enableRelayApplyBtn(roomRelayOpen);
        updateRelayViews();
    }

    @Override
    public Map<String, Pair<String, String>> getRelayRecoverInfo() {
        return relayRecoverInfo;
    }

    @Override
    public void updateFasnGroupCount(int count) {
        fansGroupCount = count;
    }

    @Override
    public void onFanGroupInfo(UserBean user) {
        if (user != null && user.getFans() != null && user.getFans().getGroup() != null) {
            onGetFanStateResult(user.getFans().getGroup().getLevel());
        }
    }

    @Override
    public void onOwnerInfoResult(UserInfoModel userInfo) {
        if (userInfo == null) return;
        mTvOwnerNameLand.setText(userInfo.getRealname());
        GlideUtil.loadImage(mContext, userInfo.getAvatar(), mIvOwnerLand, null, ScreenUtil.dp2px(30.0f));
    }

    @Override
    public void audienceForgoControl(String uid) {
        // The owner takes the control back from a viewer who gave it up.
        if (TextUtils.equals(uid, currentRelayUid)) {
            currentRelayUid = voiceView.getOwnerUid();
        }
        if (TextUtils.equals(uid, com.lanvivia.voicemodel.base.App.getUid())) {
            syncRelayState(13);
        }
    }

    @Override
    public void audienceReturnControl() {
        currentRelayUid = com.lanvivia.voicemodel.base.App.getUid();
        syncRelayState(10);
    }

    @Override
    public void operateRelayApplyResult(boolean agree, boolean error, int type, String streamUid, int roomId) {
        // A failed operation only shows a toast. Otherwise an agreed uid becomes the controller,
        // and every queue entry for that uid is removed, walking backwards so that removals do not
        // shift indexes still to be checked.
        if (error) {
            ToastUtil.show(Utils.getString(R.string.voice_text_operate_fail));
            return;
        }
        if (agree) {
            currentRelayUid = streamUid;
        }
        for (int i = relayQueue.size() - 1; i >= 0; i--) {
            if (TextUtils.equals(relayQueue.get(i).getUid(), streamUid)) {
                relayQueue.remove(i);
            }
        }
    }

    @Override
    public void syncRoomRelayState(boolean allowRelay) {
        // Closing relay also empties the queue of pending applications.
        roomRelayOpen = allowRelay;
        if (!allowRelay) {
            relayQueue.clear();
        }
        updateRelayViews();
    }

    @Override
    public void streamOperateRelayApply(boolean agree, String applyUid, int controlUid) {
        // Treated as a successful answer for the applying uid.
        operateRelayApplyResult(agree, false, 0, applyUid, voiceView.getRoomId());
    }

    @Override
    public List<RelayBean> getRelayQueue() {
        return relayQueue;
    }

    @Override
    public void syncRelayState(int connectStatus) {
        relayState = connectStatus;
        updateRelayViews();
    }

    @Override
    public void onRelayStateResult(boolean success, boolean open) {
        // Only a successful result changes the room relay state.
        if (success) {
            syncRoomRelayState(open);
        } else {
            ToastUtil.show(Utils.getString(R.string.voice_text_operate_fail));
        }
    }

    @Override
    public int getRelayState() {
        return relayState;
    }

    @Override
    public void enableRelayApplyBtn(boolean enable) {
        // The owner's buttons stay enabled whatever value is passed.
        if (mTvRelayState != null) mTvRelayState.setEnabled(enable || isOwner());
        if (mTvLandRelayState != null) mTvLandRelayState.setEnabled(enable || isOwner());
    }

    @Override
    public void onRelayApplyTimeOut() {
        enableRelayApplyBtn(true);
    }

    @Override
    public String getShareContent() {
        return shareContent;
    }

    @Override
    public void resetShareContent() {
        shareContent = null;
    }

    @Override
    public void getRoomBannerView(RoomBannerView roomBannerView) {
        this.roomBannerView = roomBannerView;
    }

    @Override
    public ViewGroup getRoomBannerParent() {
        return getChildRootLayout();
    }

    @Override
    public void processControl(int controlValue, int controlType) {
        // A control request for this user: take the control, or give it back to the owner.
        if (TextUtils.equals(String.valueOf(controlType), com.lanvivia.voicemodel.base.App.getUid())) {
            // Compares controlType, as a string, with this user's uid. A controlValue of 1 takes
            // control (state 10); any other value gives it up (state 13).
            if (controlValue == 1) {
                audienceReturnControl();
            } else {
                audienceForgoControl(com.lanvivia.voicemodel.base.App.getUid());
            }
        }
    }

    @Override
    public void refuseTimeChange(String time) {
        // A non-empty time replaces the portrait relay label only.
        if (mTvRelayState != null && !TextUtils.isEmpty(time)) {
            mTvRelayState.setText(time);
        }
    }

    @Override
    public void reconnectCancelClicked() {
        onAudienceStopRelay();
    }

    @Override
    public void ownerAbortRelay(boolean abort, int disConnectId, String toUid) {
        // A false abort means failure and only toasts. Otherwise control returns to the owner if
        // the target held it, and the target's applications are removed.
        if (!abort) {
            ToastUtil.show(Utils.getString(R.string.voice_text_operate_fail));
            return;
        }
        if (TextUtils.equals(toUid, currentRelayUid)) {
            currentRelayUid = voiceView.getOwnerUid();
        }
        operateRelayApplyResult(false, false, 0, toUid, voiceView.getRoomId());
    }

    @Override
    public void relayUserControlChange(boolean isControl, boolean isOwner) {
        // Only non-owners change state: 10 with control, 13 without.
        if (!isOwner) {
            syncRelayState(isControl ? 10 : 13);
        }
    }

    @Override
    public void onSeatUpdate(List<SeatBean> seats, SeatBean seatBean) {
        // A relaying viewer who left the seats stops relaying.
        if (isOwner() || relayState == 0 || seats == null) return;
        // Still on a seat means the relay continues.
        for (SeatBean seat : seats) {
            if (TextUtils.equals(seat.getUserId(), com.lanvivia.voicemodel.base.App.getUid())) {
                return;
            }
        }
        onAudienceStopRelay();
    }

    @Override
    public void remoteAbortControl() {
        audienceForgoControl(com.lanvivia.voicemodel.base.App.getUid());
    }

    @Override
    public void streamAbortControl() {
        // Aborts whoever currently holds control.
        streamAbortControl(currentRelayUid);
    }

    @Override
    public void streamAbortControl(String uid) {
        // If the aborted uid is this user, their relay stops; if it is another current controller,
        // control returns to the owner.
        if (TextUtils.equals(uid, com.lanvivia.voicemodel.base.App.getUid())) {
            onAudienceStopRelay();
        } else if (TextUtils.equals(uid, currentRelayUid)) {
            currentRelayUid = voiceView.getOwnerUid();
        }
    }

    @Override
    public void openRelay(boolean open) {
        // Does nothing when no presenter is attached.
        if (mPresenter != null) {
            mPresenter.setRelayState(open);
        }
    }

    @Override
    public void onAttachedToWindow() {
        // Back on screen in landscape the system bars stay hidden.
        if (getOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE && getActivity() != null) {
            DisplayUtils.setSystemUIVisible(getActivity(), false);
        }
    }

    @Override
    public String getCurrentRelayUid() {
        return currentRelayUid;
    }

    @Override
    public int getRoomSubType() {
        return voiceView.getRoomSubType();
    }
}
