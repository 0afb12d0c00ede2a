/*
 * Keeps a voice room running as a foreground Android service and holds the static seat-control
 * logic that the room screen calls. onStartCommand rebuilds the room from intent extras and posts
 * a notification once Glide has loaded the room logo; onCreate holds a wake lock that onDestroy
 * releases. VoiceBinder hands the room view to the service, and that view is stored in the static
 * sharedView, which starts the RTC engine. The static seat methods post HTTP requests and push
 * each returned seat map back into sharedView. Until bindRoom or setView has stored a view,
 * takeSeat and seatAction do nothing except report failure.
 */
package com.lanvivia.voicemodel.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.base.App;
import com.lanvivia.voicemodel.base.BaseService;
import com.lanvivia.voicemodel.callback.BooleanResultCallback;
import com.lanvivia.voicemodel.component.CommonSubscriber;
import com.lanvivia.voicemodel.component.lifecycle.ActivityMgr;
import com.lanvivia.voicemodel.contract.VoiceContract;
import com.lanvivia.voicemodel.presenter.ServicePresenter;
import com.lanvivia.voicemodel.model.BlackListModel;
import com.lanvivia.voicemodel.model.ChatroomInfos;
import com.lanvivia.voicemodel.model.SeatBean;
import com.lanvivia.voicemodel.model.VoiceTalkTextBean;
import com.lanvivia.voicemodel.net.response.DLApiResponse;
import com.lanvivia.voicemodel.net.response.RespResult;
import com.lanvivia.voicemodel.ui.activity.room.activity.BaseVoiceActivity;
import com.lanvivia.voicemodel.ui.activity.room.activity.VoiceActivity;
import com.lanvivia.voicemodel.ui.fragment.VoiceRoomListFragment;
import com.lanvivia.voicemodel.ui.room.screenshare.impl.RtcLiveManager;
import com.lanvivia.voicemodel.utils.ImKit;
import com.lanvivia.voicemodel.utils.LogUtil;
import com.lanvivia.voicemodel.utils.OnLayUtils;
import com.lanvivia.voicemodel.utils.RxUtil;
import com.lanvivia.voicemodel.utils.SocialBridge;
import com.lanvivia.voicemodel.utils.TimeUtils;
import com.lanvivia.voicemodel.utils.ToastUtil;
import com.lanvivia.voicemodel.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import io.reactivex.Observable;

/**
 * Also implements ServiceConnection, but both of its callbacks are empty, so all service work runs
 * through the Service lifecycle methods and VoiceBinder.
 */
public class VoiceService extends BaseService<ServicePresenter> implements ServiceConnection {
    private static final String LOG_TAG = "VoiceService";
    // 操作是否可用
    public static boolean operationEnabled = true;
    // 上麦模式
    private static int micMode = 1;
    // 覆盖上麦模式
    private static boolean seatApplyOverride = false;
    /**
     * One-shot latch for startTimeMillis: recordStartTime only writes the time while this is
     * false, and reportRoomDetail clears it, so each seat session records a single start time.
     */
    private static boolean startTimeRecorded = false;
    private static long startTimeMillis;
    /**
     * Level set through VoiceBinder.setLevel and sent with the join-room message and the local
     * join text in sendJoinNoticeIfDue.
     */
    private static int level;
    /**
     * Rebuilt on every non-null onStartCommand intent; showNotification and
     * showForegroundNotification read it, so neither may run before the first such intent.
     */
    private ChatroomInfos.ChatRoomInfo roomInfo;
    private int roomId;
    private String roomName;
    private String productCode;   //产品代码
    /**
     * 房间id + name
     */
    private String channelId, channelName;
    private NotificationManager notificationManager;
    private boolean isDestroyed = false;
    //灭屏唤醒
    private PowerManager.WakeLock wakeLock;
    /**
     * A single binder instance, so every client that binds to the service gets the same
     * VoiceBinder.
     */
    private VoiceBinder binder = new VoiceBinder();
    /**
     * Zero means no notification is posted; showNotification uses it to choose between posting a
     * new one and cancelling the current one first.
     */
    private int notificationId = 0x0;

    /**
     * Shared teardown for close, onTaskRemoved, stopService and VoiceBinder.stopRoom. The
     * notification is only removed if showNotification has already set notificationManager, but
     * the RTC engine is released in every case.
     */
    private void stopRoomService() {
        if (notificationManager != null) {
            notificationManager.cancel(notificationId);
            notificationId = 0;
            stopForeground(true);
        }
        RtcLiveManager.getInstance().release();
    }

    private void showNotification() {
        // These two fields only feed the log line below; the notification channel itself is
        // registered under fixed strings.
        channelId = roomInfo.getRoomId() + "";
        channelName = roomInfo.getRoomName();
        LogUtil.e("CHANNEL_ID:" + channelId + ",CHANNEL_NAME:" + channelName);

        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Notification channels exist only from Android O onward. The builder in
        // showForegroundNotification posts to "CHANNEL_ID", so the channel must be registered
        // before that runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(
                    "CHANNEL_ID", "CHANNEL_NAME",
                    NotificationManager.IMPORTANCE_LOW);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }

        // First pass: claim the id, then load the logo asynchronously; the notification appears
        // only when the bitmap arrives. Example: if the id is already 0x3125 from an earlier
        // intent, the else branch cancels it, resets it to 0 and calls this method again, which
        // then takes this branch.
        if (notificationId == 0x0) {
            notificationId = 0x3125;
            Glide.with(VoiceService.this).asBitmap()
                    .load(roomInfo.getRoomLogo())
                    .into(new SimpleTarget<Bitmap>() {
                        // A failed logo load is only logged, so in that case no notification is
                        // posted and the service is never moved to the foreground.
                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            LogUtil.e("---->onLoadFailed()");
                        }

                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            showForegroundNotification(resource);
                        }
                    });
        } else {
            notificationManager.cancel(notificationId);
            stopForeground(true);
            notificationId = 0x0;

            // This recursion goes only one level deep, because the id was just reset to zero and
            // the next pass takes the loading branch.
            showNotification();
        }
    }

    /**
     * Keeps the first time only: repeated seat joins in one session do not move the start forward
     * until reportRoomDetail clears the latch.
     */
    public static void recordStartTime() {
        if (!startTimeRecorded) {
            startTimeMillis = System.currentTimeMillis();
            startTimeRecorded = true;
        }
    }

    /**
     * Zero until the first notice is sent, so the first gap is measured from the epoch.
     */
    private static long lastJoinTimeMillis;

    static void sendJoinNotice() {
        sendJoinNoticeIfDue();
    }

    /**
     * Throttles the join announcement. The helper's gap between now and the last send must exceed
     * 30, and only then are the IM join message and the local chat line emitted and the timestamp
     * moved forward. A second call inside that window does nothing.
     */
    private static void sendJoinNoticeIfDue() {
        long now = System.currentTimeMillis();
        long time = TimeUtils.getTimeToTimeForSecond(now, lastJoinTimeMillis);
        if (time > 30) {
            ImKit.getInstance().sendJoinRoomMsg(App.getUid(), App.getRealName(), level);
            // The IM message is sent even when there is no view; only the local chat line needs
            // sharedView.
            if (sharedView != null) {
                VoiceTalkTextBean voiceTalkTextBean =
                        new VoiceTalkTextBean(Utils.getString(R.string.voice_text_has_up_mic), App.getUid(),
                                App.getRealName(), 1001, level, App.richLevel);

                voiceTalkTextBean.setSuper(SocialBridge.getInstance().isSuperManager(App.getUid()));
                sharedView.addData(voiceTalkTextBean);
            }

            // Updated only after a send, so calls that are skipped do not extend the window.
            lastJoinTimeMillis = System.currentTimeMillis();
        }
    }

    @Override
    public void close() {
        LogUtil.e("voice ---->close()");
        stopRoomService();
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {

    }

    @Override
    public void onServiceDisconnected(ComponentName name) {

    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * The lint suppression covers the wake-lock tag format, because the tag is chosen at runtime.
     */
    @SuppressLint("InvalidWakeLockTag")
    @Override
    public void onCreate() {
        super.onCreate();
        String TAG = "com.my_app:LOCK";

        // On Android M or later, devices whose manufacturer string is exactly "Huawei" get a
        // different wake-lock tag; every other device keeps the default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Build.MANUFACTURER.equals("Huawei")) {
                TAG = "LocationManagerService";
            }
        }
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // Acquired without a timeout, so the lock is held until onDestroy releases it.
        wakeLock = powerManager.newWakeLock(1, TAG);
        wakeLock.acquire();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isDestroyed = true;
        // Releases the lock taken in onCreate; onCreate always runs first, so wakeLock is not null
        // here.
        wakeLock.release();

        LogUtil.d("jdoe", "voiceService onDestroy");
    }

    /**
     * A null intent skips the room rebuild and the notification, leaving the previous roomInfo in
     * place.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            // A fresh ChatRoomInfo is created per intent, so no field from an earlier room carries
            // over; a missing "room_id" extra becomes 0.
            roomInfo = new ChatroomInfos.ChatRoomInfo();
            roomId = intent.getIntExtra("room_id", 0);
            roomName = intent.getStringExtra("room_name");
            productCode = intent.getStringExtra(VoiceRoomListFragment.KEY_PRODUCT_CODE);
            roomInfo.setGameName(intent.getStringExtra("game_name"));
            roomInfo.setRoomLogo(intent.getStringExtra("owner_icon"));
            roomInfo.setRoomId(roomId);
            roomInfo.setRoomName(roomName);
            roomInfo.getOwner().setUid(intent.getStringExtra("owner_id"));
            roomInfo.getOwner().setRealName(intent.getStringExtra("owner_name"));

            showNotification();
        }

        LogUtil.d("jdoe", "voice service onStartCommand %d", 1);

        // START_REDELIVER_INTENT makes the system restart the service with the last intent if it
        // is killed, so the room and notification are rebuilt from the same extras.
        return Service.START_REDELIVER_INTENT;
    }

    /**
     * Swiping the app's task away stops the room (notification and RTC engine) but does not itself
     * call stopSelf.
     */
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);

        LogUtil.d("jdoe", "onTaskRemoved ---");

        stopRoomService();
    }

    @Override
    public boolean stopService(Intent name) {
        stopRoomService();
        return super.stopService(name);
    }

    /**
     * Ends a seat session. The latch is cleared first so the next take-seat records a new time,
     * then the stored start time is reported with the view's product code, room id and room
     * subtype.
     */
    private static void reportRoomDetail(VoiceContract.View view) {
        // 重置计时状态
        startTimeRecorded = false;

        OnLayUtils.onLayRoomDetailUp(
                startTimeMillis, view.getProductCode(), view.getRoomId(), view.getTrackRoomSubType());
    }

    /**
     * Handed to clients from onBind; each method acts on this service instance or on its static
     * state.
     */
    public class VoiceBinder extends Binder {
        /**
         * 初始化声网
         */
        private void initAgora() {
            // Order matters: the token is refreshed (role 1 for the owner, 2 otherwise) before the
            // engine is created, and the view is told that setup is complete only after that.
            sharedView.refreshAgoraToken(sharedView.isOwner() ? 1 : 2);
            RtcLiveManager.getInstance().initEngineWithHandler(SocialBridge.getInstance().getEventHandlerProxy(), sharedView.isOwner());
            sharedView.agoraInitFinish();
        }

        /**
         * 麦位操作 0 坐麦 1 换麦 2 下麦 3 邀请 4 抱下麦 5 闭麦或开麦 6 加锁或解锁 8 一键加锁
         *
         * @param seat 麦序
         */
        public void seatAction(int seat, int action, SeatBean seatBean, int add) {
            VoiceService.seatAction(seat, action, seatBean);
        }

        /**
         * The activity calls this after binding. A page mode of -1 means the service should not
         * keep the room: it stops itself, resets the mode to 1 and leaves the IM room without
         * touching sharedView.
         */
        public void bindRoom(VoiceContract.View view) {
            if (BaseVoiceActivity.pageMode == -1) {
                VoiceService.this.stopSelf();
                BaseVoiceActivity.pageMode = 1;
                LogUtil.e("---->setActivity发送Im退出()");
                ImKit.getInstance().quitRoom();
            } else {
                // Stored before initAgora, which reads sharedView; a null view is stored too and
                // simply skips the engine setup.
                sharedView = view;
                try {
                    if (sharedView != null) {
                        initAgora();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.show(R.string.voice_text_room_init_error);
                    ActivityMgr.INST.finishActivity(VoiceActivity.class);
                    VoiceService.this.stopSelf();
                    LogUtil.e("---->房间初始化失败发送Im退出()");
                    ImKit.getInstance().quitRoom();
                    App.rongInit();
                }
            }
        }

        public void stopRoom() {
            stopRoomService();
        }

        /**
         * Writes the static level, so it persists across bindings and is read by every later join
         * notice.
         */
        public void setLevel(int level) {
            VoiceService.level = level;
            LogUtil.d("---->setLevel" + VoiceService.level);
        }
    }


    /**
     * Sends the same extras onStartCommand reads back into the intent for VoiceActivity, so
     * tapping the notification reopens the same room. FLAG_UPDATE_CURRENT replaces the extras of
     * an earlier pending intent with request code 0.
     */
    private void showForegroundNotification(@NonNull Bitmap bitmap) {
        Intent voiceIntent = new Intent(VoiceService.this, VoiceActivity.class);

        voiceIntent.putExtra("owner_id", roomInfo.getOwner().getUid());
        voiceIntent.putExtra("owner_name", roomInfo.getOwner().getRealName());
        voiceIntent.putExtra("room_name", roomName);
        voiceIntent.putExtra("room_id", roomId);
        voiceIntent.putExtra("owner_icon", roomInfo.getRoomLogo());
        voiceIntent.putExtra("game_name", roomInfo.getGameName());
        voiceIntent.putExtra(VoiceRoomListFragment.KEY_PRODUCT_CODE, productCode);
        PendingIntent pendingIntent =
                PendingIntent.getActivity(VoiceService.this, 0, voiceIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        LogUtil.e("---->onResourceReady()");
        Notification notification = new NotificationCompat.Builder(VoiceService.this, "CHANNEL_ID")
                .setContentText(Utils.getString(R.string.voice_text_play_in_background))
                .setSmallIcon(R.mipmap.room_icon_chair)
                .setContentIntent(pendingIntent)
                .build();

        // The same id is used for notify and startForeground, so stopRoomService's cancel and
        // stopForeground(true) remove this one notification.
        notificationManager.notify(notificationId, notification);
        startForeground(notificationId, notification);
    }

    /**
     * 上麦
     */
    public static void takeSeat(int seat, BooleanResultCallback callback) {
        if (sharedView == null) {
            callback.callback(false);
            return;
        }
        final String roomId = String.valueOf(sharedView.getRoomId());
        // Seats 0 and below are never requested here; seatAction routes them to ownerSeatAction
        // instead.
        if (seat > 0) {
            sharedView.inBlackList(new CommonSubscriber<RespResult<BlackListModel>>() {
                @Override
                public void onNext(@NonNull RespResult<BlackListModel> blackListModelRespResult) {
                    BlackListModel model = blackListModelRespResult.getIncludeNull();
                    // A null blacklist model counts as blacklisted, so a missing result blocks
                    // taking the seat.
                    if (model == null || model.isIn_black_list()) {
                        ToastUtil.show(R.string.voice_text_in_black_list);
                        callback.callback(false);
                    } else {
                        RxUtil.addHttpSubscribe(Utils.getServiceMethod(0).takeSeat(roomId, seat),
                                new CommonSubscriber<RespResult<LinkedHashMap<String, SeatBean>>>() {
                                    @Override
                                    public void onError(Throwable t) {
                                        super.onError(t);
                                        callback.callback(false);
                                    }

                                    @Override
                                    public void onNext(@NonNull RespResult<LinkedHashMap<String, SeatBean>> listRespResult) {
                                        int code = listRespResult.getCode();

                                        // A 200 response is not trusted alone: the returned seat
                                        // map is also checked for the current user's id.
                                        if (code == 200 && sharedView != null) {
                                            LinkedHashMap<String, SeatBean> seats = listRespResult.getIncludeNull();

                                            // Here the seat status is reset before the new seats
                                            // are applied.
                                            if (VoiceService.isSelfOnSeat(seats)) {
                                                sharedView.resetSeatStatus();
                                                sharedView.seatUpdate(seats, true);

                                                // 记录时间，便于上报
                                                recordStartTime();

                                                BaseVoiceActivity.refreshLayUpCount();
                                                VoiceService.sendJoinNotice();
                                                callback.callback(true);
                                            } else {
                                                callback.callback(false);
                                            }

                                        } else {
                                            callback.callback(false);
                                        }
                                    }
                                });
                    }
                }

                @Override
                public void onError(Throwable t) {
                    super.onError(t);
                    callback.callback(false);
                }
            });
        } else {
            callback.callback(false);
        }
    }

    /**
     * 麦位操作
     */
    public static void seatAction(final int seat, int action, final SeatBean seatBean) {
        if (sharedView == null)
            return;
        final String roomId = String.valueOf(sharedView.getRoomId());
        switch (action) {
            case 0://上麦

                if (sharedView != null && sharedView.getSelfForbiddenState()) {
                    ToastUtil.show(R.string.voice_text_muting_can_not_up_mic);
                    return;
                }

                // Seat 0 or below is the owner's seat, so it uses the owner endpoint with "take"
                // instead of the numbered takeSeat request.
                if (sharedView == null || seat <= 0) {
                    ownerSeatAction(roomId, "take");
                } else {
                    // 自由上麦 或者 是超管 或者 是房管 或者 带入了不需要申请上麦权限
                    if (micMode == 1 ||
                            SocialBridge.getInstance().isSuperManager() || sharedView.isManager()

                            || seatApplyOverride) {

                        // The override is one-shot: it is cleared as soon as a direct take is
                        // attempted, so the next non-free take goes back to an IM seat
                        // application.
                        seatApplyOverride = false;

                        sharedView.inBlackList(new CommonSubscriber<RespResult<BlackListModel>>() {
                            @Override
                            public void onNext(@NonNull RespResult<BlackListModel> blackListModelRespResult) {
                                BlackListModel model = blackListModelRespResult.getIncludeNull();
                                // Unlike takeSeat, no result is reported here: a blacklisted or
                                // null model only shows a toast.
                                if (model == null || model.isIn_black_list()) {
                                    ToastUtil.show(R.string.voice_text_in_black_list);
                                } else {
                                    RxUtil.addHttpSubscribe(Utils.getServiceMethod(0).takeSeat(roomId, seat),
                                            new CommonSubscriber<RespResult<LinkedHashMap<String, SeatBean>>>() {
                                                @Override
                                                public void onNext(RespResult<LinkedHashMap<String, SeatBean>> listRespResult) {
                                                    int code = listRespResult.getCode();

                                                    if (code == 200 && sharedView != null) {
                                                        LinkedHashMap<String, SeatBean> seats = listRespResult.getIncludeNull();
                                                        // If the current user is missing from the returned
                                                        // seats, the local state is left unchanged.
                                                        if (VoiceService.isSelfOnSeat(seats)) {
                                                            sharedView.seatUpdate(seats, true);

                                                            // 记录时间，便于上报
                                                            recordStartTime();

                                                            BaseVoiceActivity.refreshLayUpCount();
                                                            VoiceService.sendJoinNotice();
                                                            // Here the seat status is reset after the new seats
                                                            // are applied.
                                                            sharedView.resetSeatStatus();
                                                        }
                                                    }
                                                }
                                            });
                                }
                            }
                        });
                    } else
                        ImKit.getInstance().sendApplySeat(seat);
                }
                break;
            case 1: //互换麦位

                if (sharedView != null && sharedView.getSelfForbiddenState()) {
                    ToastUtil.show(R.string.voice_text_muting_can_not_change_mic);
                    return;
                }

                // Blocks other actions that check the flag (such as action 5) until the switch
                // request returns; both onError and onNext turn it back on.
                setOperationEnabled(false);
                RxUtil.addHttpSubscribe(Utils.getServiceMethod(0).switchSeat(roomId, seat),
                        new CommonSubscriber<RespResult<LinkedHashMap<String, SeatBean>>>() {
                            @Override
                            public void onError(Throwable t) {
                                super.onError(t);
                                setOperationEnabled(true);
                            }

                            @Override
                            public void onNext(RespResult<LinkedHashMap<String, SeatBean>> listRespResult) {
                                int code = listRespResult.getCode();
                                if (code == 200 && sharedView != null) {
                                    LinkedHashMap<String, SeatBean> seats = listRespResult.getIncludeNull();
                                    if (VoiceService.isSelfOnSeat(seats)) {
                                        sharedView.seatUpdate(seats, true);
                                    }
                                }

                                // Turned back on even when the code is not 200 or the user is not
                                // in the seats, so a failed switch cannot leave operations
                                // blocked.
                                setOperationEnabled(true);
                            }
                        });
                break;
            case 2: // 离开麦位
                if (seat == 0) {
                    ownerSeatAction(roomId, "leave");
                } else {
                    // An empty parameter map means the caller leaves its own seat; action 4 uses
                    // the same endpoint with a userId entry.
                    Map<String, String> requestParamMap = new HashMap<>(1);
                    RxUtil.addHttpSubscribe(Utils.getServiceMethod(0).leaveSeat(roomId, seat, requestParamMap),
                            new CommonSubscriber<RespResult<LinkedHashMap<String, SeatBean>>>() {
                                @Override
                                public void onNext(RespResult<LinkedHashMap<String, SeatBean>> listRespResult) {
                                    int code = listRespResult.getCode();

                                    if (code == 200 && sharedView != null) {
                                        LinkedHashMap<String, SeatBean> seats = listRespResult.getIncludeNull();
                                        sharedView.seatUpdate(seats, true);

                                        // Leaving ends the session, so the start time is reported
                                        // and the latch cleared.
                                        reportRoomDetail(sharedView);
                                    }
                                }
                            });
                }
                break;
            case 3:
                if (sharedView != null) {
                    sharedView.showInviteDialog(seat);
                }
                break;
            case 4: // 将指定用户抱下麦
            {
                // No user on the seat means nothing to remove, so no request is sent.
                if (TextUtils.isEmpty(seatBean.getUserId())) {
                    return;
                }
                Map<String, String> param = new HashMap<>(1);
                param.put("userId", seatBean.getUserId());
                RxUtil.addHttpSubscribe(Utils.getServiceMethod(0).leaveSeat(roomId, seat, param),
                        new CommonSubscriber<RespResult<LinkedHashMap<String, SeatBean>>>() {
                            @Override
                            public void onNext(RespResult<LinkedHashMap<String, SeatBean>> listRespResult) {
                                int code = listRespResult.getCode();
                                if (code == 200 && sharedView != null) {
                                    LinkedHashMap<String, SeatBean> seats = listRespResult.getIncludeNull();
                                    sharedView.seatUpdate(seats, true);

                                    // The session report is sent only when the removed user is the
                                    // current user; removing someone else only refreshes the
                                    // seats.
                                    if (TextUtils.equals(seatBean.getUserId(), App.getUid())) {
                                        reportRoomDetail(sharedView);
                                    }
                                }
                            }
                        });
            }
            break;
            case 5: //关闭或打开这个位置的麦克风
            {
                if (!operationEnabled) {
                    LogUtil.d(LOG_TAG, "操作不可用");
                    return;
                }
                // The bean's current state picks the opposite call. Example: getMute() == 1 means
                // the seat is muted, so the unmute request (or "unmute" for seat 0) is sent; any
                // other value sends mute.
                boolean mute = seatBean.getMute() == 1;
                Observable<DLApiResponse<LinkedHashMap<String, SeatBean>>> requestObservable;
                if (seat == 0) {
                    ownerSeatAction(roomId, mute ? "unmute" : "mute");
                } else {
                    if (mute) {
                        requestObservable = Utils.getServiceMethod(0).unMuteSeat(roomId, seat);
                    } else {
                        requestObservable = Utils.getServiceMethod(0).muteSeat(roomId, seat);
                    }

                    RxUtil.addHttpSubscribe(requestObservable,
                            new CommonSubscriber<RespResult<LinkedHashMap<String, SeatBean>>>() {
                                @Override
                                public void onNext(RespResult<LinkedHashMap<String, SeatBean>> listRespResult) {
                                    int code = listRespResult.getCode();
                                    if (code == 200 && sharedView != null) {
                                        LinkedHashMap<String, SeatBean> seats = listRespResult.getIncludeNull();
                                        sharedView.seatUpdate(seats, true);
                                    }
                                }
                            });
                }
            }
            break;
            case 6: {
                // Same toggle rule as muting: getLock() == 1 sends unlock, anything else sends
                // lock. Locking passes the seat index as the "seats" parameter, the same parameter
                // action 8 uses for many seats.
                boolean lock = (seatBean.getLock() == 1);
                Observable<DLApiResponse<LinkedHashMap<String, SeatBean>>> observable;
                if (seat == 0) {
                    ownerSeatAction(roomId, lock ? "unlock" : "lock");
                } else {
                    if (lock) {
                        observable = Utils.getServiceMethod(0).unLockSeat(roomId, seat);

                    } else {
                        Map<String, String> param = new HashMap<>(1);
                        param.put("seats", String.valueOf(seat));
                        observable = Utils.getServiceMethod(0).lockSeat(roomId, param);
                    }
                    RxUtil.addHttpSubscribe(observable, new CommonSubscriber<RespResult<LinkedHashMap<String, SeatBean>>>() {
                        @Override
                        public void onNext(RespResult<LinkedHashMap<String, SeatBean>> listRespResult) {
                            int code = listRespResult.getCode();
                            if (code == 200 && sharedView != null) {
                                LinkedHashMap<String, SeatBean> seats = listRespResult.getIncludeNull();
                                sharedView.seatUpdate(seats, true);
                            }
                        }
                    });
                }
            }
            break;
            case 8: {
                if (sharedView == null) {
                    return;
                }

                // Reads the view's seat list; nothing is sent if the list is null or has no empty
                // unlocked seat.
                ArrayList<SeatBean> mSeats = sharedView.getRoomSeats();
                if (mSeats == null) {
                    return;
                }
                StringBuilder sb = new StringBuilder();
                for (SeatBean bean : mSeats) {
                    // 只锁空位
                    if (bean.getLock() == 0 && TextUtils.isEmpty(bean.getUserId())) {
                        sb.append(bean.getSeatIndex()).append(",");
                    }
                }
                if (sb.length() > 0) {
                    // Drops the trailing comma. Example: empty unlocked seats 2 and 5 build "2,5,"
                    // and are sent as "2,5".
                    String seats = sb.substring(0, sb.length() - 1);
                    Map<String, String> param = new HashMap<>(1);
                    param.put("seats", seats);
                    RxUtil.addHttpSubscribe(Utils.getServiceMethod(0).lockSeat(roomId, param),
                            new CommonSubscriber<RespResult<LinkedHashMap<String, SeatBean>>>() {
                                @Override
                                public void onNext(RespResult<LinkedHashMap<String, SeatBean>> listRespResult) {
                                    int code = listRespResult.getCode();
                                    if (code == 200 && sharedView != null) {
                                        LinkedHashMap<String, SeatBean> seats = listRespResult.getIncludeNull();
                                        sharedView.seatUpdate(seats, true);
                                    }
                                }
                            });
                }
            }

            default:
        }
    }


    // 房主麦位操作
    public static void ownerSeatAction(final String roomId, final String action) {
        RxUtil.addHttpSubscribe(Utils.getServiceMethod(0).ownerLeaveSeat(roomId, action),
                new CommonSubscriber<RespResult<LinkedHashMap<String, SeatBean>>>() {
                    @Override
                    public void onNext(RespResult<LinkedHashMap<String, SeatBean>> listRespResult) {
                        int code = listRespResult.getCode();

                        if (code == 200) {
                            LinkedHashMap<String, SeatBean> seatControl = listRespResult.getIncludeNull();
                            if (sharedView != null) {
                                sharedView.seatUpdate(seatControl, true);
                            }

                            if (TextUtils.equals(action, "take")) {
                                if (sharedView != null)
                                    sharedView.resetSeatStatus();

                                // 记录时间，便于上报
                                recordStartTime();
                                BaseVoiceActivity.refreshLayUpCount();
                            }
                        }
                    }
                });
    }

    /**
     * Replaces the shared view that all static seat methods read; passing null makes takeSeat
     * report false and seatAction do nothing.
     */
    public static void setView(VoiceContract.View view) {
        sharedView = view;
    }

    /**
     * Only the value 1 lets seat action 0 take a seat directly for ordinary users; with any other
     * value they send an IM seat application instead.
     */
    public static void setMicMode(int micMode) {
        VoiceService.micMode = micMode;
    }

    /**
     * Lets the next direct take skip the application step; seatAction clears it after one use.
     */
    public static void setSeatApplyOverride(boolean seatApplyOverride) {
        VoiceService.seatApplyOverride = seatApplyOverride;
    }

    /**
     * Action 1 clears this flag while its request runs, and action 5 refuses to run while it is
     * false.
     */
    public static void setOperationEnabled(boolean isOperationEnabled) {
        VoiceService.operationEnabled = isOperationEnabled;
    }

    // 判断自己是否在麦上
    public static boolean isSelfOnSeat(LinkedHashMap<String, SeatBean> seats) {
        boolean isSelfOnSeat = false;

        if (seats == null) {
            LogUtil.d(LOG_TAG, "micEventReallySuccess false");
            return isSelfOnSeat;
        }

        for (SeatBean bean : seats.values()) {
            if (bean != null && TextUtils.equals(bean.getUserId(), App.getUid())) {
                isSelfOnSeat = true;
                break;
            }
        }
        LogUtil.d(LOG_TAG, "micEventReallySuccess " + isSelfOnSeat);
        return isSelfOnSeat;
    }
}
