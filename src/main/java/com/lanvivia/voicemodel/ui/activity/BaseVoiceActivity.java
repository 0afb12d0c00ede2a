/*
 * Shared base for voice and live room screens. It keeps room state in fields that subclasses fill
 * in: room info, owner id, room type and subtype, the manager list and the seat. It answers the
 * VoiceContract view callbacks and the dialog listeners, and decides how the user leaves a room.
 * The end-live dialog, the fun dialog's exit and some back presses lead to leaveRoom, which logs,
 * stops the voice service and asks the presenter to leave. leaveResult may open the liquidation
 * screen for an owner, then stops progress and quits the IM room. Ownership is recomputed on every
 * check by comparing ownerId with App.getUid().
 */
package com.lanvivia.voicemodel.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.base.App;
import com.lanvivia.voicemodel.base.BaseActivity;
import com.lanvivia.voicemodel.component.CommonSubscriber;
import com.lanvivia.voicemodel.contract.VoiceContract;
import com.lanvivia.voicemodel.presenter.VoiceRoomPresenter;
import com.lanvivia.voicemodel.model.BlackListModel;
import com.lanvivia.voicemodel.model.ChatroomInfos;
import com.lanvivia.voicemodel.model.LiquidationModel;
import com.lanvivia.voicemodel.model.SeatBean;
import com.lanvivia.voicemodel.model.UserBean;
import com.lanvivia.voicemodel.model.VoiceManagerModel;
import com.lanvivia.voicemodel.net.response.RespResult;
import com.lanvivia.voicemodel.service.VoiceService;
import com.lanvivia.voicemodel.ui.activity.roomManger.UpdateRoomActivity;
import com.lanvivia.voicemodel.ui.fragment.VoiceRoomListFragment;
import com.lanvivia.voicemodel.utils.FansAnimManager;
import com.lanvivia.voicemodel.utils.GiftManger;
import com.lanvivia.voicemodel.utils.ImKit;
import com.lanvivia.voicemodel.utils.ListUtil;
import com.lanvivia.voicemodel.utils.LogUtil;
import com.lanvivia.voicemodel.utils.OnLayUtils;
import com.lanvivia.voicemodel.utils.PermissionKit;
import com.lanvivia.voicemodel.utils.SPUtils;
import com.lanvivia.voicemodel.utils.ScreenUtil;
import com.lanvivia.voicemodel.utils.SocialBridge;
import com.lanvivia.voicemodel.utils.VoiceHeatManager;
import com.lanvivia.voicemodel.widget.dialog.AlertDialog;
import com.lanvivia.voicemodel.widget.dialog.FunDialog;
import com.lanvivia.voicemodel.widget.dialog.callback.GameDialogListener;
import com.lanvivia.voicemodel.widget.dialog.listener.RoomActionListener;

import java.util.ArrayList;

public abstract class BaseVoiceActivity extends BaseActivity<VoiceRoomPresenter>
        implements VoiceContract.View, RoomActionListener, GameDialogListener {
    /**
     * Three minutes in milliseconds: 3 * 60 * 1000 = 180000.
     */
    public static final int DEFAULT_TIMEOUT_MS = 3 * 60 * 1000;
    @BindView(R.id.rl_root)
    RelativeLayout rl_root;
    /**
     * Static, so one value is shared by every instance; it is handed to the fun dialog only when
     * that dialog is first created.
     */
    public static int currentMode = 1;
    protected ChatroomInfos.ChatRoomInfo roomInfo;
    protected String backgroundUrl;
    /**
     * Set once the owner confirms ending the live; after that a back press no longer asks again
     * and takes the non-owner path.
     */
    private boolean closing;
    protected String roomName;
    protected String roomAvatar;
    protected int roomType;
    protected int roomSubType;
    protected String roomCover;
    protected Intent launchIntent;
    protected String productCode;
    protected int state = 0;
    protected int duration = 0;
    protected String ownerId;
    /**
     * Set by setManager(boolean); isManager() ORs it with ownership, so an owner counts as a
     * manager even while this is false.
     */
    protected boolean managerFlag;
    protected boolean pending;
    protected VoiceService.VoiceBinder voiceService;
    private BroadcastReceiver enterGameReceiver;
    /**
     * Null until setManager(list) is called; getManager() and isManager(uid) cope with that, while
     * addManager and removeManager need it set.
     */
    protected ArrayList<VoiceManagerModel> managers;
    protected VoiceContract.VoiceChat voiceChat;
    protected VoiceContract.VoiceLive voiceLive;
    protected Point screenSize;
    protected SeatBean seat;
    protected FunDialog funDialog;

    /**
     * Posts an empty message (what 0) to testHandler one second from now; each handled message may
     * call this again, which keeps the loop going.
     */
    private void sendTestTick() {
        testHandler.sendEmptyMessageDelayed(0, 1000);
    }

    public static void recordLayEndTime() {
        SPUtils.put("LayEndTime", System.currentTimeMillis());
    }

    public static void recordLayMessageCount() {
        // Read-modify-write on a persisted counter that starts from 0 when the key is absent, so
        // the first call stores 1.
        int count = (Integer) SPUtils.get("LayMessageCount", 0);
        SPUtils.put("LayMessageCount", count + 1);
    }

    public static void recordLayUpCount() {
        int count = (Integer) SPUtils.get("LayUpCount", 0);
        SPUtils.put("LayUpCount", count + 1);
    }

    /**
     * Adds to a persisted running total; for example, a stored 30 plus a leaveTime of 15 stores
     * 45.
     */
    public static void addRoomDetailUpTime(int leaveTime) {
        int count = (Integer) SPUtils.get("LayRoomDetailUpTime", 0);
        SPUtils.put("LayRoomDetailUpTime", count + leaveTime);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_voice;
    }

    @Override
    protected void initAfterBind() {
        super.initAfterBind();
        // Caches the starting intent so subclasses can read its extras later without calling
        // getIntent again.
        launchIntent = getIntent();
        ScreenUtil.initActFlag(this);
        setWindowFlags();
    }

    /**
     * Keeps the screen awake while this window is visible; protected so subclasses can change or
     * add window flags.
     */
    protected void setWindowFlags() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Only the room owner starts the heat manager; for everyone else this does nothing.
     */
    protected void startHeatIfOwner() {
        if (isOwner()) {
            VoiceHeatManager.INSTANCE()
                    .attach(this)
                    .start();
        }

    }

    /**
     * TextUtils.equals accepts nulls, so when both the current uid and userId are null this
     * returns true.
     */
    protected boolean isCurrentUser(String userId) {
        return TextUtils.equals(App.getUid(), userId);
    }

    /**
     * Measured once; the real size includes the system bars. Below API 17 the point stays 0,0, and
     * isKeyboardShown then always returns false.
     */
    protected void initScreenSize() {
        if (screenSize == null) {
            screenSize = new Point();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                getWindow().getWindowManager()
                        .getDefaultDisplay()
                        .getRealSize(screenSize);
            }
        }
    }

    public boolean isLiveRoomType() {
        return roomType == 2;
    }

    /**
     * Live owner mode needs both room type 2, the value isLiveRoomType tests, and subtype 3.
     */
    protected boolean isLiveOwnerMode() {
        return roomType == 2
                &&
                roomSubType == 3;
    }

    public boolean isVoiceRoomType() {
        return roomType == 1;
    }

    /**
     * Requires roomInfo to be set; the update screen's result comes back to onActivityResult with
     * request code 0x10a (266).
     */
    public void openUpdateRoom() {
        OnLayUtils.onLayTabRoomDetail(productCode, roomInfo.getRoomId(), 55, roomType);
        activity.startActivityForResult(new Intent(activity, UpdateRoomActivity.class), 0x10a);
    }

    protected void resetChestTimer() {
        SocialBridge.getInstance().resetChestTimer();
    }

    public void setSeatIdle() {
        ImKit.getInstance().setmSeatStatus(1);
    }

    protected void saveOwnerId() {
        SPUtils.put("LayOwnerId", ownerId);
    }

    public void saveGameInfo() {
        // Reads the static room build bean kept by VoiceRoomListFragment, so that bean must
        // already be set when this runs.
        SPUtils.put("LayGameId", VoiceRoomListFragment.mRoomBuildBean.getGameId());
        SPUtils.put("LayProductCode", productCode);
    }

    public void saveRoomListId() {
        SPUtils.put("LayRoomListId", roomInfo.getRoomId());
    }

    public void startStatTimer() {
        // The flag is stored before the start time, and the log line reads the flag back to
        // confirm it was saved.
        SPUtils.put("LayIsHasDate", true);
        LogUtil.d("voicelog", "放入统计时长--- 当前值" + SPUtils.get("LayIsHasDate", false));
        SPUtils.put("LayStartTime", System.currentTimeMillis());
    }

    protected void showFunDialog() {
        // Does nothing unless the activity is attached.
        if (!attached) return;
        if (funDialog == null) {
            // The owner flag, room type, room id (0 while roomInfo is null), live owner mode and
            // currentMode are fixed from the first call; later calls reuse the same dialog.
            funDialog = new FunDialog(this, isOwner(), roomType, roomInfo == null ? 0 : roomInfo.getRoomId(), isLiveOwnerMode());
            funDialog.setMode(currentMode);
        }
        // The listener is set again on every show, so the dialog always reports back to this
        // activity.
        funDialog.setListener(this);
        funDialog.show();
    }

    protected void showEndLiveDialog() {
        AlertDialog alertDialog = new AlertDialog(this);
        alertDialog.setReminder("是否结束直播？");
        alertDialog.setTitle("取消");
        alertDialog.setContent("结束直播");
        // On confirm: sends a hot value of 0, marks the room as closing, zeroes the duration,
        // leaves the room, then dismisses the dialog.
        alertDialog.setOnConfirmListener(() -> {
            ImKit.getInstance().sendHotValue(0);
            closing = true;
            duration = 0;
            leaveRoom();
            alertDialog.dismiss();
        });
        alertDialog.show();
    }

    @Override
    public void addManager(VoiceManagerModel manager) {
        managers.add(manager);
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A touch above the gift panel's top edge while the panel is shown only hides the panel;
        // returning true keeps that touch from reaching the views under it.
        if (ev.getY() < GiftManger.getInstance().getGiftViewTop() && GiftManger.getInstance().giftIsShow()) {
            GiftManger.getInstance().hideGift();
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void finishAct() {
        finish();
        // IM state is cleared after finish() has been requested.
        ImKit.getInstance().clear();
    }

    @Override
    public ArrayList<VoiceManagerModel> getManager() {
        // Never returns null: with no managers it hands back a new empty list, and changes to that
        // list are not kept.
        return ListUtil.isEmpty(managers) ? new ArrayList<>() : managers;
    }

    @Override
    public void inBlackList(CommonSubscriber<RespResult<BlackListModel>> commonSubscriber) {
        presenter.loadBlackList(commonSubscriber);
    }

    @Override
    public boolean isManager() {
        return managerFlag || TextUtils.equals(ownerId, App.getUid());
    }

    @Override
    public boolean isOwner() {
        return TextUtils.equals(ownerId, App.getUid());
    }

    @Override
    public void leaveResult(LiquidationModel result, boolean isCloseRoom) {
        // Only an owner who is not in live owner mode, closing the room and holding a non-null
        // result gets the liquidation screen; the steps after it run in every case.
        if (isOwner() && !isLiveOwnerMode() && isCloseRoom && result != null) {
            GameLiquidationActivity.start(this,
                    roomInfo.getRoomId(),
                    productCode,
                    roomType,
                    result.getDuration(),
                    result.getAttentionNum(),
                    result.getPersonNum(),
                    result.getStarlightNum()
            );
        }
        stopProgress();
        onUserExitEngine();
        LogUtil.e("---->onExit发送Im退出()");
        ImKit.getInstance().quitRoom();
    }

    /**
     * Hook for subclasses to leave their media engine; it runs before the IM room is quit.
     */
    protected void onUserExitEngine() {

    }


    @Override
    public void onBackPressed() {
        // Room types 0 and 1: an owner who has not confirmed closing gets the end-live dialog, and
        // everyone else minimizes to the float view at position 3.
        if (roomType == 1 || roomType == 0) {
            if (isOwner() && !closing) {
                showEndLiveDialog();
            } else {
                minimizeToFloatView(3);
            }
        } else {
            // Other room types: a live view whose orientation is 0 goes to full screen first;
            // otherwise an owner not yet closing is asked to confirm, and anyone else leaves at
            // once.
            if (voiceLive != null && voiceLive.getOrientation() == 0) {
                voiceLive.fullScreen();
            } else if (isOwner() && !closing) {
                showEndLiveDialog();
            } else {
                leaveRoom();
            }
        }
    }


    @Override
    public void onContentChanged() {
        super.onContentChanged();
    }

    @Override
    protected void onDestroy() {
        // The receiver from onStart is removed only here, so it keeps receiving between onStop and
        // the next onStart.
        if (enterGameReceiver != null) {
            LocalBroadcastManager.getInstance(App.get())
                    .unregisterReceiver(enterGameReceiver);
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        App.isInitZego();
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The null check makes sure the receiver is registered only once per instance, even though
        // onStart runs on every return to the foreground.
        if (enterGameReceiver == null) {
            enterGameReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    onEnterGame();
                }
            };
            LocalBroadcastManager.getInstance(App.get())
                    .registerReceiver(enterGameReceiver,
                            new IntentFilter("com.voice.model.enter.game"));
        }
    }

    /**
     * Hook run when the local "enter game" broadcast arrives; empty here.
     */
    protected void onEnterGame() {

    }

    @Override
    public void onRoomDismissed() {
        dismissRoom();
    }

    @Override
    public void removeManager(String uid) {
        // Removes the first entry whose user id matches. Breaking right after remove stops the
        // for-each from going on over a list it just changed, which would throw
        // ConcurrentModificationException. A non-numeric uid throws NumberFormatException.
        for (VoiceManagerModel model : managers) {
            if (model.getUser_id() == Long.valueOf(uid)) {
                managers.remove(model);
                break;
            }
        }
    }

    @Override
    public void resetSeatStatus() {
        setSeatIdle();
    }

    @Override
    public void setManager(boolean isManager) {
        managerFlag = isManager;
        // Admin status 0x002 is sent only for a manager who is not the owner; the owner and
        // non-managers both get 0x000.
        if (isManager && !TextUtils.equals(ownerId, App.getUid())) {
            ImKit.getInstance().setAdminStatus(0x002);
        } else {
            ImKit.getInstance().setAdminStatus(0x000);
        }
    }

    @Override
    public void setManager(ArrayList<VoiceManagerModel> managers) {
        // Keeps the caller's list itself, not a copy, and puts an owner entry at index 0. The
        // caller's list therefore grows too, and every call adds one more owner entry.
        this.managers = managers;
        VoiceManagerModel ownerManager = new VoiceManagerModel();
        // Integer.valueOf and Long.parseLong need ownerId to be a numeric string within range;
        // roomInfo must also be set.
        ownerManager.setId(Integer.valueOf(ownerId));
        ownerManager.setRoom_id(roomInfo.getRoomId());
        ownerManager.setUser_id(Long.parseLong(ownerId));
        UserBean user = new UserBean();
        user.setAvatar(roomAvatar);
        user.setRealName(roomName);
        user.setUid(ownerId);
        ownerManager.setUser(user);
        this.managers.add(0, ownerManager);
    }

    /**
     * For example, with a real height of 2000 and a frame bottom at 1400 the gap is 600, which is
     * more than 500, so the keyboard counts as shown.
     */
    protected boolean isKeyboardShown(Rect rect) {
        if (screenSize == null || screenSize.y == 0) {
            return false;
        }
        // A gap of more than a quarter of the real screen height between the screen bottom and the
        // visible frame bottom counts as the keyboard being shown, so a navigation bar alone does not.
        int heightDiff = screenSize.y - rect.bottom;
        return heightDiff > screenSize.y / 4;
    }

    /**
     * The fun dialog's exit leaves the room.
     */
    @Override
    public void onExit() {
        leaveRoom();
    }

    /**
     * Requires roomInfo. The order is: log the event and the end time, stop the voice service if
     * one is bound, show progress, ask the presenter to leave with the current seat, then reset
     * the chest timer.
     */
    public void leaveRoom() {
        OnLayUtils.onLayTabRoomDetail(productCode, roomInfo.getRoomId(), 7, roomType);
        recordLayEndTime();
        OnLayUtils.onLayRoomDetailVoice();
        if (voiceService != null)
            voiceService.stopRoom();
        showProgress();
        presenter.leaveRoom(roomInfo.getRoomId(), seat);
        resetChestTimer();
    }

    @Override
    public void onStateChanged(boolean success) {

    }

    @Override
    public boolean isManager(String uid) {
        if (ListUtil.isEmpty(managers)) return false;
        for (VoiceManagerModel model : managers) {
            // Compares the string form of each user id with uid. The owner entry added by
            // setManager(list) makes the owner match here too.
            if (String.valueOf(model.getUser_id()).equals(uid)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onRoomEvent() {

    }

    @Override
    public void minimizeToFloatView(int position) {
        OnLayUtils.onLayTabRoomDetail(productCode, roomInfo.getRoomId(), 6, roomType);
        // The overlay is requested with the room avatar; without overlay permission the chest
        // timer is also reset.
        PermissionKit.showOverlay(this, roomAvatar, position);
        if (!PermissionKit.hasOverlayPermission(activity)) {
            resetChestTimer();
        }
    }

    @Override
    public void onBack() {
        // Passes the current background URL to the picker; its result comes back with request code
        // 0x065 (101).
        Intent intent = new Intent(this, VoiceBackGroundActivity.class);
        intent.putExtra("background", backgroundUrl);
        startActivityForResult(intent, 0x065);
    }

    // Enqueues sample users into the fans animation, one per second, up to 20.
    private Handler testHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // The counter starts at 0, so the first user is number 1 with level 1; once it reaches
            // 20, no further tick is posted.
            testUserCount++;
            UserBean user = new UserBean();
            user.setRealName("测试人员" + testUserCount);
            user.setLevel(testUserCount);
            FansAnimManager.INSTANCE().enqueue(user);
            if (testUserCount < 20)
                sendTestTick();
            return false;
        }
    });

    private int testUserCount;

    int statCount = 0;
}
