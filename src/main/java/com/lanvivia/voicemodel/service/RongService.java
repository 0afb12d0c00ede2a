/*
 * Runs as a bound foreground service that connects the RongCloud IM client, joins one voice room
 * and passes that room's messages to a view handed over through the binder. onBind reads the room
 * id from the intent, registers a message listener with ImKit and returns a RongBinder. bindView
 * on that binder stores the view, then replays room history, connects and joins the room. Incoming
 * messages reach the view along two paths: onReceived, and the ImKit listener, which filters
 * through handleCustomMessage. Outgoing text passes the presenter's validation before ImKit sends
 * it, and onUnbind and onDestroy undo the listener and callback registrations.
 */
package com.lanvivia.voicemodel.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.base.App;
import com.lanvivia.voicemodel.base.BaseService;
import com.lanvivia.voicemodel.callback.OnReceive;
import com.lanvivia.voicemodel.component.CommonSubscriber;
import com.lanvivia.voicemodel.contract.RongContract;
import com.lanvivia.voicemodel.contract.VoiceContract;
import com.lanvivia.voicemodel.contract.ZegoDataCenter;
import com.lanvivia.voicemodel.presenter.RongPresenter;
import com.lanvivia.voicemodel.message.CustomMessage;
import com.lanvivia.voicemodel.net.response.RespResult;
import com.lanvivia.voicemodel.ui.activity.room.activity.BaseVoiceActivity;
import com.lanvivia.voicemodel.utils.ImGroupManager;
import com.lanvivia.voicemodel.utils.ImKit;
import com.lanvivia.voicemodel.utils.JsonUtil;
import com.lanvivia.voicemodel.utils.LogUtil;
import com.lanvivia.voicemodel.utils.SPUtils;
import com.lanvivia.voicemodel.utils.SocialBridge;
import com.lanvivia.voicemodel.utils.TimeUtils;
import com.lanvivia.voicemodel.utils.ToastUtil;
import com.lanvivia.voicemodel.utils.TrackUtil;
import com.lanvivia.voicemodel.utils.Utils;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;

import java.util.List;

public class RongService extends BaseService<RongPresenter> implements
        RongContract.View, OnReceive.RongReceive {

    /**
     * Compared against differences of SystemClock.uptimeMillis, so time spent in deep sleep does
     * not count toward it.
     */
    public static final int TIMEOUT_MS = 5000;
    /* 融云服务 */
    private static final String TAG = "RongService";

    /**
     * Set by the joinRoom callback in initImRoom and cleared by leaveRoomIfJoined, which asks the
     * presenter to leave only while this is true.
     */
    private boolean                 joined;
    /**
     * Read from the bind intent and stays 0 when the extra is absent; history replay, join, leave
     * and disband calls all use it.
     */
    private int                     roomId;
    private NotificationManager     notificationManager;
    /**
     * 0 means no foreground notification is shown; toggleForeground and close rely on that to
     * decide whether to post or cancel.
     */
    private int                     notificationId;
    private Runnable                receiveTask;
    /**
     * Built once on the first bind and reused on later binds, so the same instance can be removed
     * again.
     */
    private ImKit.MessageStatus messageListener;
    /**
     * Wall-clock time of the last network toast in exitRoom; 0 until the first one is shown.
     */
    private long                    lastToastTime  = 0L;
    /**
     * Uptime at which a disconnect was first seen; 0 means no disconnect is being timed.
     */
    private long                    disconnectTime = 0L;

    /**
     * Replays cached history into the view only when ImKit already holds this roomId, so a rebind
     * to the same room keeps earlier messages and a different room gets no replay.
     */
    private void initImRoom() {
        if (ImKit.getInstance().inCurrentRoom(roomId)) {
            List<Message> startHistory = ImKit.getInstance().getHistoryRoomMsg();
            if (startHistory != null && sharedView != null) {
                sharedView.addListData(startHistory);
            }
        }
        // Registered again on each bind with a non-null view, and removed only in onDestroy.
        ImGroupManager.INSTANCE().addCallback(this);
        connectRongCloud();
        // joined reflects only the latest join result, and that result decides whether
        // leaveRoomIfJoined later tells the presenter to leave.
        ImKit.getInstance().joinRoom(roomId, (result) -> {
            joined = result;
            TrackUtil.getInstance().writeContent("RongEventInit joinRoom result roomId =  " + roomId + " result = " + result);
        });
    }

    /**
     * Does nothing without a view. With enablePop false the message is first marked with flag
     * -200, the same marker that onBind's listener puts on replayed RELAY_APPLY messages.
     */
    private void dispatchCustomMessage(boolean enablePop, CustomMessage customMessage) {
        if (sharedView == null) {
            return;
        }
        if (!enablePop) {
            customMessage.setFlag(-200);
        }
        sharedView.getCommonVoiceView();
        sharedView.getLiveView();
    }

    /**
     * Messages for another room return early and never reach ImKit's store. With a view bound, the
     * view handles the message on App.execute. With none, only custom type 12 is acted on, by
     * updating room info in the background, and the message is then added to ImKit in both cases.
     */
    @Override
    public void onReceived(Message message, int left, boolean isOffLine, boolean hasPackage) {
        LogUtil.e("---->融云-->onReceived" + JsonUtil.toJson(message));
        if (sharedView != null) {
            if (!TextUtils.equals(message.getTargetId(), String.valueOf(sharedView.getRoomId()))) {
                return;
            }
            // The task is kept in receiveTask and overwritten by each message. It checks the view
            // again when it runs, because bindView(null) may have cleared it in the meantime.
            receiveTask = () -> {
                if (sharedView != null) {
                    sharedView.onReceiveMessage(message);
                }
            };
            App.execute(receiveTask);
        } else {
            MessageContent templateMessage = message.getContent();
            if (templateMessage instanceof CustomMessage) {
                CustomMessage m = (CustomMessage) templateMessage;
                int customType = m.getType();
                if (customType == 12) {
                    ImKit.getInstance().updateRoomInfoInBackGround(m.getObj());
                }
            }
        }
        ImKit.getInstance().addMessage(message);
    }

    /**
     * The text is sent only after validateMessage answers with code 100. endText then receives a
     * status string whose leading digit is 0 when the text was sent, 2 when the content was
     * rejected, or 3 when the request failed.
     */
    private void sendTextMessage(final String txt) {
        presenter.validateMessage(txt, new CommonSubscriber<RespResult<Object>>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                SocialBridge.getInstance().trackError("发送文本消息错误 " + e.getMessage());
                if (sharedView != null) {
                    sharedView.endText("3:发送失败");
                }
            }

            @Override
            public void onNext(RespResult<Object> t) {
                String error = "";
                if (t.getCode() == 100) {
                    BaseVoiceActivity.incrementLayMessageCount();
                    ImKit.getInstance().sendMessage(txt);
                    error = "0:成功";
                } else {
                    ToastUtil.show("内容违规");
                    error = "2:内容违规";
                }
                if (sharedView != null) {
                    sharedView.endText(error);
                }
            }
        });

    }

    /**
     * Clears the crystal display on the common voice view when that view exists.
     */
    private void cleanCrystalView() {
        VoiceContract.CommonVoice common = sharedView.getCommonVoiceView();
        if (common != null) {
            common.cleanCrystal();
        }
    }

    /**
     * Returns true when the message should be appended to the view's list: every TextMessage, the
     * listed custom types, and CHECK_MANAGER and ROOM_FORBIDDEN only with flag 1. The per-type
     * handling above runs first for every custom message, whatever this returns.
     */
    private boolean handleCustomMessage(Message message) {
        if (message == null) {
            return false;
        }
        MessageContent templateMessage = message.getContent();
        if (templateMessage instanceof TextMessage) {
            return true;
        }
        if (templateMessage instanceof CustomMessage) {
            CustomMessage m = (CustomMessage) templateMessage;
            int customType = m.getType();
            // EXIT_ROOM dismisses the room and is not in the list below, so it is never appended.
            if (customType == CustomMessage.EXIT_ROOM) {
                dismissRoom();
            } else if (customType == CustomMessage.RELAY_APPLY &&
                    sharedView != null) {
                // Without a view, RELAY_APPLY falls to dispatchCustomMessage, which returns at once.
                onRelayApply(m);
            } else if (customType == CustomMessage.ROOM_SEAT_CRYSTAL) {
                cleanCrystalView();
            } else {
                dispatchCustomMessage(true, m);
            }
            // For example, a CHECK_MANAGER message with flag 0 is dispatched above but returns
            // false, so it stays out of the list; with flag 1 it is appended.
            if (m.getType() == CustomMessage.SIFTER_MSG
                    || m.getType() == CustomMessage.ENVELOPE
                    || m.getType() == CustomMessage.MEMBER_ENTER_ROOM
                    || m.getType() == CustomMessage.GIFT
                    || m.getType() == CustomMessage.GIFT_NEW
                    || m.getType() == CustomMessage.OPEN_FAN_GROUP
                    || m.getType() == CustomMessage.JOIN_GAME
                    || m.getType() == CustomMessage.WELCOME
                    || m.getType() == CustomMessage.FOLLOW
                    || customType == CustomMessage.PLUS_SHAVE
                    || (m.getType() == CustomMessage.CHECK_MANAGER
                    && m.getFlag() == 1)
                    || (m.getType() == CustomMessage.ROOM_FORBIDDEN
                    && m.getFlag() == 1)) {
                return true;
            }

        }
        return false;
    }

    /**
     * Callers must ensure sharedView is non-null; both call sites check it first.
     */
    private void onRelayApply (CustomMessage customMessage) {
        VoiceContract.VoiceLive living = sharedView.getLiveView();
        if (living != null) {
            living.onSendRelayApplySuccess(customMessage);
        }
    }

    /**
     * Only a super manager also asks the server to disband roomId; every user's view closes the
     * room when a view is bound.
     */
    private void dismissRoom() {
        if (SocialBridge.getInstance().isSuperManager()) {
            presenter.disbandRoom(roomId);
        }
        if (sharedView != null) {
            sharedView.dismissRoomInner();
        }
    }

    /**
     * Clears joined and the disconnect timer before the presenter call, so repeated calls leave
     * the room at most once until joined is set again.
     */
    private void leaveRoomIfJoined() {
        if (joined) {
            disconnectTime = 0;
            joined = false;
            presenter.leaveRoom(roomId);
        }
    }

    // 连接断开持续 TIMEOUT_MS 以上时离开房间
    private void onConnectionStatusChanged(RongIMClient.ConnectionStatusListener.ConnectionStatus status) {
        if (disconnectTime == 0) {
            disconnectTime = SystemClock.uptimeMillis();
        }
        if (status == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED) {
            joined = false;
            disconnectTime = 0;
            return;
        }
        long now = SystemClock.uptimeMillis();
        if (now - disconnectTime >= TIMEOUT_MS) {
            leaveRoomIfJoined();
        }
    }

    /**
     * Handed to clients by onBind; its methods act on this service's shared view and fields.
     */
    public class RongBinder extends Binder {
        /**
         * Text is dropped silently until a view has been bound.
         */
        public void sendText(String text) {
            if (sharedView == null) {
                return;
            }
            sendTextMessage(text);
        }

        /**
         * Passing null clears the view without leaving the room. A non-null view runs initImRoom
         * again, so each such call reconnects and rejoins.
         */
        public void bindView(VoiceContract.View view) {
            sharedView = view;
            if (sharedView != null) {
                initImRoom();
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Goes foreground as soon as the service is created, before any client binds.
        toggleForeground();
    }

    /**
     * On the first call notificationId is 0, so it becomes 111140 and the notification is shown.
     * If called while the notification is shown, it cancels the notification, leaves the
     * foreground, resets the id to 0 and recurses once; that recursion takes the first branch and
     * shows the notification anew.
     */
    private void toggleForeground() {
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists updates it instead of adding a second
            // one.
            NotificationChannel ch = new NotificationChannel("CHANNEL_ID", "CHANNEL_NAME", NotificationManager.IMPORTANCE_LOW);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(ch);
            }
        }
        if (notificationId == 0) {
            notificationId = 111140;
            showForegroundNotification();
        } else {
            notificationManager.cancel(notificationId);
            stopForeground(true);
            notificationId = 0;
            toggleForeground();
        }
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        roomId = intent.getIntExtra(ZegoDataCenter.EXTRA_RONG_ROOM_ID, 0);
        TrackUtil.getInstance().writeContent("rong server bind roomId = " + roomId);
        // Building the listener only when null keeps a single instance, so onUnbind and onDestroy
        // remove exactly the object that was added.
        if (messageListener == null) {
            messageListener =
                    (hasReceived, msg) -> {
                        // Received messages are appended only when handleCustomMessage agrees.
                        // Other custom messages are replayed with popups off (flag -200), and
                        // RELAY_APPLY goes straight to the relay handler.
                        if (sharedView != null && hasReceived && handleCustomMessage(msg)) {
                            sharedView.addData(msg);
                        } else if (sharedView != null && !hasReceived && msg != null) {
                            MessageContent pojo = msg.getContent();
                            if (pojo instanceof CustomMessage) {
                                CustomMessage m = (CustomMessage) pojo;
                                if (m.getType() == CustomMessage.RELAY_APPLY) {
                                    ((CustomMessage) pojo).setFlag(-200);
                                    onRelayApply ((CustomMessage) pojo);
                                } else {
                                    dispatchCustomMessage(false, (CustomMessage) pojo);
                                }
                            }
                        }
                    };
        }
        ImKit.getInstance().addMessageListener(messageListener);
        // A new binder is created for each bind, and every binder works on this one service's
        // fields.
        return new RongBinder();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Only the listener is removed here; the view, the group callback and the room membership
        // stay as they are.
        if (messageListener != null) {
            ImKit.getInstance().removeMessageListener(messageListener);
        }
        return super.onUnbind(intent);
    }

    /**
     * On O and later it posts on the "channel_id" channel created here. Below O, the compat
     * builder receives the id as a string, such as "111140", which those versions ignore. notify
     * and startForeground use the same id, so a single notification backs the foreground state.
     */
    private void showForegroundNotification() {
        Notification notification;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChanne = new NotificationChannel("channel_id", "channel_name", NotificationManager.IMPORTANCE_LOW);
            notificationManager.createNotificationChannel(mChanne);
            Notification.Builder builder = new Notification.Builder(this)
                    .setChannelId("channel_id")
                    .setContentText(Utils.getString(R.string.voice_text_run_in_backgroud));
            builder.setSmallIcon(R.mipmap.room_icon_lock);
            notification = builder.build();
        } else {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, notificationId + "")
                    .setSmallIcon(R.mipmap.room_icon_lock)
                    .setContentText(Utils.getString(R.string.voice_text_run_in_backgroud))
                    .setOngoing(true);
            notification = builder.build();

        }
        notificationManager.notify(notificationId, notification);
        startForeground(notificationId, notification);
    }

    /**
     * Prefers the token stored under "rongToken" and falls back to the logged-in user's token only
     * when the stored one is empty. A successful connect enables ImKit reconnects and tells the
     * view that its own join succeeded; errors are only logged.
     */
    public void connectRongCloud() {
        String token = String.valueOf(SPUtils.get("rongToken", ""));
        if (TextUtils.isEmpty(token) && App.getUserBean() != null) {
            token = App.getUserBean().getRongyunToken();
        }
        RongIMClient.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
            }

            @Override
            public void onSuccess(String s) {
                ImKit.getInstance().setReconnectEnable(true);
                if (sharedView != null) {
                    sharedView.selfJoinSuccess(true);
                }
                LogUtil.d(TAG, "加入融云success");
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
                LogUtil.e(e.getMessage());
            }
        });
    }

    @Override
    public void close() {
        LogUtil.e("rong ---->close()");
        if (notificationManager != null) {
            notificationManager.cancel(notificationId);
            notificationId = 0;
            stopForeground(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ImKit.getInstance().removeMessageListener(messageListener);
        messageListener = null;
        ImGroupManager.INSTANCE().removeCallback(this);
        LogUtil.d("hanlu", "im service exit " + sharedView);
    }

    @Override
    public void validateIm() {
        ImKit.getInstance().sendMessage("哈哈");
    }

    public void exitRoom() {
        // Any exception is printed and swallowed, and the remaining steps are skipped; for
        // example, if quitRoom throws, the view is not finished and no toast appears.
        try {
            ImKit.getInstance().quitRoom();
            if (sharedView != null) {
                sharedView.finishAct();
            }
            // The network toast is throttled by lastToastTime: it shows only when
            // TimeUtils.getTimeToTimeForMinute reports more than 5.
            if (TimeUtils.getTimeToTimeForMinute(System.currentTimeMillis(), lastToastTime) > 5) {
                lastToastTime = System.currentTimeMillis();
                ToastUtil.show("当前网络不稳定");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
