/*
 * Base screen for a chat room that serves both voice rooms (roomType 1, with 0 handled the same
 * way on back press) and live rooms (roomType 2). It holds the room state that subclasses fill in,
 * such as owner, managers, room info and type, and it answers the dialog and contract callbacks
 * that both room kinds share. Leaving runs through onBackPressed, then an optional owner
 * confirmation, then onExit, which stops the voice service and asks the presenter to leave; the
 * presenter's answer arrives in leaveResult, which shows the owner's settlement screen and quits
 * the IM room. Gift effects either go to a queue or to a full-window GiftEffectView that is
 * created on first use. Lifecycle hooks add and remove an app foreground/background callback, a
 * local "enter game" broadcast receiver and a latest-news listener, and several values are stored
 * through SPUtils for later statistics.
 */
package com.lanvivia.voicemodel.ui.activity.room.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.base.App;
import com.lanvivia.voicemodel.base.BaseActivity;
import com.lanvivia.voicemodel.callback.DataCallback;
import com.lanvivia.voicemodel.callback.relay.impl.VoiceBridgeImpl;
import com.lanvivia.voicemodel.component.CommonSubscriber;
import com.lanvivia.voicemodel.component.lifecycle.ActivityMgr;
import com.lanvivia.voicemodel.component.lifecycle.callback.OnAppStatusChangedCallback;
import com.lanvivia.voicemodel.contract.VoiceContract;
import com.lanvivia.voicemodel.presenter.VoiceRoomPresenter;
import com.lanvivia.voicemodel.model.BlackListModel;
import com.lanvivia.voicemodel.model.ChatroomInfos;
import com.lanvivia.voicemodel.model.GiftAnimModel;
import com.lanvivia.voicemodel.model.GiftDomain;
import com.lanvivia.voicemodel.model.LiquidationModel;
import com.lanvivia.voicemodel.model.PackGiftDomain;
import com.lanvivia.voicemodel.model.SeatBean;
import com.lanvivia.voicemodel.model.UserBean;
import com.lanvivia.voicemodel.model.VoiceManagerModel;
import com.lanvivia.voicemodel.net.response.RespResult;
import com.lanvivia.voicemodel.service.VoiceService;
import com.lanvivia.voicemodel.ui.activity.GameLiquidationActivity;
import com.lanvivia.voicemodel.ui.activity.VoiceBackGroundActivity;
import com.lanvivia.voicemodel.ui.activity.roomManger.UpdateRoomActivity;
import com.lanvivia.voicemodel.ui.fragment.VoiceRoomListFragment;
import com.lanvivia.voicemodel.ui.room.screenshare.impl.RtcLiveManager;
import com.lanvivia.voicemodel.utils.ActUtils;
import com.lanvivia.voicemodel.utils.GiftAnimManager;
import com.lanvivia.voicemodel.utils.ImGroupManager;
import com.lanvivia.voicemodel.utils.ImKit;
import com.lanvivia.voicemodel.utils.ListUtil;
import com.lanvivia.voicemodel.utils.LogUtil;
import com.lanvivia.voicemodel.utils.OnLayUtils;
import com.lanvivia.voicemodel.utils.PermissionKit;
import com.lanvivia.voicemodel.utils.SPUtils;
import com.lanvivia.voicemodel.utils.ScreenUtil;
import com.lanvivia.voicemodel.utils.SocialBridge;
import com.lanvivia.voicemodel.utils.ToastUtil;
import com.lanvivia.voicemodel.utils.Utils;
import com.lanvivia.voicemodel.widget.FloatViewManager;
import com.lanvivia.voicemodel.widget.GiftEffectView;
import com.lanvivia.voicemodel.widget.dialog.AlertDialog;
import com.lanvivia.voicemodel.widget.dialog.CurrencyDialog;
import com.lanvivia.voicemodel.widget.dialog.FunDialog;
import com.lanvivia.voicemodel.widget.dialog.callback.GameDialogListener;
import com.lanvivia.voicemodel.widget.giftcontainer.GiftContainerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public abstract class BaseVoiceActivity extends BaseActivity<VoiceRoomPresenter>
        implements GameDialogListener, VoiceContract.View, ImGroupManager.LatestNewsCallback {

    /**
     * Tag for the LogUtil.d calls in this class.
     */
    private static final String TAG5 = "BaseVoiceActivity";

    /**
     * Called once from initAfterBind, so the SocialBridge singleton gets a bridge that wraps this
     * activity.
     */
    private void registerVoiceBridge() {
        SocialBridge.getInstance().addVoiceBride(new VoiceBridgeImpl(this));
    }

    /** 监听app前后台切换 */
    private void registerAppStatusCallback() {
        // The null check keeps the callback registered only once. It is keyed by toString(), so
        // onDestroy can remove the same entry.
        if (appStatusCallback == null) {
            appStatusCallback =
                    new OnAppStatusChangedCallback() {
                        @Override
                        public void onBackground() {
                            // Going to background shows the floating owner-avatar view only when
                            // overlay permission is granted and, on Xiaomi devices, background
                            // launch is also allowed. In every other case it falls back to the
                            // one-time permission toast.
                            if (PermissionKit.hasOverlayPermission(activity)) {
                                if ((Build.MANUFACTURER.equalsIgnoreCase("xiaomi")
                                        && !PermissionKit.xmBackgroundLaunchAllowed(activity))) {
                                    showBackgroundPermissionToast();
                                    return;
                                }
                                FloatViewManager.showFloatView(ownerAvatar);
                            } else {
                                showBackgroundPermissionToast();
                            }
                        }

                        @Override
                        public void onForeground() {
                            FloatViewManager.hideFloat();
                        }
                    };
            ActivityMgr.INST.registerAppStatusChangedCallback(toString(), appStatusCallback);
        }
    }

    /**
     * 180 * 1000 = 180000 ms, that is, three minutes.
     */
    public static final int MAX_LIVE_DURATION_MS = 180 * 1000;
    public static int pageMode = 1;
    protected VoiceContract.VoiceChat voiceChat;
    protected VoiceContract.VoiceLive voiceLive;
    protected VoiceContract.CommonVoice commonVoice;
    protected Intent launchIntent;
    /**
     * Volatile, so a write from one thread is seen by others. onExit, onSeatSelected,
     * openRoomEdit, saveRoomListId and setManager(list) all dereference it without a check, so it
     * must be set before any of them runs.
     */
    protected volatile ChatroomInfos.ChatRoomInfo chatRoomInfo;
    protected boolean managerFlag;
    /**
     * Filled by setManager(list), which puts the owner at index 0. isManager(String) matches
     * entries by user id, and addManager and removeManager need the list to be set first.
     */
    protected ArrayList<VoiceManagerModel> managers;
    protected String background;
    private OnAppStatusChangedCallback appStatusCallback;
    protected SeatBean seat;
    protected String ownerName;
    protected String ownerAvatar;
    protected String ownerId;
    protected Point screenSize;
    protected boolean pendingFlag2;
    protected int pendingCount = 0;
    protected String roomDesc;
    /**
     * Read together with roomSubType: type 2 with subtype 3 is the special live room, and type 2
     * with subtype 2 is reported as 2 by getTrackRoomSubType.
     */
    protected int roomType;
    protected int roomSubType;
    protected VoiceService.VoiceBinder voiceService;
    protected String productCode;

    public boolean isLiveRoom() {
        return roomType == 2;
    }

    protected boolean isSpecialLiveRoom() {
        return roomType == 2 && roomSubType == 3;
    }

    public boolean isVoiceRoom() {
        return roomType == 1;
    }

    private BroadcastReceiver enterGameReceiver;
    private boolean liveEnded;
    private ViewGroup contentRoot;

    @BindView(R.id.rl_root)
    RelativeLayout rl_root;
    @BindView(R.id.gift_container)
    GiftContainerView mGiftContainerView;
    /**
     * Y position of the gift container's top, written by observeGiftContainerTop and read by
     * dispatchTouchEvent. While it is 0, no touch can fall above it, so nothing is intercepted.
     */
    protected int giftContainerTop = 0;
    public int defaultMode = 1;
    int countReceiveGift = 0;

    /**
     * Sets the in-memory flag and stores the start timestamp, which is the counterpart of
     * recordLayEndTime.
     */
    public void startStatistics() {
        App.LayIsHasDate = true;
        LogUtil.d("devlog", "放入统计时长--- 当前值true");
        SPUtils.putApply("LayStartTime", System.currentTimeMillis());
    }

    public void saveGameInfo() {
        // Reads the game id from VoiceRoomListFragment's static mRoomBuildBean, so that object
        // must already be set.
        SPUtils.putApply("LayGameId", VoiceRoomListFragment.mRoomBuildBean.getGameId());
        SPUtils.putApply("LayProductCode", productCode);
    }

    public static void incrementLayMessageCount() {
        App.LayMessageCount++;
    }

    public static void recordLayEndTime() {
        SPUtils.put("LayEndTime", System.currentTimeMillis());
    }

    protected void saveOwnerId() {
        SPUtils.putApply("LayOwnerId", ownerId);
    }

    public static void refreshLayUpCount() {
        App.LayUpCount = App.LayUpCount;
    }

    /**
     * Read-add-write of a running total. For example, a stored 30 plus time 15 stores 45.
     */
    public static void addRoomDetailUpTime(final int time) {
        int upTime = (int) SPUtils.get("LayRoomDetailUpTime", 0);
        upTime = upTime + time;
        SPUtils.putApply("LayRoomDetailUpTime", upTime);
    }

    public void saveRoomListId() {
        SPUtils.putApply("LayRoomListId", chatRoomInfo.getRoomId());
    }

    public void setImSeatStatusIdle() {
        ImKit.getInstance().setmSeatStatus(1);
    }

    @Override
    public boolean isOwner() {
        return TextUtils.equals(ownerId, App.getUid());
    }

    @Override
    public boolean isManager() {
        // True for a user flagged as manager and also for the owner, even when managerFlag is
        // false.
        return managerFlag || TextUtils.equals(ownerId, App.getUid());
    }

    public void openRoomEdit() {
        OnLayUtils.onLayTabRoomDetail(
                productCode, chatRoomInfo.getRoomId(), 55, roomType);
        // Request code 266 marks the room-edit result.
        activity.startActivityForResult(new Intent(activity, UpdateRoomActivity.class), 266);
    }

    private boolean firstResume = true;
    protected boolean pendingFlag;
    protected int liveSeconds = 0;
    protected DataCallback<Integer> hotValueCallback;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_voice;
    }

    @Override
    protected void initAfterBind() {
        // The steps must follow super, because they use the window and the bound views. Recording
        // launchIntent here makes it available to subclasses for the rest of the lifecycle.
        super.initAfterBind();
        PermissionKit.closeOverLay();
        launchIntent = getIntent();
        ScreenUtil.initActFlag(this);
        keepScreenOn();
        registerVoiceBridge();
        registerAppStatusCallback();
    }

    protected void keepScreenOn() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    protected void observeGiftContainerTop() {
        // The listener stays attached until a non-zero top is measured, because the top can still
        // be 0 on layout passes before the container is placed.
        mGiftContainerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Re-reads the field on every pass, because the binding's unbind can set it to
                // null; in that case giftContainerTop becomes 0.
                LinearLayout mGiftContainerView = BaseVoiceActivity.this.mGiftContainerView;
                giftContainerTop = mGiftContainerView == null ? 0 : mGiftContainerView.getTop();
                if (giftContainerTop != 0) {
                    mGiftContainerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    LogUtil.d(TAG5, "mGiftContainerView top = %d", mGiftContainerView.getTop());
                }
            }
        });
    }

    private void prepareRoom() {}

    protected void setupHotValueCallback() {
        // Only the owner receives hot-value updates. The callback is built once and reused on
        // later calls, and null values are dropped before onHotValueUpdated.
        if (isOwner()) {
            if (hotValueCallback == null) {
                hotValueCallback =
                        aLong -> {
                            if (aLong != null) {
                                onHotValueUpdated(aLong);
                            }
                        };
            }
            SocialBridge.getInstance().setRoomHotValueEvent(hotValueCallback);
        }
    }

    protected void onHotValueUpdated(int hotValue) {}

    protected void initScreenSize() {
        if (screenSize == null) {
            screenSize = new Point();
            // Below API 17 screenSize stays (0,0), so isKeyboardShown always returns false there.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
                getWindow().getWindowManager().getDefaultDisplay().getRealSize(screenSize);
            }
        }
    }

    protected boolean isCurrentUser(String uid) {
        return TextUtils.equals(App.getUid(), uid);
    }

    protected boolean isKeyboardShown(Rect rect) {
        // The keyboard counts as shown when the visible rect stops more than a quarter of the real
        // screen height short of it, so a navigation bar alone does not. For example, a bottom of
        // 1500 on a 2340 px screen means shown.
        return screenSize != null
                && screenSize.y != 0
                && screenSize.y - rect.bottom > screenSize.y / 4;
    }

    @Override
    public void finishAct() {
        // Clears the IM state after finishing, so nothing from this room stays in ImKit.
        finish();
        ImKit.getInstance().clear();
    }

    @Override
    public void onBackPressed() {
        // For live rooms, an orientation value of 0 makes back call fullScreen instead of leaving.
        // Otherwise the owner of a live that has not ended gets the confirmation, and everyone
        // else exits directly.
        if (roomType != 1 && roomType != 0) {
            if (voiceLive != null && voiceLive.getOrientation() == 0) {
                voiceLive.fullScreen();
            } else {
                if (isOwner() && !liveEnded) {
                    showExitConfirm();
                } else {
                    onExit();
                }
            }
        } else {
            // An empty ownerId means the room data has not loaded, so the screen just closes
            // without any leave call.
            if (TextUtils.isEmpty(ownerId)) {
                finish();
                return;
            }
            if (isOwner() && !liveEnded) {
                showExitConfirm();
            } else {
                // Non-owners of a voice room go through onSeatSelected(3), which hands off to the
                // overlay path instead of calling onExit.
                onSeatSelected(3);
            }
        }
    }

    protected FunDialog funDialog;

    protected void showFunDialog() {
        // Returns early unless attached is set.
        if (!attached) return;

        // Room type, id and owner status are fixed when the dialog is first built. Permission,
        // message, PK and mode flags are refreshed on every show.
        if (funDialog == null) {
            funDialog =
                    new FunDialog(
                            this,
                            isOwner(),
                            roomType,
                            getRoomId(),
                            isSpecialLiveRoom());
        }
        funDialog.setRoomFlags(hasMicPermission, App.isMsgShow);
        funDialog.setManagerRoom(voiceChat != null && voiceChat.isPkPower());
        funDialog.setListener(this);
        funDialog.setMode(defaultMode);
        funDialog.show();
    }

    protected void showExitConfirm() {
        AlertDialog dialog = new AlertDialog(this);
        dialog.setReminder(Utils.getString(R.string.voice_make_sure_stop_live));
        dialog.setTitle(Utils.getString(R.string.cancel));
        dialog.setContent(Utils.getString(R.string.end_of_live));
        dialog.setOnConfirmListener(
                () -> {
                    // Confirming sends a hot value of 0 and sets liveEnded, so later back presses
                    // skip this dialog. It then resets liveSeconds and runs the normal exit.
                    ImKit.getInstance().sendHotValue(0);
                    liveEnded = true;
                    liveSeconds = 0;
                    onExit();
                    dialog.dismiss();
                });
        dialog.show();
    }

    @Override
    public void onExit() {
        // Stays null when there is no voiceChat, so leaveRoom then gets no seat to release.
        SeatBean exitSeatInfo = null;

        OnLayUtils.onLayTabRoomDetail(
                productCode, chatRoomInfo.getRoomId(), 7, roomType);
        recordLayEndTime();
        OnLayUtils.onLayRoomDetailVoice(this);

        VoiceContract.CommonVoice view = getCommonVoiceView();
        if (view != null) {
            view.onExit();
        }
        // The service is stopped and progress is shown before the leave request. leaveResult later
        // calls stopProgress to close that progress.
        if (voiceService != null) {
            voiceService.stopRoom();
        }
        showProgress();
        if (voiceChat != null) {
            exitSeatInfo = voiceChat.getExitEngine();
        }
        presenter.leaveRoom(
                chatRoomInfo.getRoomId(),
                exitSeatInfo);
        resetChestTimer();
    }

    protected void resetChestTimer() {
        SocialBridge.getInstance().resetChestTimer();
    }

    @Override
    public void addManager(VoiceManagerModel managerModel) {
        // managers must already be set by setManager(list).
        managers.add(managerModel);
    }

    @Override
    public void clickFunPrivateMsg() {
        onReset();
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public void onCancel() {}

    @Override
    public void onToggleMute(boolean mute) {}

    @Override
    public void onConfirm() {
        // Only the owner or a user with mic permission gets the crystal-clean confirmation; anyone
        // else gets no response.
        if (isOwner() || hasMicPermission) {
            CurrencyDialog currencyDialog = new CurrencyDialog(activity, Utils
                    .getString(R.string.reminder), Utils
                    .getString(R.string.voice_text_clean_mic_crystal), () -> {
                presenter.cleanCrystal();
            });
            currencyDialog.show();
        }
    }

    @Override
    public void onReset() {
        // Clears the unread flag and marks the letter as clicked, so onLatestNews keeps the badge
        // hidden. It then hides the badge and opens the message centre through the app's URI.
        App.isMsgShow = false;
        App.isClickLetter = true;
        updateMsgState(false);
        String message = String.format("dalong://message_center");
        ActUtils.startActivity(activity, message);
    }

    @Override
    public void onPrepare() {
        if (voiceChat != null) {
            voiceChat.showNamingQueueData(true);
        }
    }

    @Override
    public void onCloseDialog() {
        dismissRoom();
    }

    @Override
    public void onSubmit() {
        if (voiceChat != null) {
            voiceChat.performClickPk();
        }
    }

    @Override
    public void onBack() {
        Intent intent = new Intent(this, VoiceBackGroundActivity.class);
        intent.putExtra("background", background);
        startActivityForResult(intent, 101);
    }

    @Override
    public void resetSeatStatus() {
        setImSeatStatusIdle();
    }

    protected void onUserExitEngine() {}

    @Override
    public void setManager(final boolean isManager) {
        managerFlag = isManager;
        // A manager who is not the owner gets admin status 2. The owner and non-managers get 0.
        if (isManager && !TextUtils.equals(ownerId, App.getUid())) {
            ImKit.getInstance().setAdminStatus(2);
        } else {
            ImKit.getInstance().setAdminStatus(0);
        }
    }

    @Override
    public boolean isManager(String id) {
        // Each entry's numeric user id is turned into a decimal string and compared with id. A
        // null or empty list returns false.
        if (ListUtil.isEmpty(managers)) {
            return false;
        }
        for (VoiceManagerModel managerModel : managers) {
            if (String.valueOf(managerModel.getUser_id()).equals(id)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void handlerGiftContainerState(boolean longClick, Vector<GiftDomain.GiftInfo> giftInfos) {

    }

    @Override
    public void onSeatSelected(final int index) {
        // Records an event tagged 6, then hands the avatar and seat index to
        // PermissionKit.showOverlay. The chest timer is reset only when no overlay permission is
        // held.
        OnLayUtils.onLayTabRoomDetail(
                productCode, chatRoomInfo.getRoomId(), 6, roomType);

        PermissionKit.showOverlay(this, ownerAvatar, index);

        if (!PermissionKit.hasOverlayPermission(activity)) {
            resetChestTimer();
        }
    }

    @Override
    public void leaveResult(LiquidationModel model, boolean hasLeaveNo) {
        // The settlement screen opens only for the owner, outside the special live room, when
        // hasLeaveNo is true and the model is non-null. The teardown steps that follow run for
        // everyone.
        if (isOwner() && !isSpecialLiveRoom() && hasLeaveNo && model != null) {
            GameLiquidationActivity.start(
                    BaseVoiceActivity.this,
                    chatRoomInfo.getRoomId(),
                    productCode,
                    roomType,
                    model.getDuration(),
                    model.getAttentionNum(),
                    model.getPersonNum(),
                    model.getStarlightNum());
        }
        stopProgress();

        onUserExitEngine();
        RtcLiveManager.getInstance().release();
        LogUtil.e("---->onExit发送Im退出()");
        ImKit.getInstance().quitRoom();
    }

    @Override
    public void setManager(ArrayList<VoiceManagerModel> managers) {
        // Keeps the caller's list and inserts a synthetic owner entry at index 0. ownerId must be
        // a numeric string that fits in an int, or Integer.valueOf throws NumberFormatException.
        this.managers = managers;
        VoiceManagerModel managerModel = new VoiceManagerModel();
        managerModel.setId(Integer.valueOf(ownerId));
        managerModel.setRoom_id(chatRoomInfo.getRoomId());
        managerModel.setUser_id(Long.parseLong(ownerId));
        UserBean user = new UserBean();
        user.setAvatar(ownerAvatar);
        user.setRealName(ownerName);
        user.setUid(ownerId);
        managerModel.setUser(user);
        this.managers.add(0, managerModel);
    }

    @Override
    public ArrayList<VoiceManagerModel> getManager() {
        // A null or empty list yields a new empty list, so anything added to it is not kept.
        return ListUtil.isEmpty(managers) ? new ArrayList<>() : managers;
    }

    @Override
    public void removeManager(String userId) {
        // Removes only the first entry whose user id matches. The break is needed because removing
        // inside a for-each over an ArrayList and then continuing throws
        // ConcurrentModificationException. userId must parse as a long.
        for (VoiceManagerModel manager : managers) {
            if (manager.getUser_id() == Long.parseLong(userId)) {
                managers.remove(manager);
                break;
            }
        }
    }

    @Override
    public int getTrackRoomSubType() {
        // Mapping: type 2 with subtype 2 gives 2, type 2 with any other subtype gives 1, and every
        // other room type gives 0.
        int subState = 0;
        if (getRoomType() == 2) {
            if (getRoomSubType() == 2) {
                subState = 2;
            } else {
                subState = 1;
            }
        }
        return subState;
    }

    @Override
    public void inBlackList(CommonSubscriber<RespResult<BlackListModel>> subscriber) {
        presenter.loadBlackList(subscriber);
    }

    @Override
    public void onClickLetter() {
        App.isClickLetter = true;
    }

    @Override
    public void onLatestNews() {
        // If the letter was clicked since the last resume, the badge stays hidden. Otherwise the
        // global unread flag is set and the badge is shown.
        if (App.isClickLetter) {
            updateMsgState(false);
        } else {
            App.isMsgShow = true;
            updateMsgState(true);
        }
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
    }

    public void updateMsgState(boolean isShow) {
        if (commonVoice != null) {
            commonVoice.onMsgNew(isShow);
        }
    }

    @Override
    protected void onResume() {
        // App.isInitZego() runs only on this instance's first onResume.
        if (firstResume) {
            firstResume = false;
            App.isInitZego();
        }
        super.onResume();
        // Resetting the click flag on every resume lets messages that arrive after returning show
        // the badge again. contentRoot is captured here and later handed to the gift effect view.
        App.isClickLetter = false;
        contentRoot = (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered only once and kept across stop/start cycles, so an "enter game" broadcast
        // reaches onEnterGame until onDestroy removes it.
        if (enterGameReceiver == null) {
            enterGameReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    onEnterGame();
                }
            };
            LocalBroadcastManager.getInstance(App.get())
                    .registerReceiver(enterGameReceiver, new IntentFilter("com.voice.model.enter.game"));
        }
        // Paired with removeLatestNews in onStop, so news callbacks arrive only while the screen
        // is started.
        ImGroupManager.INSTANCE().setLatestNews(this);
    }

    protected void onEnterGame() {}

    @Override
    protected void onStop() {
        super.onStop();
        ImGroupManager.INSTANCE().removeLatestNews(this);
    }

    @Override
    protected void onDestroy() {
        if (enterGameReceiver != null) {
            LocalBroadcastManager.getInstance(App.get()).unregisterReceiver(enterGameReceiver);
        }
        if (appStatusCallback != null) {
            ActivityMgr.INST.unRegisterAppStatusChangedCallback(this.toString());
        }
        App.isMsgShow = false;
        super.onDestroy();
    }

    private void showBackgroundPermissionToast() {
        // The persisted "floatToast" flag limits this toast to a single showing across all
        // sessions.
        if (!SPUtils.getBoolean("floatToast", false)) {
            SPUtils.put("floatToast", true);
            ToastUtil.show(Utils.getString(R.string.voice_text_miss_backgroud_permission));
        }
    }

    protected void showGift(PackGiftDomain.GiftInfo giftInfo, int count) {
        String url = giftInfo.getGift().getEffect();
        playGiftEffectSimple(url, giftInfo.getGift().getFull_screen() == 1, giftInfo.getGift().isExpensive(), 0,
                count, giftInfo.getGift().getName());
    }

    protected void showGiftWithUrl(PackGiftDomain.GiftInfo giftInfo, int countReceived, String url, String exinfo, List<String> uids, String seatId) {
        // 有传入的url则优先取传入的，否则用礼物配置的
        playGiftEffect(TextUtils.isEmpty(url) ? giftInfo.getGift().getEffect() : url, giftInfo.getGift().getFull_screen() == 1,
                giftInfo.isExpensive(), 0, countReceived, giftInfo.getGift().getName(), exinfo, uids, seatId);
    }

    protected void playGiftEffect(String url, boolean fullScreen, boolean expensive, int type, int count,
                                  String name, String exinfo, List<String> uids, String seatId) {
        // Any requested orientation other than the value of ORIENTATION_PORTRAIT, including
        // unspecified, counts as landscape.
        boolean landScape = getRequestedOrientation() != Configuration.ORIENTATION_PORTRAIT;
        if (TextUtils.equals(name, Utils.getString(R.string.voice_text_longbi))) {
            // voice_text_longbi 礼物竖屏时进入动画队列
            if (!landScape) {
                // The queued model keeps only the name, URL, count and expensive flag; exinfo,
                // uids and seatId are not passed on.
                GiftAnimModel model =
                        new GiftAnimModel(name, url, "", "", "", count, expensive);
                GiftAnimManager.INSTANCE().enqueue(model);
            }

        } else {
            // 横屏下不播放特效
            if (landScape) {
                return;
            }

            addEffectView();
            LogUtil.d(TAG5, "特效入队 url= %s, 全屏 = %b", url, fullScreen);
            // The effect view is created on first use, so every gift after the first reuses the
            // same view.
            giftEffectView.addGift(url, fullScreen, expensive, type, count, name, exinfo, uids, seatId);
        }
    }

    protected void playGiftEffectSimple(String url, boolean fullScreen, boolean expensive, int type, int count, String name) {
        // Fills in an empty exinfo, null uids and an empty seatId.
        playGiftEffect(url, fullScreen, expensive, type, count, name, "", null, "");
    }

    private GiftEffectView giftEffectView;

    private void addEffectView() {
        // Built once and laid over the content area at full size, with any existing parent
        // detached first. It is given contentRoot, which is captured in onResume.
        if (giftEffectView == null) {
            giftEffectView = new GiftEffectView(activity);
            FrameLayout.LayoutParams layoutParams =
                    new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.gravity = Gravity.CENTER;
            ViewParent viewParent = giftEffectView.getParent();
            if (viewParent instanceof ViewGroup) {
                ((ViewGroup) viewParent).removeView(giftEffectView);
            }
            addContentView(giftEffectView, layoutParams);
            LogUtil.d(TAG5, "add effect enter decorate");
            giftEffectView.setViewGroup(contentRoot);
        }
    }

    protected boolean hasMicPermission = false;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While the gift container is visible, a touch above its top is consumed and passed to
        // handlerGiftContainerState(false, null) instead of reaching any view. The base version of
        // that method does nothing.
        if (ev.getY() < giftContainerTop && mGiftContainerView.getVisibility() == View.VISIBLE) {
            handlerGiftContainerState(false, null);
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }
}
