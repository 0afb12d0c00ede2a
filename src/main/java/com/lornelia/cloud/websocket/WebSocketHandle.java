/*
 * Handles text messages arriving on the app's websocket, keeps the connection alive with periodic
 * "get_online" heartbeat packets, and turns some server pushes into vibration, system
 * notifications or local broadcasts. preProcessMessage reads each message's "type", sends a
 * "confirm_msgid" acknowledgement for most pushes, and returns the parsed data in a map keyed by
 * that type. When getListenerSize() reports zero, queue-success and restart-finish data are kept
 * in fields and shown as a notification instead. A KeepAliveThread ticks once a second and shares
 * volatile counters and flags with the message handler to decide when to send a heartbeat and when
 * to reconnect through WebSocketUtil. The handle itself also runs as a Runnable that counts
 * mTimeCount down from 60 after a queue success.
 */
package com.lornelia.cloud.websocket;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.PowerManager;
import android.os.SystemClock;
import android.os.Vibrator;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;

import okio.ByteString;

import com.lornelia.base.communication.websocket.AbstractWebSocketHandleStub;
import com.lornelia.base.communication.websocket.WebSocketClientWrapper;
import com.lornelia.base.components.AppInfo;
import com.lornelia.cloud.R;
import com.lornelia.cloud.activity.HomeActivity;
import com.lornelia.cloud.bean.BenefitsBean;
import com.lornelia.cloud.bean.Connect;
import com.lornelia.cloud.bean.MedalBaen;
import com.lornelia.cloud.util.SpUtils;
import com.lornelia.cloud.util.UserSession;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fennevia.util.AppLog;

import java.util.HashMap;

public class WebSocketHandle extends AbstractWebSocketHandleStub implements Runnable {

    private static final int Time_Len = 60;
    /**
     * 发送心跳包间隔时间
     */
    private static final int KeepAliveTime = 60;
    /**
     * A single fixed notification id, so each new notification replaces the one shown before it.
     */
    private static final int Notify_ID = 888;
    /**
     * 发包后未收到回包、需要重连的秒数
     */
    private static final int NeedReConnectTime = 10;
    /**
     * 排队成功后的60秒倒计时
     */
    private volatile int mTimeCount = 60;

    private KeepAliveThread mKeepAliveThread;

    /**
     * websocket状态：一直监听与服务器的连接情况
     */
    private volatile int mKeepAliveCount;
    /**
     * Set when a heartbeat goes out and cleared by its "get_online" reply; together with
     * mIsRecKeepAlivePkg this marks a heartbeat still awaiting its answer.
     */
    private volatile boolean mIsSendKeepAlivePkg;
    private volatile boolean mIsRecKeepAlivePkg;
    /**
     * 发包之后未收到回包的计数
     */
    private volatile int mNotRecPkgCount;
    /**
     * Counts heartbeat nudges made from onClseInBackground; capped at 5 and reset to zero by each
     * heartbeat reply.
     */
    private volatile int mReconnectCount;

    /**
     * 收到排队成功的通知【里面包含排队成功的msgid，该id用于回复收到通知】
     */
    private DataBean.WaitSucc mWaitSucBean;
    /**
     * 收到排队成功通知后的  标记
     */
    private volatile boolean mWaitSucNotifyFlag = false;
    /**
     * 重启完成的通知数据
     */
    private Connect.Meal mRestartFinishMeal;
    /**
     * 维持websocket 保持某个时间发包一次 才不会断开
     */
    private DataBean.SendBean mKeepAliveBean;

    private Context mContext;
    private NotificationManager mNotificationManager;

    /**
     * The keep-alive thread starts at once and takes its wake lock here, but it sends nothing
     * until startKeepAlive sets it to sending.
     */
    public WebSocketHandle(Context context) {
        this.mContext = context;
        mNotificationManager = (NotificationManager) AppInfo.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        mKeepAliveThread = new KeepAliveThread(context);
        mKeepAliveThread.start();
    }

    /**
     * 开始维持websocket 保持某个时间发包一次 才不会自动断开
     */
    public void startKeepAlive() {
        // Clearing the cached heartbeat bean makes the next send rebuild it from the account name
        // stored at that moment.
        mKeepAliveBean = null;
        mKeepAliveCount = 0;
        mNotRecPkgCount = 0;
        mIsRecKeepAlivePkg = false;
        mIsSendKeepAlivePkg = false;
        mKeepAliveThread.startSending();
        AppLog.debug("dev", "websock startKeepAlive");
    }

    public void stopKeepAlive() {
        mKeepAliveThread.stopSending();
    }

    /**
     * 取出 60进行 排队成功的倒计时信息
     */
    public int getNowTimeValue() {
        return mTimeCount;
    }

    public boolean getWaitSucNofifyFlag() {
        return mWaitSucNotifyFlag;
    }

    /**
     * 收到排队成功通知后的数据【含msgid】
     */
    public DataBean.WaitSucc getWaitSucData() {
        return mWaitSucBean;
    }


    public Connect.Meal getRestartFinishMeal() {
        return mRestartFinishMeal;
    }

    /**
     * The thread leaves its loop only after its current sleep ends, and releases its wake lock at
     * that point.
     */
    public void destroyKeepAliveThread() {
        if (mKeepAliveThread != null) {
            mKeepAliveThread.release();
        }
    }

    @Override
    public HashMap<String, Object> preProcessMessage(String message) {
        AppLog.debug("dev", "[WebSocketHandle--preProcessMessage] websocket rec :" + message);
        HashMap<String, Object> result = new HashMap<>();
        // A null or empty message yields an empty map, not null.
        if (message == null || "".equals(message)) {
            return result;
        }
        try {
            Gson gson = new Gson();
            // The first parse only reads the common "type" field; each branch below parses the
            // same text again with the data class for that type.
            DataBean baseData = gson.fromJson(message, new TypeToken<DataBean<DataBean.BaseBean>>() {
            }.getType());

            AppLog.error("TAG", "get_online");
            // A null parse result skips all handling. For any other message the heartbeat counter
            // is reset, but the awaiting-reply flags are left unchanged, so ordinary traffic
            // postpones the next heartbeat without ending a reconnect countdown.
            if (baseData != null) {
                /**
                 * 收到任何包，都还原心跳包计数
                 */
                mKeepAliveCount = 0;



                if ("queueing_order".equals(baseData.getType())) {
                    //排队用户人数
                    DataBean dataBean = gson.fromJson(message, new TypeToken<DataBean<DataBean.UserNum>>() {
                    }.getType());

                    result.put("queueing_order", dataBean);
                } else if ("push_single_queueing".equals(baseData.getType())) {
                    //排队成功
                    DataBean dataBean = gson.fromJson(message, new TypeToken<DataBean<DataBean.WaitSucc>>() {
                    }.getType());
                    if (dataBean == null || dataBean.getData() == null) {
                        return result;
                    }

                    // The acknowledgement is sent before the listener check, so it goes out
                    // whether the data ends up in a notification or in the result map.
                    sendReceiveConfirmPkg(((DataBean.WaitSucc) (dataBean.getData())).getMsgid());

                    vibrator();
                    // With no listeners, the data is kept for getWaitSucData and a notification is
                    // shown; otherwise listeners receive it through the result map.
                    if (getListenerSize() == 0) {
                        mWaitSucBean = (DataBean.WaitSucc) (dataBean.getData());
                        //排队成功，服务器资源已可用。
                        showNotification(baseData.getType());
                        // Locked together with run() so that the reset and the flag test cannot
                        // interleave with a decrement. If a second push arrives while 20 seconds
                        // remain, the count goes back to 60 and the running thread keeps counting;
                        // no second thread is started.
                        synchronized (this) {
                            mTimeCount = 60;
                            if (!mWaitSucNotifyFlag) {
                                mWaitSucNotifyFlag = true;
                                new Thread(this).start();
                            }
                        }
                    } else {
                        result.put("push_single_queueing", dataBean);
                    }


                } else if ("push_single_restart_finish".equals(baseData.getType())) {
                    //重启完成
                    DataBean dataBean = gson.fromJson(message, new TypeToken<DataBean<Connect.Meal>>() {
                    }.getType());
                    if (dataBean == null || dataBean.getData() == null) {
                        return result;
                    }

                    vibrator();
                    if (getListenerSize() == 0) {
                        // Kept for getRestartFinishMeal. Unlike the queue-success push, this one
                        // sends no acknowledgement.
                        mRestartFinishMeal = (Connect.Meal) dataBean.getData();
                        showNotification("push_single_restart_finish");
                    } else {
                        result.put("push_single_restart_finish", dataBean.getData());
                    }

                } else if ("get_online".equals(baseData.getType())) {
                    // A heartbeat reply ends the awaiting state that drives reconnects, and
                    // refills the five nudges allowed in onClseInBackground.
                    mIsRecKeepAlivePkg = true;
                    mIsSendKeepAlivePkg = false;
                    mReconnectCount = 0;
                    AppLog.debug("dev", "Websocket RecKeepAlivePkg");
                } else if ("push_time_msg".equals(baseData.getType())
                        || "notify_user_delay".equals(baseData.getType())
                        || "notify_user_charge".equals(baseData.getType())) {
                    //时间推送
                    DataBean dataBean = gson.fromJson(message, new TypeToken<DataBean<DataBean.NotifyBean>>() {
                    }.getType());
                    if (dataBean == null || dataBean.getData() == null) {
                        return result;
                    }
                    // The msgid is acknowledged first, then the push is passed to sendNotifyToGame
                    // as a local broadcast.
                    DataBean.NotifyBean bean = (DataBean.NotifyBean) dataBean.getData();
                    sendReceiveConfirmPkg(bean.getMsgid());
                    sendNotifyToGame(dataBean.getType(), bean);
                    AppLog.debug("dev", "Websocket notify:" + bean.getMsg());
                } else if ("flow_banner".equals(baseData.getType())) {
                    // The raw message text is forwarded unparsed, without an acknowledgement.
                    LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("com.lornelia.gamestream.KEY_GAMESTREAM_IM_BROADCAST_ACTION").putExtra("com.lornelia.gamestream.KEY_GAMESTREAM_IM_BROADCAST_VALUE", message));
                } else if ("homeplay".equals(baseData.getType())) {
                    // The medal picture URL is saved to preferences only when it is non-null; the
                    // data also goes to listeners under "homeplay".
                    MedalBaen bean = new Gson().fromJson(message, MedalBaen.class);
                    if (bean != null && bean.getData() != null) {
                        sendReceiveConfirmPkg(bean.getMsgid());
                        result.put("homeplay", bean.getData());
                        String plot_url = bean.getData().getPic_url();
                        if (plot_url != null) {
                            SpUtils.put(mContext, "medal_picture_url", plot_url);
                        }
                        AppLog.debug("dev", "Websocket receiveHomePlay:" + bean.getData().getPic_url());
                    }
                } else if ("benefits".equals(baseData.getType())) {
                    // The same pattern as "homeplay": acknowledge, hand to listeners, and save the
                    // advert image URL when present.
                    BenefitsBean bean = new Gson().fromJson(message, BenefitsBean.class);
                    if (bean != null && bean.getData() != null) {
                        sendReceiveConfirmPkg(bean.getMsgid());
                        result.put("benefits", bean.getData());
                        String plot_url = bean.getData().getAdv_image();
                        if (plot_url != null) {
                            SpUtils.put(mContext, "adv_image", plot_url);
                        }
                        AppLog.debug("dev", "Websocket receiveHomeBenefits:" + bean.getData());

                    }
                } else if ("message_center".equals(baseData.getType())){
                    //解析消息中心的 Gson
                    DataBean.MessageCenter messageCenter = new Gson().fromJson(message, DataBean.MessageCenter.class);
                    sendReceiveConfirmPkg(messageCenter.getMsgid());
                    result.put("message_center",messageCenter.getData());
                    SpUtils.put(mContext, "showDot", true);


                }

            }
        } catch (Exception object) {
            // Any parse or runtime failure is only logged, and the caller gets the map as filled
            // so far, usually empty.
            AppLog.error("dev", object.toString());
        }
        return result;
    }

    @Override
    public HashMap<String, Object> preProcessMessage(ByteString message) {
        // Binary frames are ignored and yield null rather than a map.
        return null;
    }

    /**
     * 后台断线且未发出心跳包时，最多5次将计数置为即将发送心跳包
     */
    @Override
    public HashMap<String, Object> onClseInBackground(int code) {
        // Setting the count to 59 sends a heartbeat on the third tick of the keep-alive thread: 59
        // becomes 60, 60 becomes 61, and 61 triggers the send. The close code is returned whether
        // or not a nudge was made.
        if (mReconnectCount < 5 && !mIsSendKeepAlivePkg) {
            mKeepAliveCount = 60 - 1;
            mReconnectCount++;
            AppLog.debug("dev", "Websocket closed send pkg");
        }
        HashMap<String, Object> result = new HashMap<>();
        result.put("close_code", code);
        return result;
    }

    private void sendReceiveConfirmPkg(String msgid) {
        DataBean.SendBean dataBean = new DataBean.SendBean("confirm_msgid", null, msgid, "1");
        WebSocketClientWrapper.getInstance().send(new Gson().toJson(dataBean));
    }

    /**
     * 收到时间服务器的推送消息
     */
    public void sendNotifyToGame(String type, DataBean.NotifyBean bean) {
        // "push_time_msg" maps to "0" and "notify_user_delay" to "1"; every other type,
        // "notify_user_charge" included, maps to "2".
        String msgType = "2";
        if ("push_time_msg".equals(type)) {
            //时间推送
            msgType = "0";
        } else if ("notify_user_delay".equals(type)) {
            //时间推送即将到期
            msgType = "1";
        }

        Intent intent = new Intent("com.lornelia.gamestream.KEY_GAMESTREAM_BROADCAST_ACTION");
        intent.putExtra("com.lornelia.gamestream.KEY_GAMESTREAM_CID", bean.getCid());
        intent.putExtra("com.lornelia.gamestream.KEY_GAMESTREAM_ACT_MSG", bean.getMsg());
        intent.putExtra("com.lornelia.gamestream.KEY_GAMESTREAM_MSG_TYPE", msgType);
        LocalBroadcastManager.getInstance(AppInfo.getContext()).sendBroadcast(intent);
    }


    /**
     * 设备震动 ：开始震动
     */
    private void vibrator() {

        Vibrator vibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);//获得系统震动服务
        if (null != vibrator) {
            //每个数字的单位是毫秒
            long[] pattern = {100, 10, 100, 500}; // OFF/ON/OFF/ON
            // A repeat index of -1 plays the pattern once instead of looping.
            vibrator.vibrate(pattern, -1);
        }
    }

    /**
     * 显示通知
     */
    private void showNotification(String type) {

        // Android 8.0 and later need a channel before posting. Creating channel "1001" again on
        // later calls does not add a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //创建通知渠道
            NotificationChannel channel = new NotificationChannel("1001", getStr(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
            channel.enableLights(true);
            // 设置提示灯颜色
            channel.setLightColor(Color.RED);
            channel.setShowBadge(true);
            mNotificationManager.createNotificationChannel(channel);
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(AppInfo.getContext(),"1001");
        builder.setSmallIcon(R.mipmap.dalong_icon);
        // 3 combines DEFAULT_SOUND (1) and DEFAULT_VIBRATE (2).
        builder.setDefaults(3);
        builder.setAutoCancel(true);
        Intent intent = new Intent(AppInfo.getContext(), HomeActivity.class);
        // Both branches use request code 0 with FLAG_UPDATE_CURRENT, so they share one pending
        // intent, and the latest notification's "HomeActNotificationKey" extra replaces the
        // earlier one.
        if (type.equals("push_single_queueing")) {
            //打开排队
            intent.putExtra("HomeActNotificationKey", "WaitSuccFlag");
            PendingIntent pendingIntent = PendingIntent.getActivity(AppInfo.getContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            // The stored product name, empty if none was saved, is formatted into the content
            // text.
            String title = SpUtils.get(mContext, "Wait_ProductName", "");
            //设置通知的标题
            builder.setContentTitle(getStr(R.string.wait_succ));
            String content = getStr(R.string.waiting_have_resource);

            //设置通知的详细消息
            builder.setContentText(String.format(content, title));
            builder.setContentIntent(pendingIntent);


            builder.setTicker(getStr(R.string.wait_succ));
        } else if (type.equals("push_single_restart_finish")) {
            intent.putExtra("HomeActNotificationKey", "restartFinishFlag");
            PendingIntent pendingIntent = PendingIntent.getActivity(AppInfo.getContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            String title = getStr(R.string.restart_finish_title);
            String content = getStr(R.string.restart_finish_notify);
            //设置通知的标题
            builder.setContentTitle(title);
            //设置通知的详细消息
            builder.setContentText(content);
            builder.setContentIntent(pendingIntent);

            builder.setTicker(getStr(R.string.restart_finish_title));
        }

        mNotificationManager.notify(Notify_ID, builder.build());
    }

    private String getStr(int id) {
        // A missing context or a zero resource id gives an empty string instead of a lookup.
        if (mContext == null || id == 0) {
            return "";
        }
        return mContext.getResources().getString(id);
    }


    /**
     * 检测断线情况：尽快发送心跳包
     */
    public void checkIsConnect() {
        //尽快心跳包
        mKeepAliveCount = 60 - 1;
    }

    /**
     * Counts the queue-success window down once a second. Starting from 60, after 60 sleeps the
     * count reaches 0, and the next pass resets it to 60, clears the flag and ends the thread. The
     * sleep happens outside the lock, so a reset from preProcessMessage never waits a full second.
     */
    @Override
    public void run() {
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_FOREGROUND);
        while (mWaitSucNotifyFlag) {
            synchronized (this) {
                if (mTimeCount <= 0) {
                    mTimeCount = 60;
                    mWaitSucNotifyFlag = false;
                    break;
                }
            }
            SystemClock.sleep(1000);
            synchronized (this) {
                mTimeCount--;
            }
        }
    }

    /**
     * Runs for the life of the handle: running ends the loop for good, while sending pauses and
     * resumes heartbeat work between startKeepAlive and stopKeepAlive.
     */
    class KeepAliveThread extends Thread {

        private Context context;
        private volatile boolean running;
        private volatile boolean sending;
        private volatile boolean firstEnter;
        /**
         * A partial wake lock taken in the constructor and held until the loop ends, so the CPU
         * keeps ticking while the screen is off.
         */
        private PowerManager.WakeLock wakeLock;

        public KeepAliveThread(Context mContext) {
            this.context = mContext;
            this.firstEnter = true;
            this.running = true;
            acquireWakeLock();
        }

        public void setFirstEnter(boolean firstEnter) {
            this.firstEnter = firstEnter;
        }

        public void startSending() {
            this.firstEnter = true;
            this.sending = true;
        }

        public void stopSending() {
            this.sending = false;
        }

        /**
         * SystemClock.sleep ignores interrupts, so the loop ends only after the current sleep,
         * which can last up to 4 seconds on a first entry.
         */
        public void release() {
            running = false;
            try {
                interrupt();
            } catch (Exception e) {
            }
        }

        private void acquireWakeLock() {
            if (null == wakeLock) {
                PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getClass().getCanonicalName());
                wakeLock.acquire();
            }
        }

        @Override
        public void run() {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_FOREGROUND);
            while (running) {
                if (sending) {
                    // After each startSending, the first heartbeat waits 4 seconds and is then
                    // sent at once, without waiting for the counter.
                    if (firstEnter) {
                        SystemClock.sleep(4 * 1000);
                        sendKeepAlivePkg();
                        firstEnter = false;
                        AppLog.debug("dev", "Websocket first enter sendPkg");
                    }
                    // A heartbeat goes out only once the counter passes 60. Since a send resets it
                    // to 0 and each tick adds 1, heartbeats are about 61 seconds apart while no
                    // other message arrives.
                    if (mKeepAliveCount <= KeepAliveTime) {
                        if (mIsSendKeepAlivePkg && !mIsRecKeepAlivePkg) {
                            //发了包，但是没有回心跳包过来
                            mNotRecPkgCount++;

                            // Each second spent awaiting a reply adds one, so about 10 silent
                            // seconds trigger a reconnect. startConnect calls startKeepAlive,
                            // which resets every counter and re-arms the 4-second first send.
                            if (mNotRecPkgCount >= NeedReConnectTime) {
                                AppLog.debug("dev", ("Websocket NeedReConnect"));
                                WebSocketUtil.disConnect();
                                if (context != null) {
                                    WebSocketUtil.startConnect(context);
                                    AppLog.error("TAG", "WebSocketHandle_Connect");
                                }
                            }
                        }
                    } else {
                        sendKeepAlivePkg();
                    }
                    mKeepAliveCount++;
                }
                SystemClock.sleep(1000);
            }
            // The wake lock is freed only here, after release() has ended the loop.
            if (wakeLock != null && wakeLock.isHeld()) {
                wakeLock.release();
            }
            context = null;
            AppLog.debug("dev", "KeepAliveThread destroy");
        }

        private void sendKeepAlivePkg() {
            // The bean is built once per startKeepAlive and reused, choosing the visitor or phone
            // account key the same way startConnect does.
            if (mKeepAliveBean == null) {
                if (UserSession.getUserType().equals("visitor")) {
                    String boundAccount = SpUtils.get(context, "tourists_uname", "");
                    mKeepAliveBean = new DataBean.SendBean("get_online", boundAccount, "0", "1");
                } else {
                    String boundAccount = SpUtils.get(context, "UserPhoneNum", "");
                    mKeepAliveBean = new DataBean.SendBean("get_online", boundAccount, "0", "1");
                }
            }

            WebSocketClientWrapper.getInstance().send(new Gson().toJson(mKeepAliveBean));
            AppLog.debug("dev", "Websocket SendKeepAlivePkg");
            // Marks a heartbeat as awaiting a reply and restarts both the reply counter and the
            // interval counter.
            mIsSendKeepAlivePkg = true;
            mIsRecKeepAlivePkg = false;
            mNotRecPkgCount = 0;
            mKeepAliveCount = 0;
        }

    }

}
