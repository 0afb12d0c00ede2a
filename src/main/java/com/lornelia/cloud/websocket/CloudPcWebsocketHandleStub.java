/*
 * Receives and sends the cloud PC push channel over a WebSocket. Binary frames are decrypted and
 * then parsed the same way as text frames, by the envelope's cmd. Server pushes are then routed by
 * their nested type to the stream screen, system notifications, local broadcasts, the queue
 * floating manager, or the result map returned to the base class. Heartbeat send and receive times
 * are shared with needReconnect and checkConnectAlive for liveness checks. Payloads handled while
 * nothing is listening are cached in fields for the getters, and queue-success pushes start a
 * 60-second countdown that can end in a queue-timeout notification.
 */
package com.lornelia.cloud.websocket;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Vibrator;
import android.support.annotation.StringRes;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.lornelia.base.communication.websocket.AbstractWebSocketHandleStub;
import com.lornelia.base.communication.websocket.WebSocketClientWrapper;
import com.lornelia.base.components.AppInfo;
import com.lornelia.base.util.GsonHelper;
import com.lornelia.cloud.R;
import com.lornelia.cloud.app.appstarter.AppStarterActivity;
import com.lornelia.cloud.app.queuefloating.QueueFloatingManager;
import com.lornelia.cloud.app.serviceinfo.serviceinfonew.NewServiceInfoActivity;
import com.lornelia.cloud.bean.BenefitsBean;
import com.lornelia.cloud.bean.Connect;
import com.lornelia.cloud.bean.DataBeanMsg;
import com.lornelia.cloud.bean.MedalBaen;
import com.lornelia.cloud.bean.WssBean;
import com.lornelia.cloud.data.io.connection.EndOfTimeWsRes;
import com.lornelia.cloud.data.io.user.DLUserManager;
import com.lornelia.cloud.log.Logger;
import com.lornelia.cloud.service.DLServiceManager;
import com.lornelia.cloud.support.ActivityLifecycleManager;
import com.lornelia.cloud.util.EventTracker;
import com.lornelia.cloud.util.DailyLogWriter;
import com.lornelia.cloud.util.LogFileWriter;
import com.lornelia.cloud.util.NotificationUtils;
import com.lornelia.cloud.util.PayManager;
import com.lornelia.cloud.util.ResourceUtils;
import com.lornelia.cloud.util.SpUtils;
import com.lornelia.cloud.util.StringUtils;
import com.lornelia.cloud.util.WebSocketConnectionManager;
import com.lornelia.cloud.wiget.dialog.MinorsLimitDialog;
import com.lornelia.dlbaselib.util.AesCipher;
import com.lornelia.dlbaselib.util.JsonUtils;
import com.lornelia.gamestream.core.ui.gamestream.GameStreamActivity;
import com.lornelia.gamestream.core.utils.GSLog;
import com.lornelia.gamestream.core.utils.ToastUtil;
import com.lornelia.gamestream.core.utils.TrackUtil;
import com.lanvivia.voicemodel.utils.SocialBridge;
import com.lanvivia.voicemodel.utils.TimeUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Response;
import okhttp3.WebSocket;

import okio.ByteString;

/**
 * getListenerSize() == 0 is treated throughout as nothing listening: the handler then falls back
 * to system notifications and cached fields instead of putting data into the returned map.
 */
public class CloudPcWebsocketHandleStub extends AbstractWebSocketHandleStub {
    public static final String TAG = "CloudPcWebsocketHandleStub";
    /**
     * Every notification is posted with this one id, so a newer notification replaces the one
     * currently shown.
     */
    private static final int NOTIFY_ID = 0x3FB;
    /**
     * Size of the int length prefix on binary frames: send writes it with putInt, and the binary
     * preProcessMessage skips exactly these bytes before decrypting.
     */
    private static final int LENGTH_COUNT = 4;
    /**
     * Heartbeat request, sent through send(String) and so always encrypted and length-framed.
     */
    private static final String KEEP_ALIVE_DATA = "{\"cmd\":\"heart\",\"data\":{},\"ext\":{}}";
    /**
     * The %s is inserted without quotes, so msgId "123" produces {"cmd":"msgAck", "data":{},
     * "ext":{"msgId":123}}.
     */
    private static final String RETURN_MSG_ID_DATA = "{\"cmd\":\"msgAck\", \"data\":{}, \"ext\":{\"msgId\":%s}}";
    /**
     * cmd value of business pushes whose data.data holds a nested JSON object with its own type
     * field.
     */
    private static final String WSS_DATA_TYPE_SERVER = "server";
    private static final String TYPE_KEEP_ALIVE = "get_online";
    private static final String TYPE_MESSAGE_CENTER = "message_center";
    private static final String TYPE_GAMESREAM_MSG = "flow_banner";
    private static final String MSG_TYPE_HEART = "heart";
    private static final String MSG_TYPE_RETRY = "retry";
    private static final String TYPE_TIME_GONE = "push_time_msg";
    private static final String TYPE_CHANGE_PAY = "notify_user_delay";//续费成功都这个通知
    private static final String TYPE_INSUFFICIENT_BAALNCE = "notify_user_charge"; //余额不足消息
    /**
     * The public TYPE_ values double as keys in the result map handed to listeners and as the
     * values returned by getRecMsgTypeInBackground.
     */
    public static final String TYPE_HOME_PLAY = "homeplay";
    public static final String TYPE_HOME_BENEFITS = "benefits";
    public static final String TYPE_WAIT_SUCCESS = "push_single_queueing";
    public static final String TYPE_AUTOMATIC_QUEUE_SUCCESS = "server_is_ready2";
    public static final String TYPE_AUTOMATIC_QUEUE_TIMEOUT = "server_is_invalid";
    public static final String TYPE_RESTART_FINISH = "push_single_restart_finish";
    public static final String TYPE_CANCEL_NOTICE = "push_single_cancellation_notice";
    public static final String TYPE_PUSH_IDC_BY_QUEUE = "push_idc_by_queue";
    public static final String TYPE_END_OF_TIME = "time-will-over";
    public static final String TYPE_TEENAGER_MOOD = "out_time_youth_model";
    public static final String TYPE_FORCE_TO_QUIT = "force_to_quit";
    public static final String TYPE_MINORS_TIME_OUT = "minors_time_out";

    //入会后入会券通知
    public static final String TYPE_NEW_USER_COUPON = "newUserCoupon";

    public static final String TYPE_SERVER_READY_FOR_USE_TIME = "server_ready_for_use_time";
    public static final String TYPE_QUEUE_TIMEOUT = "queue_timeout";
    public static final String TYPE_SERVER_READY_FOR_USE_TIME_ASSIST = "server_ready_for_use_time_assist";
    // 排队指定协助成功
    public static final String TYPE_QUEUE_NO_RENT_NUM = "rent_account";// 长排队没有获得协助权限通知
    public static final String TYPE_DEDUCT_CHARGE_FAIL = "deduct_charge_fail";// 余额不足导致取消订单通知

    public static final String TYPE_PUSH_ENVELOPE = "push_envelope";
    public static final String TYPE_AUDIENCE_CONTROL = "agree_relay";
    /**
     * Window in milliseconds used both by needReconnect and by checkConnectAlive.
     */
    private static final int KEEP_ALIVE_TIME_OUT = 10000;//心跳超时检测时间跨度

    /**
     * Stamped by sendKeepAliveMessage and compared against mLastReceiveKeepAliveTime.
     */
    private long mLastSendKeepAliveTime;//最后发送心跳的时间
    /**
     * Set when a heart reply arrives; 0 means none has been seen since construction or since
     * resetLastReceiveKeepAliveTime.
     */
    private long mLastReceiveKeepAliveTime;//最后收到心跳的时间

    private DataBean.SendBean mKeepAliveBean;
    /**
     * Cached push payloads for the getters below. Most are assigned only when no listener is
     * registered, so they hold the data behind the last notification of each kind. mEndOfTimeWsRes
     * and mPushIdcByQueueData are overwritten on every message of their type.
     */
    private EndOfTimeWsRes mEndOfTimeWsRes;
    private DataBean.WaitSucc mWaitSucBean;
    private DataBean.WaitSucc mUseTimeWaitSuccBean;
    private DataBean.AutomaticQueueRes mAutomaticQueueSuccess;
    private DataBean.AutomaticQueueRes mUseTimeAutomaticQueueSuccess;
    private DataBean.NewBaseBean mAutomaticQueueTimeout;
    private DataBean.AutomaticQueueRes mAutomaticQueueNoRentNum;//无协助包
    private Connect.Meal mRestartFinishMeal;
    private DataBean.AutomaticQueueRes mCanclelNoticeData;
    private DataBean.PushIdcByQueue mPushIdcByQueueData;
    /**
     * Lets the first stale result in checkConnectAlive pass without a reconnect; it is never set
     * back to true.
     */
    private boolean mIsFirstCheckKeepAlive = true;
    /**
     * true after a push was handled with no listener or a notification was shown; false after a
     * push was delivered to a listener through the result map.
     */
    private boolean mRecMsgInBackground;//是否获取过websocket消息
    private String mRecMsgTypeInBackground;
    /**
     * 0 after every successful connect; otherwise the code last passed to onClseInBackground.
     */
    private int mCloseCode = 0;

    /**
     * volatile because the timer thread decrements it while getters read it from other threads.
     */
    private volatile int mCountDownValue;//websocket用于倒计时，收到排队成功后1分钟消息，未使用则自动取消
    /**
     * A fresh Timer and TimerTask pair is created per countdown; both are null while no countdown
     * runs.
     */
    private TimerTask mCountdownTimerTask;
    private Timer mCountdownTimer;
    /**
     * Product code from the last wait-success or ready-for-use-time push handled with no listener;
     * the queue-timeout notification puts it in its tap intent.
     */
    private String mTimeoutProductCode;//超时机器编码，用于启动

    @Override
    public void handleConnect(WebSocket webSocketClientWrapper, Response response) {
        super.handleConnect(webSocketClientWrapper, response);
        mCloseCode = 0;
        sendKeepAliveMessage();
    }

    /**
     * 服务器连接断开时调用     排错标签 *新通讯
     *
     * @param e        错误信息
     * @param response 服务器响应信息
     */
    @SuppressLint("LongLogTag")
    @Override
    public void handleFailure(WebSocket webSocketClientWrapper, Throwable e, Response response) {
        super.handleFailure(webSocketClientWrapper, e, response);
        if (response != null) {
            LogFileWriter.clearFile(TimeUtils.getNowTimeS() + "==========handleFailure:" + response.toString());
            String message = "==========handleFailure:" + response.toString();
            EventTracker.trackApplicationError(ResourceUtils.getStringRes(R.string.web_socket_push), response.code() + "", response.toString());
        } else {
            WebSocketConnectionManager.getInstance().connect();
            EventTracker.trackApplicationError(ResourceUtils.getStringRes(R.string.web_socket_push), 99 + "", "handleFailure response==null 异常信息=" + e.getMessage());
        }
    }

    /**
     * Returns true when the last heart reply came more than 10000 ms after the last send, or is
     * older than the last send. Example: sent at 1000 and replied at 12500 gives a gap of 11500 >
     * 10000, so true. A new send at 20000 with no reply gives -7500, which is also true. A receive
     * time of 0 always gives false.
     */
    public boolean needReconnect() {
        GSLog.info("CloudPcWebsocketHandleStub websocket keepAlive diffTime " + (mLastReceiveKeepAliveTime - mLastSendKeepAliveTime));
        if (mLastReceiveKeepAliveTime != 0) {
            if (mLastReceiveKeepAliveTime - mLastSendKeepAliveTime > KEEP_ALIVE_TIME_OUT
                    || mLastReceiveKeepAliveTime - mLastSendKeepAliveTime < 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public HashMap<String, Object> onClseInBackground(int closeCode) {
        GSLog.info("CloudPcWebsocketHandleStub ---onClseInBackground--> " + closeCode);
        mCloseCode = closeCode;
        EventTracker.trackApplicationError(ResourceUtils.getStringRes(R.string.web_socket_push), closeCode + "", "CloudPcWebsocketHandleStub onClseInBackground");
        return null;
    }

    /**
     * 调试时 需要创建标签排错    排错标签 *新通讯
     */
    @SuppressLint("LongLogTag")
    @Override
    public HashMap<String, Object> preProcessMessage(String message) {
        Logger.log("新通讯", " preProcessMessage: " + message);
        LogFileWriter.clearFile(TimeUtils.getNowTimeS() + message);
        if (GSLog.mIsDebug) {
            DailyLogWriter.debug(TAG, message);
        }
        HashMap<String, Object> result = new HashMap<>();
        String dataType = null;
        // ====================异常处理
        WssBean baseWssBean = JsonUtils.fromJsonOrNull(message, WssBean.class);
        // The socket is torn down and queuing stopped only when the manager is not blocking
        // reconnects, but the invalid marker is returned in either case.
        if (baseWssBean != null && StringUtils.contentEquals(baseWssBean.getCmd(), "invalid")) {
            if (!WebSocketConnectionManager.getInstance().isReconnectBlocked()) {
                WebSocketConnectionManager.getInstance().disconnect();
                QueueFloatingManager.getInstance().stopQueue();
            }
            result.put("invalid", "invalid");
            return result;
        }
        // Heart replies update the receive time and are not acknowledged. The queue is checked
        // only while the IS_GAME_FLOATING preference is false.
        if (baseWssBean != null && StringUtils.contentEquals(baseWssBean.getCmd(), MSG_TYPE_HEART)) {
            mLastReceiveKeepAliveTime = System.currentTimeMillis();
            if (!SpUtils.getValue("IS_GAME_FLOATING", false)) {
                //排队中
                QueueFloatingManager.getInstance().checkQueue();
            }
            return result;
        } else if (baseWssBean != null && StringUtils.contentEquals(baseWssBean.getCmd(), WSS_DATA_TYPE_SERVER)) {
            if (baseWssBean.getData() != null && baseWssBean.getData().getData() != null) {
                String payload0 = baseWssBean.getData().getData().toString();
                GSLog.info("CloudPcWebsocketHandleStub -payload--> " + payload0);
                DataBean<DataBean.BaseBean> baseBean0 = new Gson().fromJson(payload0, new TypeToken<DataBean<DataBean.BaseBean>>() {
                }.getType());
                if (baseBean0 == null || TextUtils.isEmpty(baseBean0.getType())) {
                    return result;
                }
                String type = baseBean0.getType();
                switch (type) {
                    case TYPE_END_OF_TIME:
                        // The cached value is replaced before the checks, so getEndOfTimeWsRes
                        // reflects this push even when it is shown directly in the stream.
                        DataBean<EndOfTimeWsRes> endOfTime = GsonHelper.getGson().fromJson(payload0, new TypeToken<DataBean<EndOfTimeWsRes>>() {
                        }.getType());
                        mEndOfTimeWsRes = endOfTime.getData();
                        Activity activity = ActivityLifecycleManager.getInstance().getCurrentActivity();
                        if (activity instanceof GameStreamActivity) {
                            final GameStreamActivity gameStreamActivity = (GameStreamActivity) activity;
                            // State 2 selects stream message 35 and any other state selects 33. In
                            // either case the method returns here, so no msgAck is sent for this
                            // push.
                            if (endOfTime.getData() != null && endOfTime.getData().getState() == 2) {
                                gameStreamActivity.showMessage(35, mEndOfTimeWsRes.getTxt());
                            } else if (mEndOfTimeWsRes != null) {
                                gameStreamActivity.showMessage(33, mEndOfTimeWsRes.getTxt());
                            }
                            return result;
                        }
                        // Outside the stream screen, a notification is shown only when no listener
                        // is registered; no countdown is started for this type.
                        if (getListenerSize() == 0) {
                            showNotification(TYPE_END_OF_TIME);
                        }
                        handleWebsocketMsg(result, TYPE_END_OF_TIME, mEndOfTimeWsRes, false);
                        break;
                    default:
                        // Every other server type is also parsed as a PayResponse. A payment page
                        // opens only when the stream screen is current and payType is 1
                        // (payWechatUrl) or 2 (payByUrl), and the launch is posted to that
                        // activity's UI thread.
                        PayResponse payResponse = GsonHelper.getGson().fromJson(payload0, PayResponse.class);
                        if (payResponse != null) {
                            final Activity currentActivity = ActivityLifecycleManager.getInstance().getCurrentActivity();
                            if (currentActivity instanceof GameStreamActivity) {
                                currentActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (payResponse.getData() != null) {
                                            if (payResponse.getData().getPayType() == 1) {
                                                PayManager.payWechatUrl(currentActivity, payResponse.getData().getPayUrl());
                                            } else if (payResponse.getData().getPayType() == 2) {
                                                PayManager.payByUrl(currentActivity, payResponse.getData().getPayUrl());
                                            }
                                        }
                                    }
                                });
                            }

                        }
                }
            }
            // The acknowledgement is sent after the first pass and before the business switch, for
            // server pushes that did not return early.
            if (baseWssBean.getExt() != null) {
                returnMsgId(baseWssBean.getExt().getMsgId());
            }
        } else if (baseWssBean != null && MSG_TYPE_RETRY.equals(baseWssBean.getCmd())) {
            WebSocketConnectionManager.getInstance().connect();
            LogFileWriter.clearFile(TimeUtils.getNowTimeS() + " CloudPcWebsocketHandleStub preProcessMessage connect");
            if (baseWssBean.getData() != null && baseWssBean.getData().getData() != null) {
                String payload0 = baseWssBean.getData().getData().toString();
                GSLog.info("websocket preProcessMessage payload0 = " + payload0);
                DataBean<DataBean.BaseBean> baseBean0 = new Gson().fromJson(payload0, new TypeToken<DataBean<DataBean.BaseBean>>() {
                }.getType());
                if (baseBean0 == null || TextUtils.isEmpty(baseBean0.getType())
                        || !MSG_TYPE_HEART.equals(baseBean0.getType())) {
                    return result;
                }
            }
        } else if (baseWssBean == null || baseWssBean.getData() == null || baseWssBean.getData().getData() == null) {
            SocialBridge.getInstance().emmitEnvelope(message);
            return result;
        }
        // ====================业务接收处理
        if (baseWssBean.getData() == null || baseWssBean.getData().getData() == null) {
            return result;
        }
        String payload = baseWssBean.getData().getData().toString();
        GSLog.info("websocket preProcessMessage payload = " + payload);
        try {
            // Everything from here on is inside the try. A parse or runtime error is tracked under
            // code 99, and whatever was already put into the result is returned.
            DataBean<DataBean.BaseBean> baseBean = new Gson().fromJson(payload, new TypeToken<DataBean<DataBean.BaseBean>>() {
            }.getType());
            if (baseBean != null && !TextUtils.isEmpty(baseBean.getType())) {
                dataType = baseBean.getType();
                GSLog.info("CloudPcWebsocketHandleStub ------dataType---->" + dataType);
                switch (dataType) {
                    // With no listener, the payload is cached and a notification is shown, using
                    // the rent-account title and text when is_rent_account is "1". The product
                    // code is kept for the timeout intent. Example: productcode "A7" with
                    // is_rent_account "1" stores true under "key_rental_numberA7"; any other value
                    // stores false.
                    case TYPE_SERVER_READY_FOR_USE_TIME:
                        DataBean<DataBean.WaitSucc> baseBeanServerReadyForUseTime = GsonHelper.getGson().fromJson(payload, new TypeToken<DataBean<DataBean.WaitSucc>>() {
                        }.getType());
                        if (baseBeanServerReadyForUseTime != null && baseBeanServerReadyForUseTime.getData() != null) {
                            if (getListenerSize() == 0) {
                                mUseTimeWaitSuccBean = baseBeanServerReadyForUseTime.getData();
                                if (mUseTimeWaitSuccBean.getIs_rent_account() != null && mUseTimeWaitSuccBean.getIs_rent_account().equals("1")) {
                                    showNotification(TYPE_SERVER_READY_FOR_USE_TIME, getStr(R.string.rent_num_queue_sucess_title), getStr(R.string.rent_num_queue_sucess_content));
                                } else {
                                    showNotification(TYPE_SERVER_READY_FOR_USE_TIME);
                                }
                                mTimeoutProductCode = baseBeanServerReadyForUseTime.getData().getProductcode();
                            }
                            handleWebsocketMsg(result, TYPE_SERVER_READY_FOR_USE_TIME, baseBeanServerReadyForUseTime, true);
                            SpUtils.putValue("key_rental_number" + baseBeanServerReadyForUseTime.getData().getProductcode(), "1".equals(baseBeanServerReadyForUseTime.getData().getIs_rent_account()));
                        } else {
                            return result;
                        }
                        break;
                    // Added to the result whether or not a listener exists, and the showDot
                    // preference is set.
                    case TYPE_MESSAGE_CENTER:
                        GSLog.info("CloudPcWebsocketHandleStub Message Center.");
                        DataBean.MessageCenter messageCenter = new Gson().fromJson(payload, DataBean.MessageCenter.class);
                        if (messageCenter != null && messageCenter.getData() != null) {
                            result.put(TYPE_MESSAGE_CENTER, messageCenter.getData());
                            SpUtils.putValueTo(AppInfo.getContext(), "showDot", true);
                        }
                        break;
                    case TYPE_GAMESREAM_MSG://流水
                        // The raw payload string is forwarded unchanged to the stream screen by
                        // local broadcast.
                        LocalBroadcastManager.getInstance(AppInfo.getContext())
                                .sendBroadcast(new Intent("com.lornelia.gamestream.KEY_GAMESTREAM_IM_BROADCAST_ACTION")
                                        .putExtra("com.lornelia.gamestream.KEY_GAMESTREAM_IM_BROADCAST_VALUE", payload));
                        break;
                    // These three types share NotifyBean. sendNotifyToGameStream turns the type
                    // into a source code of "0", "1" or "2".
                    case TYPE_TIME_GONE://剩余时长消息，要单独处理一下
                    case TYPE_CHANGE_PAY://续费成功都这个通知
                    case TYPE_INSUFFICIENT_BAALNCE:
                        DataBean<DataBean.NotifyBean> baseBeanGone = new Gson().fromJson(payload, new TypeToken<DataBean<DataBean.NotifyBean>>() {
                        }.getType());
                        if (baseBeanGone != null && baseBeanGone.getData() != null) {
                            DataBean.NotifyBean notifyBean = baseBeanGone.getData();
                            sendNotifyToGameStream(baseBeanGone.getType(), notifyBean);
                        }
                        break;
                    // Home play and benefits data go straight into the result with no listener
                    // check.
                    case TYPE_HOME_PLAY:
                        MedalBaen medalBean = new Gson().fromJson(payload, MedalBaen.class);
                        if (medalBean != null && medalBean.getData() != null) {
                            result.put(TYPE_HOME_PLAY, medalBean.getData());
                            GSLog.info("CloudPcWebsocketHandleStub Websocket receiveHomePlay:" + medalBean.getData());
                        }
                        break;
                    case TYPE_HOME_BENEFITS:
                        BenefitsBean benefitsBean = new Gson().fromJson(payload, BenefitsBean.class);
                        if (benefitsBean != null && benefitsBean.getData() != null) {
                            result.put(TYPE_HOME_BENEFITS, benefitsBean.getData());
                            GSLog.info("CloudPcWebsocketHandleStub Websocket receiveHomeBenefits:" + benefitsBean.getData());
                        }
                        break;
                    // Handled like ready-for-use-time: it is cached, notified and its product code
                    // kept only without a listener, the countdown is requested, and the rental
                    // flag is persisted.
                    case TYPE_WAIT_SUCCESS:
                        DataBean<DataBean.WaitSucc> baseBeanWaitSuccess = new Gson().fromJson(payload, new TypeToken<DataBean<DataBean.WaitSucc>>() {
                        }.getType());
                        if (baseBeanWaitSuccess != null && baseBeanWaitSuccess.getData() != null) {
                            if (getListenerSize() == 0) {
                                mWaitSucBean = baseBeanWaitSuccess.getData();
                                if (mWaitSucBean.getIs_rent_account() != null && mWaitSucBean.getIs_rent_account().equals("1")) {
                                    showNotification(TYPE_WAIT_SUCCESS, getStr(R.string.rent_num_queue_sucess_title), getStr(R.string.rent_num_queue_sucess_content));
                                } else {
                                    showNotification(TYPE_WAIT_SUCCESS);
                                }
                                mTimeoutProductCode = baseBeanWaitSuccess.getData().getProductcode();
                            }
                            handleWebsocketMsg(result, TYPE_WAIT_SUCCESS, baseBeanWaitSuccess, true);
                            SpUtils.putValue("key_rental_number" + baseBeanWaitSuccess.getData().getProductcode(), "1".equals(baseBeanWaitSuccess.getData().getIs_rent_account()));
                        } else {
                            return result;
                        }
                        break;
                    //排队指定协助后，通知已排到机器，可进行指定协助
                    case TYPE_AUTOMATIC_QUEUE_SUCCESS:
                        DataBean<DataBean.AutomaticQueueRes> baseBeanAutomaticQueueSuccess = GsonHelper.getGson().fromJson(payload, new TypeToken<DataBean<DataBean.AutomaticQueueRes>>() {
                        }.getType());
                        if (baseBeanAutomaticQueueSuccess != null && baseBeanAutomaticQueueSuccess.getData() != null) {
                            if (getListenerSize() == 0) {
                                mAutomaticQueueSuccess = baseBeanAutomaticQueueSuccess.getData();
                                if (mAutomaticQueueSuccess.getIs_rent_account() != null && mAutomaticQueueSuccess.getIs_rent_account().equals("1")) {
                                    showNotification(TYPE_AUTOMATIC_QUEUE_SUCCESS, getStr(R.string.rent_num_queue_sucess_title), getStr(R.string.rent_num_queue_sucess_content));
                                } else {
                                    showNotification(TYPE_AUTOMATIC_QUEUE_SUCCESS);
                                }
                            }
                            handleWebsocketMsg(result, TYPE_AUTOMATIC_QUEUE_SUCCESS, baseBeanAutomaticQueueSuccess, true);
                            SpUtils.putValue("key_rental_number" + baseBeanAutomaticQueueSuccess.getData().getProductcode(), "1".equals(baseBeanAutomaticQueueSuccess.getData().getIs_rent_account()));
                        } else {
                            return result;
                        }
                        break;
                    // Same flow as automatic queue success. A missing payload just breaks, because
                    // this type is not in isQueueSuccess.
                    case TYPE_SERVER_READY_FOR_USE_TIME_ASSIST:
                        DataBean<DataBean.AutomaticQueueRes> dataBean = GsonHelper.getGson().fromJson(payload, new TypeToken<DataBean<DataBean.AutomaticQueueRes>>() {
                        }.getType());
                        if (dataBean != null && dataBean.getData() != null) {
                            if (getListenerSize() == 0) {
                                mUseTimeAutomaticQueueSuccess = dataBean.getData();
                                if (mUseTimeAutomaticQueueSuccess.getIs_rent_account() != null && mUseTimeAutomaticQueueSuccess.getIs_rent_account().equals("1")) {
                                    showNotification(TYPE_SERVER_READY_FOR_USE_TIME_ASSIST, getStr(R.string.rent_num_queue_sucess_title), getStr(R.string.rent_num_queue_sucess_content));
                                } else {
                                    showNotification(TYPE_SERVER_READY_FOR_USE_TIME_ASSIST);
                                }
                            }
                            handleWebsocketMsg(result, TYPE_SERVER_READY_FOR_USE_TIME_ASSIST, dataBean, true);
                            SpUtils.putValue("key_rental_number" + dataBean.getData().getProductcode(), "1".equals(dataBean.getData().getIs_rent_account()));
                        }
                        break;

                    // 续时扣费  2机器扣费失败
                    case TYPE_DEDUCT_CHARGE_FAIL:
                        // In the stream screen the server text is shown as message 34, or a
                        // default text when that is empty, and nothing happens if the activity is
                        // finishing. Elsewhere a notification may be shown and queuing stops.
                        DataBean<DataBean.NewBaseBean> automaticQueueNoInsufficientBalance = new Gson().fromJson(payload, new TypeToken<DataBean<DataBean.NewBaseBean>>() {
                        }.getType());
                        if (automaticQueueNoInsufficientBalance != null && automaticQueueNoInsufficientBalance.getData() != null) {
                            final Activity currentActivity = ActivityLifecycleManager.getInstance().getCurrentActivity();
                            if (currentActivity instanceof GameStreamActivity) {
                                if (currentActivity.isFinishing()) {
                                    return result;
                                }
                                currentActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        final GameStreamActivity gameStreamActivity = (GameStreamActivity) currentActivity;
                                        gameStreamActivity.showMessage(34,
                                                TextUtils.isEmpty(automaticQueueNoInsufficientBalance.getData().getTxt())
                                                        ? currentActivity.getString(R.string.insufficient_balance_service_has_been_cancelled)
                                                        : automaticQueueNoInsufficientBalance.getData().getTxt());
                                    }
                                });
                            } else {
                                if (getListenerSize() == 0) {
                                    showNotification(TYPE_DEDUCT_CHARGE_FAIL, "", automaticQueueNoInsufficientBalance.getData().getTxt());
                                }
                                handleWebsocketMsg(result, TYPE_DEDUCT_CHARGE_FAIL, automaticQueueNoInsufficientBalance, false);
                                QueueFloatingManager.getInstance().stopQueue();
                            }
                        }
                        break;
                    // 排队指定协助成功但协助包不足
                    case TYPE_QUEUE_NO_RENT_NUM:
                        DataBean<DataBean.AutomaticQueueRes> automaticQueueNoRentNum = GsonHelper.getGson().fromJson(payload, new TypeToken<DataBean<DataBean.AutomaticQueueRes>>() {
                        }.getType());
                        if (automaticQueueNoRentNum != null && automaticQueueNoRentNum.getData() != null) {
                            if (getListenerSize() == 0) {
                                mAutomaticQueueNoRentNum = automaticQueueNoRentNum.getData();
                                showNotification(TYPE_QUEUE_NO_RENT_NUM, getStr(R.string.rent_num_queue_sucess_title), mAutomaticQueueNoRentNum.getTxt());
                            }
                            handleWebsocketMsg(result, TYPE_QUEUE_NO_RENT_NUM, automaticQueueNoRentNum, true);
                        } else {
                            return result;
                        }
                        break;
                    //排队指定协助超时
                    case TYPE_AUTOMATIC_QUEUE_TIMEOUT:
                        // Queue timeout caches and notifies only without a listener, never starts
                        // a countdown, and always stops queuing.
                        DataBean<DataBean.NewBaseBean> baseAutomaticQueueTimeout = new Gson().fromJson(payload, new TypeToken<DataBean<DataBean.NewBaseBean>>() {
                        }.getType());
                        if (baseAutomaticQueueTimeout != null && baseAutomaticQueueTimeout.getData() != null) {
                            if (getListenerSize() == 0) {
                                mAutomaticQueueTimeout = baseAutomaticQueueTimeout.getData();
                                showNotification(TYPE_AUTOMATIC_QUEUE_TIMEOUT);
                            }
                            handleWebsocketMsg(result, TYPE_AUTOMATIC_QUEUE_TIMEOUT, baseAutomaticQueueTimeout, false);
                            QueueFloatingManager.getInstance().stopQueue();
                        }
                        break;

                    // The result receives the inner Meal, not the DataBean wrapper that most other
                    // types pass.
                    case TYPE_RESTART_FINISH:
                        DataBean<Connect.Meal> restartFinishBean = new Gson().fromJson(payload, new TypeToken<DataBean<Connect.Meal>>() {
                        }.getType());
                        if (restartFinishBean != null && restartFinishBean.getData() != null) {
                            if (getListenerSize() == 0) {
                                mRestartFinishMeal = restartFinishBean.getData();
                                showNotification(TYPE_RESTART_FINISH);
                            }
                            handleWebsocketMsg(result, TYPE_RESTART_FINISH, restartFinishBean.getData(), false);
                        }
                        break;
                    case TYPE_CANCEL_NOTICE:
                        DataBean<DataBean.AutomaticQueueRes> cancelNoticeBean = GsonHelper.getGson().fromJson(payload, new TypeToken<DataBean<DataBean.AutomaticQueueRes>>() {
                        }.getType());
                        if (cancelNoticeBean != null && cancelNoticeBean.getData() != null) {
                            if (getListenerSize() == 0) {
                                mCanclelNoticeData = cancelNoticeBean.getData();
                                showNotification(TYPE_CANCEL_NOTICE);
                            }
                            handleWebsocketMsg(result, TYPE_CANCEL_NOTICE, cancelNoticeBean, false);
                        }
                        break;
                    case TYPE_PUSH_IDC_BY_QUEUE:
                        // The whole payload is parsed as PushIdcByQueue, not unwrapped from a
                        // DataBean. It is stored and dispatched without a null check.
                        mPushIdcByQueueData = GsonHelper.getGson().fromJson(payload, new TypeToken<DataBean.PushIdcByQueue>() {
                        }.getType());
                        if (getListenerSize() == 0) {
                            showNotification(TYPE_PUSH_IDC_BY_QUEUE);
                        }
                        handleWebsocketMsg(result, TYPE_PUSH_IDC_BY_QUEUE, mPushIdcByQueueData, false);
                        break;
                    //注册入会成功通知
                    case TYPE_NEW_USER_COUPON:
                        // The result receives the whole DataBeanMsg wrapper.
                        DataBeanMsg<DataBeanMsg.NewUserCoupon> newUserCouponDataBeanMsg = new Gson().fromJson(payload, new TypeToken<DataBeanMsg<DataBeanMsg.NewUserCoupon>>() {
                        }.getType());
                        if (newUserCouponDataBeanMsg != null && newUserCouponDataBeanMsg.getData() != null) {
                            result.put(TYPE_NEW_USER_COUPON, newUserCouponDataBeanMsg);
                        }
                        break;
                    // Notifies only without a listener, but always dispatches and stops queuing.
                    case TYPE_TEENAGER_MOOD:
                        DataBean<DataBean.NewBaseBean> baseBeanTeenagerMood = new Gson().fromJson(payload, new TypeToken<DataBean<DataBean.NewBaseBean>>() {
                        }.getType());
                        if (baseBeanTeenagerMood != null && baseBeanTeenagerMood.getData() != null) {
                            if (getListenerSize() == 0) {
                                showNotification(TYPE_TEENAGER_MOOD);
                            }
                            handleWebsocketMsg(result, TYPE_TEENAGER_MOOD, baseBeanTeenagerMood, false);
                            QueueFloatingManager.getInstance().stopQueue();
                        }
                        break;
                    // Shows a fixed toast, stops queuing and tracks with an empty product code.
                    // The current activity is finished only when it is the stream screen.
                    case TYPE_FORCE_TO_QUIT:
                        ToastUtil.getInstance().show("今日游戏结束时间已到");
                        QueueFloatingManager.getInstance().stopQueue();
                        if (ActivityLifecycleManager.getInstance().getCurrentActivity() != null) {
                            TrackUtil.tarckProductCodeReleaseKeyboardUpLoad(ActivityLifecycleManager.getInstance().getCurrentActivity(), "");
                            if (ActivityLifecycleManager.getInstance().getCurrentActivity() instanceof GameStreamActivity) {
                                ActivityLifecycleManager.getInstance().getCurrentActivity().finish();
                            }
                        }
                        break;
                    case TYPE_MINORS_TIME_OUT:
                        // Builds and shows the fixed-text limit dialog on the current activity's
                        // UI thread, then adapts its layout for landscape.
                        ActivityLifecycleManager.getInstance().getCurrentActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                MinorsLimitDialog minorsLimitDialog = new MinorsLimitDialog(ActivityLifecycleManager.getInstance().getCurrentActivity());
                                minorsLimitDialog.show();
                                minorsLimitDialog.setTitle("未成年人防沉迷保护");
                                minorsLimitDialog.showPlayTimeTip("根据国家新闻出版署《关于防止未成年人沉迷网络游戏的通知》，对未成年人游戏时间进行以下保护：所有网络游戏企业仅可在周五、周六、周日和法定节假日每日20时至21时向未成年人提供1小时网络游戏服务，其他时间均不得以任何形式向未成年人提供网络游戏服务。");
                                minorsLimitDialog.setContent("即将达到今日游戏结束时间（21时），稍后游戏将自动结束。请合理安排时间，享受健康生活。");
                                minorsLimitDialog.adjustForLandscape();
                            }
                        });
                        break;
                }
                // Runs after the switch, so the four queue-success types first dispatch their data
                // and then close the queue UI.
                if (isQueueSuccess(dataType)) {
                    onQueueSuccess();
                }
            }
        } catch (Exception e) {
            EventTracker.trackApplicationError(ResourceUtils.getStringRes(R.string.web_socket_push), 99 + "", "preProcessMessage 异常信息=" + e.getMessage());
            GSLog.severe("CloudPcWebsocketHandleStub Exception: " + e.getMessage());
            String el = " Exception----------: " + e.getMessage();
        }
        return result;
    }

    //完成排队成功后页面销毁
    private void onQueueSuccess() {
        if (getListenerSize() > 0) {
            QueueFloatingManager.getInstance().stopQueue();
        } else {
            QueueFloatingManager.getInstance().onForceExit();
        }
    }

    /**
     * The list is rebuilt on each call. A null type is not contained, so it returns false.
     */
    private boolean isQueueSuccess(String type) {
        List<String> list = Arrays.asList(
                TYPE_WAIT_SUCCESS,
                TYPE_AUTOMATIC_QUEUE_SUCCESS,
                TYPE_SERVER_READY_FOR_USE_TIME,
                TYPE_QUEUE_NO_RENT_NUM);
        return list.contains(type);
    }

    @Override
    public HashMap<String, Object> preProcessMessage(ByteString message) {
        Logger.log("新通讯", message.toString());
        try {
            byte[] temp = message.toByteArray();
            return preProcessMessage(AesCipher.decrypt(new String(Arrays.copyOfRange(temp, LENGTH_COUNT, temp.length))));
        } catch (Exception e) {
            EventTracker.trackApplicationError(ResourceUtils.getStringRes(R.string.web_socket_push), 99 + "", "preProcessMessage byte 异常信息=" + e.getMessage() + "用户名=" + DLUserManager.getInstance().getUserInfo().getUserName());
            Logger.log("新通讯", Log.getStackTraceString(e));
            return new HashMap<>();
        }
    }

    /**
     * Ids of 0 or below give an empty string instead of a resource lookup.
     */
    private String getStr(@StringRes int id) {
        return id <= 0 ? "" : AppInfo.getContext().getResources().getString(id);
    }

    private void doVibrator() {
        //获取系统震动服务
        Vibrator vib = (Vibrator) AppInfo.getContext().getSystemService(Context.VIBRATOR_SERVICE);
        //-1，不重复
        if (vib != null) {
            // In Vibrator's pattern format this waits 100 ms, vibrates 10 ms, waits 100 ms and
            // vibrates 500 ms. The repeat index of -1 plays it once.
            vib.vibrate(new long[]{100, 10, 100, 500}, -1);
        }

    }

    public void setRecMsgInBackground(boolean recMsgInBackground) {
        mRecMsgInBackground = recMsgInBackground;
    }

    /**
     * 发送心跳消息
     */
    public void sendKeepAliveMessage() {
        send(KEEP_ALIVE_DATA);
        mLastSendKeepAliveTime = System.currentTimeMillis();
    }

    /**
     * After a reset, needReconnect returns false until the next heart reply. checkConnectAlive
     * then measures from time 0 and so always finds the connection stale.
     */
    public void resetLastReceiveKeepAliveTime() {
        mLastReceiveKeepAliveTime = 0;
    }

    /**
     * No check runs while the manager reports a disconnect. A stale result means more than 10000
     * ms since the last heart reply, and it needs a logged-in user name. The first stale result
     * only clears mIsFirstCheckKeepAlive; later ones reconnect. Every stale result with a user
     * name ends with ensureKeepAlive.
     */
    public void checkConnectAlive() {
        if (WebSocketConnectionManager.getInstance().isDisconnected()){
            return;
        }

        boolean result = (System.currentTimeMillis() - mLastReceiveKeepAliveTime) > KEEP_ALIVE_TIME_OUT;
        GSLog.info("CloudPcWebsocketHandleStub --checkNeedConnectResult--> " + result);
        if (result) {
            if (TextUtils.isEmpty(DLUserManager.getInstance().getUserInfo().getUserName())) {
                GSLog.info("CloudPcWebsocketHandleStub --userInfo.getUserName()--> isEmpty");
                return;
            }
            if (mIsFirstCheckKeepAlive) {
                mIsFirstCheckKeepAlive = false;
            } else {
                WebSocketConnectionManager.getInstance().connect();
                LogFileWriter.clearFile(TimeUtils.getNowTimeS() + " CloudPcWebsocketHandleStub checkConnectAlive connect");
            }
            DLServiceManager.getInstance().ensureKeepAlive(AppInfo.getContext());
        }
    }

    public boolean getRecMsgInBackground() {
        return mRecMsgInBackground;
    }

    public String getRecMsgTypeInBackground() {
        return mRecMsgTypeInBackground;
    }

    /**
     * The getters below return values captured from earlier pushes; each may be null until its
     * type has arrived.
     */
    public int getCloseCode() {
        return mCloseCode;
    }

    public EndOfTimeWsRes getEndOfTimeWsRes() {
        return mEndOfTimeWsRes;
    }

    public Connect.Meal getRestartFinishMeal() {
        return mRestartFinishMeal;
    }

    public DataBean.AutomaticQueueRes getAutomaticQueueSuccess() {
        return mAutomaticQueueSuccess;
    }

    public DataBean.AutomaticQueueRes getCancelNoticeData() {
        return mCanclelNoticeData;
    }

    public DataBean.AutomaticQueueRes getUseTimeAutomaticQueueSuccess() {
        return mUseTimeAutomaticQueueSuccess;
    }

    public DataBean.NewBaseBean getAutomaticQueueTimeout() {
        return mAutomaticQueueTimeout;
    }

    public DataBean.WaitSucc getWaitSucBean() {
        return mWaitSucBean;
    }

    public DataBean.WaitSucc getUseTimeWaitSuccBean() {
        return mUseTimeWaitSuccBean;
    }

    public DataBean.PushIdcByQueue getPushIdcByQueueData() {
        return mPushIdcByQueueData;
    }

    public DataBean.AutomaticQueueRes getAutomaticQueueNoRentNum() {
        return mAutomaticQueueNoRentNum;
    }

    /**
     * @param message
     * @param isWrap  是否加壳
     */
    private void send(String message, boolean isWrap) {
        GSLog.info("CloudPcWebsocketHandleStub send: " + message);
        Logger.log("新通讯", message);
        LogFileWriter.clearFile("==========send:" + message);
        // When no socket exists nothing is sent, although the log lines above are still written.
        if (WebSocketClientWrapper.getInstance().isSocketExist()) {
            if (WebSocketClientWrapper.getInstance() != null) {
                if (!isWrap) {
                    WebSocketClientWrapper.getInstance().send(message);
                } else {
                    String wrapContent = AesCipher.encrypt(message);
                    ByteBuffer buffer = ByteBuffer.allocate(wrapContent.length() + 4);
                    buffer.putInt(wrapContent.length());
                    buffer.put(wrapContent.getBytes());
                    WebSocketClientWrapper.getInstance().send(ByteString.of(buffer.array()));
                }
            }
        }
    }

    /**
     * Every outgoing message except an explicit unwrapped send is encrypted and framed.
     */
    private void send(String message) {
        send(message, true);
    }

    /**
     * Acknowledges a server push by its msgId so the server sees it was received.
     */
    private void returnMsgId(String msgId) {
        String message = String.format(RETURN_MSG_ID_DATA, msgId);
        Logger.log("新通讯", message);
        send(message);
    }

    /**
     * Empty title and content let the matching branch fall back to its resource strings.
     */
    private void showNotification(String type) {
        showNotification(type, "", "");
    }

    /**
     * On API 26 and above, channel "1001" is created on every call; recreating an existing channel
     * id does not add a new one. The notification is posted only when
     * NotificationUtils.isServiceEnabled() is true.
     */
    private void showNotification(String type, String title, String content) {
        NotificationManager notificationManager = (NotificationManager) AppInfo.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = "1001";
            String channelName = getStr(R.string.app_name);
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
            channel.enableLights(true);
            channel.setLightColor(Color.RED);
            channel.setShowBadge(true);
            notificationManager.createNotificationChannel(channel);
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(
                AppInfo.getContext(), "1001");
        builder.setSmallIcon(R.mipmap.dalong_icon);
        builder.setNumber(1);
        builder.setAutoCancel(true);
        builder.setPriority(Notification.PRIORITY_HIGH);

        Intent notificationIntent;
        // Only the queue-timeout notification opens the service info screen, carrying the product
        // code and setting skip_number. Every other type opens the launcher activity.
        if (TYPE_QUEUE_TIMEOUT.equals(type)) {
            notificationIntent = new Intent(AppInfo.getContext(), NewServiceInfoActivity.class);
            notificationIntent.putExtra("product_code", mTimeoutProductCode);
            notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            SpUtils.putValue("skip_number", true);
        } else {
            notificationIntent = new Intent(AppInfo.getContext(), AppStarterActivity.class);
            notificationIntent.setAction(Intent.ACTION_MAIN);
            notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // With request code 0 and FLAG_UPDATE_CURRENT, a later intent for the same activity
        // replaces the extras of an earlier pending one.
        PendingIntent pendingIntent = PendingIntent.getActivity(AppInfo.getContext(), 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        // The background flag and type are recorded for every call, before the notification is
        // built.
        setRecMsgInBackground(true);
        mRecMsgTypeInBackground = type;
        if (TYPE_WAIT_SUCCESS.equals(type)) {
            // An empty title falls back to wait_succ and empty content falls back to the assist
            // tip; the same rule applies in the matching branches below.
            builder.setContentTitle(TextUtils.isEmpty(title) ? getStr(R.string.wait_succ) : title);
            builder.setContentText(TextUtils.isEmpty(content) ? getStr(R.string.connect_service_by_assist_success_tip) : content);
            builder.setContentIntent(pendingIntent);
            builder.setTicker(TextUtils.isEmpty(title) ? getStr(R.string.wait_succ) : title);
        } else if (TYPE_SERVER_READY_FOR_USE_TIME.equals(type)) {
            builder.setContentTitle(TextUtils.isEmpty(title) ? getStr(R.string.wait_succ) : title);
            builder.setContentText(TextUtils.isEmpty(content) ? getStr(R.string.connect_service_by_assist_success_tip) : content);
            builder.setContentIntent(pendingIntent);
            builder.setTicker(TextUtils.isEmpty(title) ? getStr(R.string.wait_succ) : title);
        } else if (TYPE_RESTART_FINISH.equals(type)) {
            builder.setContentTitle(getStr(R.string.restart_finish_title));
            builder.setContentText(getStr(R.string.restart_finish_notify));
            builder.setContentIntent(pendingIntent);
            builder.setTicker(getStr(R.string.restart_finish_title));
        } else if (TYPE_AUTOMATIC_QUEUE_SUCCESS.equals(type) || TYPE_SERVER_READY_FOR_USE_TIME_ASSIST.equals(type)) {
            builder.setContentTitle(TextUtils.isEmpty(title) ? getStr(R.string.wait_succ) : title);
            builder.setContentText(TextUtils.isEmpty(content) ? getStr(R.string.connect_service_by_assist_success_tip) : content);
            builder.setContentIntent(pendingIntent);
            builder.setTicker(TextUtils.isEmpty(title) ? getStr(R.string.wait_succ) : title);
        } else if (TYPE_QUEUE_NO_RENT_NUM.equals(type)) {
            builder.setContentTitle(TextUtils.isEmpty(title) ? getStr(R.string.wait_succ) : title);
            builder.setContentText(TextUtils.isEmpty(content) ? getStr(R.string.connect_service_by_assist_success_tip) : content);
            builder.setContentIntent(pendingIntent);
            builder.setTicker(TextUtils.isEmpty(title) ? getStr(R.string.wait_succ) : title);
        } else if (TYPE_AUTOMATIC_QUEUE_TIMEOUT.equals(type)) {
            builder.setContentTitle(getStr(R.string.service_has_been_logged_out));
            builder.setContentText(getStr(R.string.the_schedled_shutdown_has_arrived_and_the));
            builder.setContentIntent(pendingIntent);
            builder.setTicker(getStr(R.string.service_has_been_logged_out));
            // Timeout, deduct-fail and queue-timeout notifications also stop the queue.
            QueueFloatingManager.getInstance().stopQueue();
        } else if (TYPE_DEDUCT_CHARGE_FAIL.equals(type)) {
            builder.setContentTitle(getStr(R.string.service_has_been_logged_out));
            builder.setContentText(TextUtils.isEmpty(content) ? getStr(R.string.insufficient_balance_service_has_been_cancelled) : content);
            builder.setContentIntent(pendingIntent);
            builder.setTicker(getStr(R.string.service_has_been_logged_out));
            QueueFloatingManager.getInstance().stopQueue();
        } else if (TYPE_QUEUE_TIMEOUT.equals(type)) {
            builder.setContentTitle(getStr(R.string.service_queue_timeout));
            builder.setContentText(getStr(R.string.service_queue_timeout_tip));
            builder.setContentIntent(pendingIntent);
            builder.setTicker(getStr(R.string.service_has_been_logged_out));
            QueueFloatingManager.getInstance().stopQueue();
        } else if (TYPE_TEENAGER_MOOD.equals(type)) {
            builder.setContentTitle(getStr(R.string.msg_teenage_mode_title));
            builder.setContentText(getStr(R.string.msg_teenage_mode_content));
            builder.setContentIntent(pendingIntent);
            builder.setTicker(getStr(R.string.msg_teenage_mode_title));
        } else if (TYPE_CANCEL_NOTICE.equals(type)) {
            builder.setContentTitle(getStr(R.string.msg_cancel_before_five_minutes1));
            builder.setContentText(getStr(R.string.msg_cancel_before_five_minutes2));
            builder.setContentIntent(pendingIntent);
            builder.setTicker(getStr(R.string.msg_cancel_before_five_minutes1));
        } else if (TYPE_PUSH_IDC_BY_QUEUE.equals(type)) {
            builder.setContentTitle(getStr(R.string.notify_push_1));
            builder.setContentText(getStr(R.string.notify_push_2));
            builder.setContentIntent(pendingIntent);
            builder.setTicker(getStr(R.string.notify_push_3));
        } else if (TYPE_END_OF_TIME.equals(type)) {
            builder.setContentTitle(getStr(R.string.end_of_time_title));
            builder.setContentText(getStr(R.string.end_of_time_txt));
            builder.setContentIntent(pendingIntent);
            builder.setTicker(getStr(R.string.end_of_time_tick));
        }
        Logger.logInfo("发送通知:" + type);
        if (NotificationUtils.isServiceEnabled()) {
            notificationManager.notify(NOTIFY_ID, builder.build());
        }
    }

    /**
     * Always vibrates. Without listeners it records the type and flag and optionally starts the
     * countdown; with listeners it puts the message into the result and clears the flag. The
     * message therefore reaches the map only while something is listening.
     */
    private void handleWebsocketMsg(HashMap<String, Object> result, String key, Object message, boolean isShowCountDown) {
        doVibrator();
        if (getListenerSize() == 0) {
            mRecMsgTypeInBackground = key;
            mRecMsgInBackground = true;
            if (isShowCountDown) {
                startCountDown();
            }
        } else {
            result.put(key, message);
            mRecMsgInBackground = false;
        }
    }

    private void sendNotifyToGameStream(String type, DataBean.NotifyBean notifyBean) {
        // push_time_msg maps to "0", notify_user_delay to "1", and any other type, such as
        // notify_user_charge, to "2".
        String msgSourceType = TYPE_TIME_GONE.equals(type) ? "0" : TYPE_CHANGE_PAY.equals(type) ? "1" : "2";
        Intent intent = new Intent("com.lornelia.gamestream.KEY_GAMESTREAM_BROADCAST_ACTION");
        intent.putExtra("com.lornelia.gamestream.KEY_GAMESTREAM_CID", notifyBean.getCid());
        intent.putExtra("com.lornelia.gamestream.KEY_GAMESTREAM_ACT_MSG", notifyBean.getMsg());
        intent.putExtra("com.lornelia.gamestream.KEY_GAMESTREAM_MSG_TYPE", msgSourceType);
        LocalBroadcastManager.getInstance(AppInfo.getContext()).sendBroadcast(intent);
    }

    /**
     * The first tick runs at once and lowers 60 to 59, so this stays true from then until the
     * value reaches 0.
     */
    public boolean getWaitSucNotifyFlag() {
        return mCountDownValue > 0 && mCountDownValue < 60;
    }

    public int getCountDownValue() {
        return mCountDownValue;
    }

    //下面这个方法可用于触发，不用就会自动取消
    private static final int WAIT_SUCCESS_COUNTDOWN_VALUE = 60;

    /**
     * Cancels any running countdown first, so only one timer ticks at a time. The daemon timer
     * fires immediately and then every 1000 ms, so the value reaches 0 on the 60th tick, about 59
     * s after the start.
     */
    private synchronized void startCountDown() {
        cancelCountDown();
        mCountDownValue = WAIT_SUCCESS_COUNTDOWN_VALUE;
        mCountdownTimerTask = new TimerTask() {
            @Override
            public void run() {
                boolean expired;
                synchronized (CloudPcWebsocketHandleStub.this) {
                    // A tick from a task that cancelCountDown has already replaced or cleared
                    // exits without touching the value.
                    if (mCountdownTimerTask != this) {
                        return;
                    }
                    mCountDownValue--;
                    GSLog.info("CloudPcWebsocketHandleStub mCountDownValue = " + mCountDownValue);
                    expired = mCountDownValue <= 0;
                    if (expired) {
                        cancelCountDown();
                    }
                }
                // The queue-timeout notification is posted outside the lock. It appears only if
                // nothing is listening and the last background type was not automatic queue
                // success or assist.
                if (expired) {
                    if (getListenerSize() == 0
                            && !StringUtils.contentEquals(mRecMsgTypeInBackground, TYPE_AUTOMATIC_QUEUE_SUCCESS)
                            && !StringUtils.contentEquals(mRecMsgTypeInBackground, TYPE_SERVER_READY_FOR_USE_TIME_ASSIST)) {
                        showNotification(TYPE_QUEUE_TIMEOUT);
                    }
                }
            }
        };
        mCountdownTimer = new Timer(true);
        mCountdownTimer.schedule(mCountdownTimerTask, 0, 1000);
    }

    /**
     * Synchronized and reentrant, so the tick can call it while holding the lock. mCountDownValue
     * is left as it is.
     */
    public synchronized void cancelCountDown() {
        if (mCountdownTimer != null) {
            mCountdownTimer.cancel();
            mCountdownTimer = null;
        }
        if (mCountdownTimerTask != null) {
            mCountdownTimerTask.cancel();
            mCountdownTimerTask = null;
        }
    }
}
