/*
 * Keeps one TCP connection per voice room to a relay server and exchanges frames made of the six
 * ASCII bytes "dalong", four length bytes and a Base64-encoded JSON payload. start() launches a
 * connection thread that opens the socket, starts a ReadThread that parses incoming frames and
 * dispatches them by "type" to an IRelayEventEngine, and then runs a Looper whose Handler performs
 * all socket writes plus a heartbeat every 3 seconds. Each public send method builds a frame into
 * the shared sendData field and posts it to that Handler. Failed connects or writes raise
 * reconnectCount or resendCount and restart the connection until a counter reaches 3, the exit
 * flag is set, or the owner is no longer live.
 */
package com.lanvivia.voicemodel.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;

import com.lornelia.dlbaselib.util.JsonUtils;
import com.lanvivia.voicemodel.base.App;
import com.lanvivia.voicemodel.callback.relay.IRelayEventEngine;
import com.lanvivia.voicemodel.callback.relay.RelayEventEngineImpl;
import com.lanvivia.voicemodel.component.lifecycle.ActivityMgr;
import com.lanvivia.voicemodel.contract.VoiceContract;
import com.lanvivia.voicemodel.model.RelaySocketBean;
import com.lanvivia.voicemodel.model.TransferControlBean;
import com.lanvivia.voicemodel.ui.room.screenshare.impl.RtcLiveManager;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.net.ConnectException;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

/**
 * 与接力服务端的长连接通信
 * <p>
 * 消息格式：6个字节协议头 dalong + 4个字节内容长度 + Base64编码后的json内容
 */
public class SendGameAccountToServer {
    private static final String TAG = "SendGameAccountToServer";

    /**
     * Raised on each failed socket open and reset to 0 after a successful open. start() stops
     * retrying at 3, and onNetAvailable restarts only when it is exactly 3.
     */
    private int reconnectCount = 0;//重连次数 最高可连接3次
    /**
     * Raised by a failed write or a failed connection setup. Reset to 0 once the Handler is ready
     * and by interruptThread. start() preserves it across its own teardown.
     */
    private int resendCount = 0;//发送失败重发次数，最高3次

    /**
     * Set once the socket opens and cleared by closeSocket and interruptThread. ReadThread loops
     * only while it holds, and onNetAvailable restarts only when it is false.
     */
    private boolean isRunning = true;
    private Thread heartThread, readThread;

    /**
     * Set by stopConnect and cleared by applyControl. While it is set, start() returns at once,
     * which ends every automatic reconnect chain.
     */
    private boolean mExitState;//退出通信相关标识
    private short sendType;
    /**
     * Both streams are rebound to the new socket on every successful connection and are shared by
     * the writer Handler and the ReadThread.
     */
    private BufferedOutputStream bos;
    private BufferedInputStream bis;
    /**
     * Created anew for each connection on that connection thread's Looper, so all writes run in
     * posting order on one thread. It stays null until the first connection, and until then
     * nothing is sent.
     */
    private Handler mSendDataHandler;
    /**
     * Each builder allocates a fresh buffer before assigning it here, so overwriting this field
     * does not alter a frame that is already posted.
     */
    private volatile ByteBuffer sendData;//每次发送的消息
    private String host;
    private int port;
    private int mRoomId;
    private boolean mOwner;
    private String uid;
    private Socket taskSocket;
    private SocketThread taskThread;
    /**
     * Built once in the constructor and written unchanged for every heartbeat.
     */
    private ByteBuffer heardBeatData;//心跳包数据
    /**
     * Set for a non-owner by sendSyncData. Cleared by offMic, resetAudienceOption, an audience
     * disconnect and each sync retry. While it is set, an audience sendSyncData call returns
     * early.
     */
    private boolean mAudienceOnMic; //观众标记是否上麦
    /**
     * Sent as mikeId in the sync message; setOwner(true) forces it to 0.
     */
    private int mMicId;

    private VoiceContract.View mVoiceView;

    private int mControlSeat = 0;
    /**
     * Set by the server's "syn.data" reply, which ends the audience sync retry chain at its next
     * run; cleared when an audience connection drops.
     */
    private volatile boolean mSyncFinish = false;//服务端同步房间标识

    /**
     * Keeps a second retry chain from being scheduled while one is pending.
     */
    private boolean mScheduleCheckSyn = false;//同步任务调度状态(避免重复安排同一任务)
    private Runnable mCheckSyncTask;
    /**
     * Starts from the SocialBridge relay state for this room, becomes true after a write failure,
     * and is cleared by the first "update.room". It selects connect=2 in sync messages, is passed
     * to callbacks, and suppresses the automatic applyControl.
     */
    private volatile boolean mReconnectState;//是否是重连状态

    /**
     * Only the owner's first "update.room" may push the local relay state to the server; the flag
     * is cleared on that first update either way.
     */
    private volatile boolean mOwnerFirstConnect = true;//主播第一次建立连接状态---用来同步房间最新状态
    private boolean mRelayEnable;

    private final boolean mTestFlag = false;

    /**
     * Holds the target of the last transferControl call; the "process.control" reply consumes it
     * and clears it.
     */
    private String mTransferControlUid;
    /**
     * Set when a connect is refused, before the release handling is posted; start() clears it
     * before each new attempt.
     */
    private boolean mSocketRefuseState = false;//socket拒绝状态 拒绝时判定为注销

    /**
     * Reads the uid, the owner flag and the relay status, then builds the heartbeat frame. It does
     * not connect, so start() must be called afterwards.
     */
    public SendGameAccountToServer(String host, int port, int roomId, VoiceContract.View voiceView) {
        this.host = host;
        this.port = port;
        LogUtil.d(TAG, "SendGameAccountToServer new host = " + host + " ,port = " + port);
        LogUtil.d(TAG, "host = %s,port = %d", this.host, this.port);
        this.mRoomId = roomId; //房间号
        this.uid = App.getUid();
        mVoiceView = voiceView;
        // When SocialBridge reports a normal relay state for this room, even the first connection
        // syncs as a reconnect (connect=2).
        mReconnectState = SocialBridge.getInstance().isRelayNormalState(roomId + "");
        mOwner = mVoiceView.isOwner();
        mRelayEnable = mVoiceView.getRoomInfo().getReplay_status() == 1;//接力状态标识--面向主播
        initHeardBeatData();
        LogUtil.d(TAG, "接力可用 = %b", mRelayEnable);
    }

    /**
     * 判定主播是否處於直播状态
     */
    private boolean ownerLiveState() {
        // start() refuses to connect or reconnect while this returns false, so an owner who stops
        // streaming also stops all retries.
        return RtcLiveManager.getInstance().isLive();
    }

    /**
     * 向服务端同步房间信息
     *
     * @param on 是否为重连
     */
    public void sendSyncData(boolean on) {
        // The owner always syncs. An audience member syncs only while not marked on mic, which is
        // why the retry task clears that flag before calling here.
        if (!mOwner && mAudienceOnMic) return;//观众端上麦时不再执行同步
        String magicDa = "dalong";
        byte[] magicBuff = magicDa.getBytes();
        RelaySocketBean.SyncSocketBean.SyncRoom syncRoom = new RelaySocketBean.SyncSocketBean.SyncRoom();
        mRelayEnable = mVoiceView.getRoomInfo().getReplay_status() == 1;
        syncRoom.setNo(mRoomId + "")
                .setRelay(mRelayEnable);//是否接力

        RelaySocketBean.SyncSocketBean syncSocketBean = new RelaySocketBean.SyncSocketBean();
        // Identity is 1 for the owner and 2 for the audience.
        syncSocketBean.setIdentity(mOwner ? 1 : 2)
                .setUserId(uid)//当前用户id
                .setMikeId(mMicId)//麦位
                .setRoom(syncRoom)//房间信息
                .setConnect(on ? 2 : 1)// 1:正常连接 2:重新连接
                .setType("syn.data");

        String syncJson = JsonUtils.toJson(syncSocketBean);
        byte[] jsonByte = syncJson.getBytes();
        LogUtil.d(TAG, "sendSyncData = %s", syncJson);
        // Android Base64 flag 10 is URL_SAFE|NO_WRAP, so the payload contains no line breaks and
        // uses '-' and '_'. ReadThread decodes with the same flags.
        byte[] jsonByteEncodeWithBase64 = Base64.encode(jsonByte, 10);
        LogUtil.d(TAG, " sendSyncData-加密后的json = %s,长度 = %d", new String(jsonByteEncodeWithBase64),
                jsonByteEncodeWithBase64.length);

        byte[] realSendNumbers = jsonByteEncodeWithBase64;
        // The extra 10 bytes hold the 6 magic bytes and the 4 length bytes. For example, a
        // 100-byte payload gives a 110-byte frame.
        sendData = ByteBuffer.allocate(realSendNumbers.length + 10).order(ByteOrder.LITTLE_ENDIAN);
        sendData.put(magicBuff);
        // The length field holds the low 8 bits of the payload length followed by three zero
        // bytes. A 100-byte payload is written as 100,0,0,0, which ReadThread reads back as the
        // little-endian short 100.
        byte realSendNumber = (byte) (realSendNumbers.length & 0xFF);
        sendData.put(realSendNumber);
        sendData.put((byte) 0);
        sendData.put((byte) 0);
        sendData.put((byte) 0);
        sendData.put(realSendNumbers);

        notifySendData();
        // For the audience, the member is marked on mic and a check is scheduled that resends the
        // sync every second until "syn.data" arrives.
        if (!mOwner) {
            mAudienceOnMic = true;
            checkSyncFinish();
        }
    }

    /**
     * 发送
     *
     * @param messageBytes 消息内容
     */
    public void wrapSendData(byte[] messageBytes) {
        // Frames an already-encoded payload with the same 6+4 byte header as sendSyncData;
        // destroyRoom uses it.
        String magicDa = "dalong";
        byte[] magicBuff = magicDa.getBytes();
        sendData = ByteBuffer.allocate(messageBytes.length + 10).order(ByteOrder.LITTLE_ENDIAN);

        sendData.put(magicBuff);

        byte realSendNumber = (byte) (messageBytes.length & 0xFF);
        sendData.put(realSendNumber);
        sendData.put((byte) 0);
        sendData.put((byte) 0);
        sendData.put((byte) 0);

        sendData.put(messageBytes);
        notifySendData();
    }

    /**
     * The message keeps what=0, so the Handler treats it as data rather than a heartbeat (what=2).
     * When no Handler exists yet, the frame is silently not sent.
     */
    public void notifySendData() {
        if (mSendDataHandler != null) {
            Message message = Message.obtain();
            message.obj = sendData;
            mSendDataHandler.sendMessage(message);
        }
    }

    public boolean isAudienceOnMic() {
        return mAudienceOnMic;
    }

    /**
     * 上麦
     */
    public void onMic() {
        String magicDa = "dalong";
        byte[] magicBuff = magicDa.getBytes();

        String messageBody = "{\"type\":\"on.mike\"}";
        byte[] jsonByte = messageBody.getBytes();
        byte[] jsonByteEncodeWithBase64 = Base64.encode(jsonByte, 10);
        LogUtil.d(TAG, "加密后的json = %s,发送内容长度 = %d", new String(jsonByteEncodeWithBase64),
                jsonByteEncodeWithBase64.length);

        // Here the length is a full little-endian int; a 32-byte payload gives the header bytes
        // 32,0,0,0 and a 42-byte frame.
        ByteBuffer realSendNumbers = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(jsonByteEncodeWithBase64.length);
        sendData = ByteBuffer.allocate(realSendNumbers.array().length + 6 + jsonByteEncodeWithBase64.length).order(ByteOrder.LITTLE_ENDIAN);

        sendData.put(magicBuff);
        sendData.put(realSendNumbers.array());
        sendData.put(jsonByteEncodeWithBase64);
        notifySendData();
    }

    /**
     * 初始化检测同步任务
     */
    private void initCheckSyncTask() {
        // The task is created once and reused, so App.remove in removeSyncCheck cancels the very
        // instance that is scheduled.
        if (mCheckSyncTask == null) {
            mCheckSyncTask = () -> {
                LogUtil.d(TAG, "mCheckSyncTask execute with syncFinish = %b,mReconnectState = %b",
                        mSyncFinish, mReconnectState);
                // Until the server confirms, each run clears the on-mic flag so sendSyncData does
                // not return early, resends, and reschedules itself 1 s later. The checkSyncFinish
                // call inside sendSyncData returns immediately because mScheduleCheckSyn is still
                // true.
                if (!mSyncFinish) {
                    mAudienceOnMic = false;
                    sendSyncData(mReconnectState);//观众同步信息
                    App.execute(mCheckSyncTask, 1000L);
                } else {
                    // Ends the chain, so a later sendSyncData can schedule a new one.
                    mScheduleCheckSyn = false;
                }
            };
        }
    }

    /**
     * 检查同步是否完毕：未完毕再次执行
     * 需注意观众的状态
     */
    private void checkSyncFinish() {
        // Returns while a chain is pending, so repeated audience syncs never stack timers.
        if (mScheduleCheckSyn) return;//调度中 不在安排执行
        initCheckSyncTask();//初始化同步任务
        mScheduleCheckSyn = true;
        App.execute(mCheckSyncTask, 1000L);

    }

    /**
     * 通知服务端接力开启/关闭
     *
     * @param on true:开始接力 false:结束接力
     */
    public void dispatchRelayOpenState(boolean on) {
        // Sent automatically when the owner's relay setting differs from the server's relay flag
        // on the first "update.room".
        String magicDa = "dalong";
        byte[] magicBuff = magicDa.getBytes();
        String messageBody = on ? "{\"type\":\"start.relay\"}"//开始接力
                : "{\"type\":\"stop.relay\"}";//结束接力
        byte[] jsonByte = messageBody.getBytes();

        byte[] jsonByteEncodeWithBase64 = Base64.encode(jsonByte, 10);
        LogUtil.d(TAG, "dispatchRelayOpenState-加密后的json = %s,长度 = %d" + (byte) jsonByteEncodeWithBase64.length,
                new String(jsonByteEncodeWithBase64), jsonByteEncodeWithBase64.length);
        // 构造数据包
        sendData = ByteBuffer.allocate(jsonByteEncodeWithBase64.length + 10);
        // This buffer keeps the default big-endian order, but only single bytes and arrays are
        // put, so the written bytes are the same as in the little-endian builders.
        sendData.put(magicBuff);
        byte realSendNumber = (byte) (jsonByteEncodeWithBase64.length & 0xFF);
        sendData.put(realSendNumber);
        sendData.put((byte) 0);
        sendData.put((byte) 0);
        sendData.put((byte) 0);
        sendData.put(jsonByteEncodeWithBase64);
        LogUtil.d(TAG, "dispatchRelayOpenState" + Arrays.toString(heardBeatData.order(ByteOrder.LITTLE_ENDIAN).array()));
        // The logged flag is informational only; the frame is posted whatever it shows.
        LogUtil.d(TAG, "消息可以发送 == %b", isRunning && sendData != null && sendData.array() != null &&
                sendData.array().length > 0);
        // 发送数据包
        notifySendData();
    }

    /**
     * 只有观众可以下麦
     */
    public void offMic() {
        // Does nothing unless the audience member is flagged on mic. The flag is cleared right
        // after posting, without waiting for the write or the server's "off.mike" reply.
        if (!mAudienceOnMic) return;//观众状态为下麦 直接return
        String magicDa = "dalong";
        byte[] magicBuff = magicDa.getBytes();

        String messageBody = "{\"type\":\"off.mike\"}";
        byte[] jsonByte = messageBody.getBytes();
        byte[] jsonByteEncodeWithBase64 = Base64.encode(jsonByte, 10);

        sendData = ByteBuffer.allocate(jsonByteEncodeWithBase64.length + 10);

        sendData.put(magicBuff);
        byte realSendNumber = (byte) (jsonByteEncodeWithBase64.length & 0xFF);
        sendData.put(realSendNumber);
        sendData.put((byte) 0);
        sendData.put((byte) 0);
        sendData.put((byte) 0);
        sendData.put(jsonByteEncodeWithBase64);

        // 发送数据包
        notifySendData();
        mAudienceOnMic = false;
    }

    /**
     * 申请控制权
     */
    public void applyControl() {
        // Clearing the exit flag lets start() connect again after a stopConnect. This is also sent
        // automatically after an audience member's first "syn.data" when it is not a reconnect.
        mExitState = false;//申请控制权时重置退出标识
        String magicDa = "dalong";
        byte[] magicBuff = magicDa.getBytes();

        String messageBody = "{\"type\":\"apply.control\"}";
        byte[] jsonByte = messageBody.getBytes();
        byte[] jsonByteEncodeWithBase64 = Base64.encode(jsonByte, 10);

        sendData = ByteBuffer.allocate(jsonByteEncodeWithBase64.length + 10);

        sendData.put(magicBuff);
        byte realSendNumber = (byte) (jsonByteEncodeWithBase64.length & 0xFF);
        sendData.put(realSendNumber);
        sendData.put((byte) 0);
        sendData.put((byte) 0);
        sendData.put((byte) 0);
        sendData.put(jsonByteEncodeWithBase64);

        // 发送数据包
        notifySendData();
    }

    /**
     * 撤回控制权
     */
    public void retractControl() {
        // Uses the same 6+4 byte framing as the other control messages; the server's
        // "retract.control" message is handed to the callback's retractControl.
        String magicDa = "dalong";
        byte[] magicBuff = magicDa.getBytes();

        String messageBody = "{\"type\":\"retract.control\"}";
        byte[] jsonByte = messageBody.getBytes();
        byte[] jsonByteEncodeWithBase64 = Base64.encode(jsonByte, 10);

        sendData = ByteBuffer.allocate(jsonByteEncodeWithBase64.length + 10);

        sendData.put(magicBuff);
        byte realSendNumber = (byte) (jsonByteEncodeWithBase64.length & 0xFF);
        sendData.put(realSendNumber);
        sendData.put((byte) 0);
        sendData.put((byte) 0);
        sendData.put((byte) 0);
        sendData.put(jsonByteEncodeWithBase64);

        // 发送数据包
        notifySendData();
    }

    /*  =====================================================以下为直播控制协议===================================================  */

    /**
     * 销毁房间
     *
     * @param no 房间号
     */
    public void destroyRoom(String no) {
        // The room number is inserted verbatim, so "123" gives {"type":"destroy.room","no":"123"}.
        String jsonFormat = "{\"type\":\"destroy.room\",\"no\":\"%s\"}";
        String destroy = String.format(jsonFormat, no);
        LogUtil.d(TAG, "销毁房间 json = %s", destroy);
        byte[] jsonByteEncodeWithBase64 = Base64.encode(destroy.getBytes(), 10);
        LogUtil.d(TAG, "销毁房间 %s", Arrays.toString(jsonByteEncodeWithBase64));
        wrapSendData(jsonByteEncodeWithBase64);
        // The last relay room id is cleared as soon as the frame is posted, not when the server's
        // "destroy.room" reply arrives.
        SocialBridge.getInstance().setLastRelayRoomId("");//接力结束
    }

    /**
     * 停止socket链接
     */
    public void stopConnect() {
        // The exit flag is set first, so any start() triggered by a thread that fails during
        // teardown returns at once. Then sync retries are cancelled, the looper and threads are
        // stopped, and the socket is closed. No reconnect happens until applyControl clears the
        // flag.
        mExitState = true;
        removeSyncCheck();
        interruptThread();
        closeSocket();
        mVoiceView = null;
    }

    /**
     * 移除同步检测
     */
    private void removeSyncCheck() {
        // Cancels the pending retry and clears the scheduling flag, so a later checkSyncFinish can
        // schedule again.
        if (mCheckSyncTask != null) {
            App.remove(mCheckSyncTask);
            mScheduleCheckSyn = false;
            LogUtil.d(TAG, "removeSyncCheck");
        }
    }

    /**
     * 转让控制权
     */
    public void transferControl(String uid, String extra, boolean item) {
        String magicDa = "dalong";
        byte[] magicBuff = magicDa.getBytes();

        // Remembered because the "process.control" reply is delivered with this locally stored
        // user id in place of the server's.
        mTransferControlUid = uid;

        TransferControlBean controlBean = new TransferControlBean();
        controlBean.setUserId(uid);
        controlBean.setExtra(extra);
        controlBean.setStatus(item ? 1 : 0);

        String transferControlJson = JsonUtil.toJson(controlBean);
        LogUtil.d(TAG, "转发控制权 = %s", transferControlJson);
        byte[] jsonByteEncodeWithBase64 = Base64.encode(transferControlJson.getBytes(), 10);
        // The length is written with putInt into a little-endian buffer; a 60-byte payload gives
        // the header bytes 60,0,0,0.
        sendData = ByteBuffer.allocate(jsonByteEncodeWithBase64.length + 10).order(ByteOrder.LITTLE_ENDIAN);
        sendData.put(magicBuff);
        sendData.putInt(jsonByteEncodeWithBase64.length);
        sendData.put(jsonByteEncodeWithBase64);
        LogUtil.d(TAG, "转让控制权完整 = %s", Arrays.toString(sendData.array()));
        notifySendData();
    }


    /**
     * Lets the next audience sendSyncData run instead of returning early.
     */
    public void resetAudienceOption() {
        mAudienceOnMic = false;
    }

    /**
     * 观众放弃控制权
     */
    public void audienceForgoControl() {
        // Sends "forgo.control"; when the server sends that type back, ReadThread forwards it to
        // onAudienceForgoControl.
        String magicDa = "dalong";
        byte[] magicBuff = magicDa.getBytes();

        String forgo = "{\"type\":\"forgo.control\"}";
        byte[] jsonByteEncodeWithBase64 = Base64.encode(forgo.getBytes(), 10);
        LogUtil.d(TAG, " sendSyncData-加密后的json = %s,长度 = %d", new String(jsonByteEncodeWithBase64),
                jsonByteEncodeWithBase64.length);

        sendData = ByteBuffer.allocate(jsonByteEncodeWithBase64.length + 10);
        sendData.put(magicBuff);

        byte realSendNumber = (byte) (jsonByteEncodeWithBase64.length & 0xFF);
        sendData.put(realSendNumber);

        sendData.put((byte) 0);
        sendData.put((byte) 0);
        sendData.put((byte) 0);

        sendData.put(jsonByteEncodeWithBase64);
        notifySendData();
    }

    /*  =====================================================以上为直播控制协议===================================================  */

    /**
     * 网络状态变化：网络恢复时重新建立连接
     */
    public void onNetAvailable(RelayEventEngineImpl impl, boolean available) {
        // Restarts only after the connection gave up at exactly 3 failures of either kind and the
        // network has returned. For example, with reconnectCount=3, isRunning=false and
        // available=true, both counters become 0 before start(), because start() refuses at 3.
        // When the network is lost, an owner's live view is told that the audience relay stopped.
        if (!isRunning && (reconnectCount == 3 || resendCount == 3) && available) {
            LogUtil.d(TAG, "网络可用重新唤起");
            reconnectCount = 0;
            resendCount = 0;
            start(impl);
        } else if (!available && mOwner) {
            if (mVoiceView != null) {
                mVoiceView.getLiveView().onAudienceStopRelay();
            }
        }
    }

    /**
     * Built once from the constructor and written on every heartbeat tick.
     */
    private void initHeardBeatData() {
        String magicDa = "dalong";
        byte[] magicBuff = magicDa.getBytes();
        String messageBody = "{\"type\":\"heart\"}";
        byte[] jsonByteEncodeWithBase64 = Base64.encode(messageBody.getBytes(), 10);
        LogUtil.d(TAG, "加密后的json = %s,长度 = %d", new String(jsonByteEncodeWithBase64),
                jsonByteEncodeWithBase64.length);
        // Only the array size (4) of realSendNumbers is used; the four length bytes are written
        // below as fixed values.
        ByteBuffer realSendNumbers = ByteBuffer.allocate(4).putInt(jsonByteEncodeWithBase64.length).order(ByteOrder.LITTLE_ENDIAN);
        heardBeatData = ByteBuffer.allocate(realSendNumbers.array().length + 6 + jsonByteEncodeWithBase64.length);

        heardBeatData.put(magicBuff);
        heardBeatData.put((byte) 0x18);
        heardBeatData.put((byte) 0x00);
        heardBeatData.put((byte) 0x00);
        heardBeatData.put((byte) 0x00);
        heardBeatData.put(jsonByteEncodeWithBase64);
        LogUtil.d(TAG, "心跳包数据" + Arrays.toString(heardBeatData.order(ByteOrder.LITTLE_ENDIAN).array()));
    }

    /**
     * Running the wrapped runnable through super.run() means the log line appears only after the
     * task returns, that is, after Looper.loop() ends or the connect fails.
     */
    private class SocketThread extends Thread {
        public SocketThread(Runnable task) {
            super(task);
        }

        /**
         * Executes the wrapped TaskThread first, which blocks inside Looper.loop() for the life of
         * the connection.
         */
        @Override
        public void run() {
            super.run();
            LogUtil.d(TAG, "socket thread start");
        }

        @Override
        public synchronized void start() {
            super.start();
        }
    }

    /**
     * One instance runs per connection attempt on its own SocketThread; it opens the socket,
     * starts the reader, and then serves writes from its Looper.
     */
    private class TaskThread implements Runnable {
        private final IRelayEventEngine mSimpleCallback;

        public TaskThread(IRelayEventEngine callback) {
            this.mSimpleCallback = callback;
        }

        /**
         * Runs on the connection thread when a write fails. It drops pending writes and
         * heartbeats, then tears down before starting again; disconnect() nulls taskThread first,
         * so the interrupt does not hit the thread that start() creates. For the audience, the
         * callback is told and the on-mic and sync flags are reset, so the next sync goes out as a
         * reconnect.
         */
        public void onSocketDisconnect() {
            mReconnectState = true;
            resendCount++;//断开时 连接次数累加 最大三次
            mSendDataHandler.removeCallbacksAndMessages(null);
            disconnect();
            start(mSimpleCallback);
            if (mSimpleCallback != null && !mOwner) {
                App.execute(() -> mSimpleCallback.onServerDisconnect(false));
                mAudienceOnMic = false;//连接断开 重置上麦状态:仅观众执行重置操作
                mSyncFinish = false;//连接断开 重置同步状态
            }
        }

        @Override
        public void run() {
            try {
                // Blocks until the connection is made or fails.
                taskSocket = new Socket(host, port);
                LogUtil.d(TAG, "TaskThread connect socket");
            } catch (Exception e) {
                // A connection that cannot be opened counts toward reconnectCount and is retried
                // through start(), which gives up once the count reaches 3.
                reconnectCount++;
                disconnect();
                LogUtil.d(TAG, "SendGameAccountToServer connect error : 是不是refuse = %b " + e.getMessage(), e instanceof ConnectException);
                // A refused connection (ConnectException) is treated as the service being
                // released, and the handling is posted with App.execute.
                if (e instanceof ConnectException && !mSocketRefuseState) {
                    mSocketRefuseState = true;
                    App.execute(() -> {
                        // Only the audience side reacts: the view is told the service was
                        // released.
                        VoiceContract.View voiceView = SocialBridge.getInstance().getVoiceView();
                        if (voiceView != null && !mOwner) {
                            LogUtil.d(TAG, "socket refuse被认定为注销---");
                            voiceView.onServiceRelease();
                        }
                        if (!mOwner) {
                            Activity lastActivity = ActivityMgr.INST.getLastActivity();
                            if (lastActivity != null) {
                                // The owner's machine release is reported through ImKit unless the
                                // top activity's simple class name is GameStreamActivity.
                                boolean leftGameStream = TextUtils.equals(lastActivity.getClass().getSimpleName(), "GameStreamActivity");
                                if (!leftGameStream) {
                                    ImKit.getInstance().notifyOwnerMachineRelease();
                                }
                            }
                        }
                    });
                }
                start(mSimpleCallback);
                return;
            }
            // A successful open resets the connect counter, so each run of failures is counted
            // separately.
            reconnectCount = 0;
            isRunning = true;
            LogUtil.d(TAG, "TaskThread isRunning = true");
            try {
                bis = new BufferedInputStream(taskSocket.getInputStream());
                bos = new BufferedOutputStream(taskSocket.getOutputStream());
                // A Handler needs a Looper on this thread, and prepare() may be called only once
                // per thread.
                if (Looper.myLooper() == null) {
                    Looper.prepare();//循环队列的值：Looper中含有一个消息保存队列（MessageQueue）用于保存需要执行的关联线程的各个Handler发来的消息。
                    // 也就是说，当Looper所关联的线程需要执行某个操作时，便生成一个消息加入到其关联的Looper中的MessageQueue里面去，
                    // 而Handler因为与Looper相关联，因此也与MessageQueue相关联，所以当Handler发送了这个消息后 这个消息也会被保存到Looper中的MessageQueue里，
                    // 而这个关联的Looper则会遍历这个MessageQueue中所有的消息，当遍历到他所发的消息时候，就取出这个消息并执行。所以Handler就是通信桥梁。
                    // Looper也就是循环队列，使用prepare()创建Looper，loop()进行消息轮询。其本身是循环队列
                    LogUtil.d(TAG, "init looper");
                }
                // The reader starts before the Handler exists and reads from the bis assigned just
                // above.
                readThread = new ReadThread(mSimpleCallback);
                readThread.start();

                //刷新发送消息
                mSendDataHandler = new Handler(message -> {
                    //用于校验消息
                    if (message.what == 2) {//MSG_HEART
                        // A heartbeat message (what=2). After each successful write the next one
                        // is scheduled 3 s later, continuing the chain begun below; a failure
                        // triggers onSocketDisconnect.
                        try {
                            LogUtil.d(TAG, "heart enter");
                            bos.write(heardBeatData.array());
                            bos.flush();// 溢出冲刷 保证管道消息都在此刻被发送
                            LogUtil.d(TAG, "send heart success");
                            mSendDataHandler.sendMessageDelayed(Message.obtain(mSendDataHandler, 2), 3000);
                        } catch (Exception e) {
                            e.printStackTrace();
                            //发送数据时网络断开监听
                            LogUtil.d(TAG, "heart error--" + e.getMessage());
                            onSocketDisconnect();
                        }
                    } else if (message.obj != null) {
                        // A data message: the whole backing array of the posted frame is written,
                        // header included.
                        ByteBuffer sendData = (ByteBuffer) message.obj;//单次发送消息
                        try {
                            //用于发送消息
                            bos.write(sendData.array());
                            bos.flush();// 溢出冲刷 保证管道消息都在此刻被发送
                            LogUtil.d(TAG, "send data success");
                        } catch (Exception e) {
                            e.printStackTrace();
                            //发送数据时网络断开监听
                            onSocketDisconnect();
                        }
                    }
                    return true;
                });

                // The first heartbeat goes out 3 s after the connection is ready.
                mSendDataHandler.sendMessageDelayed(Message.obtain(mSendDataHandler, 2), 3000);

                // The callback learns that sends will now be delivered. resendCount is reset only
                // after setup, so setup failures keep accumulating.
                mSimpleCallback.initHandlerFinish(mReconnectState);
                LogUtil.d(TAG, "init looper loop notify handler with reconnect = %b", mReconnectState);
                resendCount = 0;
                // Blocks this thread, serving writes, until disconnect() or interruptThread()
                // quits the looper.
                Looper.loop();
            } catch (Exception e) {
                // A failure while creating the streams or the Handler, or while the loop runs,
                // counts as a failed send and restarts the connection.
                resendCount++;
                disconnect();
                start(mSimpleCallback);
                LogUtil.d(TAG, "SendGameAccountToServer Exception = " + e.getMessage());
            }
        }
    }

    /**
     * 创建通信任务
     */
    public void start(IRelayEventEngine callback) {
        // Every retry path goes through here, so this check is what ends a reconnect loop after
        // stopConnect or when the owner is not live.
        if (mExitState || !ownerLiveState()) {
            //避免因异常（空指针/网络断开等情况）无限重启
            LogUtil.d(TAG, "mExitState || 不在直播 不用重连");
            return;
        }
        LogUtil.d(TAG, "开始链接 reconnectCount = %d,resendCount = %d", reconnectCount, resendCount);
        /**
         * 重连超过3次 需销毁原始链接:1.socket 2.handler
         */
        if (reconnectCount >= 3 || resendCount >= 3) {
            // At 3 failures everything is torn down. interruptThread() resets resendCount to 0, so
            // the saved value is restored: resendCount 3 stays 3, letting onNetAvailable's check
            // match later.
            int failedSends = resendCount;
            disconnect();
            interruptThread();
            resendCount = failedSends;
            return;
        }

        // Each attempt gets a new thread and Looper; the previous ones were quit or interrupted by
        // disconnect().
        mSocketRefuseState = false;
        taskThread = new SocketThread(new TaskThread(callback));
        taskThread.start();
    }

    /**
     * Closing the socket ends the reader's blocked readFully with an exception, and quitting the
     * looper lets the connection thread leave Looper.loop().
     */
    private void disconnect() {
        closeSocket();
        if (mSendDataHandler != null) {
            mSendDataHandler.getLooper().quit();
        }
        if (null != taskThread) {
            taskThread.interrupt();
            this.taskThread = null;
        }
    }

    /**
     * 关闭socket
     */
    public void closeSocket() {
        // The field is nulled only when close succeeds, but isRunning is cleared either way, which
        // stops the reader loop and allows onNetAvailable to restart.
        if (taskSocket != null) {
            try {
                taskSocket.close();
                taskSocket = null;
            } catch (IOException e) {
                LogUtil.d(TAG, "close socket" + e.getMessage());
            }
        }
        isRunning = false;
        LogUtil.d(TAG, "closeSocket isRunning false with resendCount = %d", resendCount);
    }

    /**
     * 关闭线程
     */
    public void interruptThread() {
        // A full teardown: sync retries, queued writes and heartbeats, the looper, and the
        // heartbeat and reader threads.
        removeSyncCheck();
        if (mSendDataHandler != null) {
            mSendDataHandler.removeCallbacksAndMessages(null);
            mSendDataHandler.getLooper().quit();
            LogUtil.d(TAG, "mSendDataHandler remove callbacks");
        }
        interruptHeartThread();
        interruptReadThread();
        isRunning = false;
        resendCount = 0;//线程复位时 发送恢复为0
    }


    /**
     * 关闭读线程
     */
    private void interruptReadThread() {
        // Interrupting does not unblock a socket read by itself; the reader ends when the socket
        // closes or isRunning is false.
        if (null != readThread) {
            readThread.interrupt();
            this.readThread = null;
        }
    }

    /**
     * 关闭发送线程
     */
    private void interruptHeartThread() {
        if (null != heartThread) {
            heartThread.interrupt();
            this.heartThread = null;
        }
    }

    public boolean isOwner() {
        return mOwner;
    }

    /**
     * An owner is always sent as mic 0. The setter returns this so it can be chained with
     * setMicId.
     */
    public SendGameAccountToServer setOwner(boolean owner) {
        mOwner = owner;
        if (mOwner) {
            mMicId = 0;
        }
        return this;
    }

    public SendGameAccountToServer setMicId(int micId) {
        mMicId = micId;
        return this;
    }

    /**
     * 接受和处理服务器返回信息
     */
    private class ReadThread extends Thread {

        private final IRelayEventEngine mSimpleCallback;

        public ReadThread(IRelayEventEngine callback) {
            this.mSimpleCallback = callback;
        }

        @Override
        public void run() {
            // Each frame is read whole, its 10 header bytes and then its payload, however the
            // socket splits or joins frames. A longer payload grows the buffer.
            byte[] uaByte = new byte[1024];
            // Runs once per connection on its own thread and stops at the first exception, at end
            // of stream, or once isRunning is false.
            LogUtil.d(TAG, "ReadThread start success");
            try {
                while (bis != null && isRunning) {
                    // readFully blocks until exactly 10 bytes arrive and throws EOFException when
                    // the stream ends, which leaves the loop through the catch.
                    new DataInputStream(bis).readFully(uaByte, 0, 10);
                    // The header is copied into a little-endian buffer so the length at offset 6
                    // can be read as a short.
                    final ByteBuffer uaBuffer = ByteBuffer.allocate(uaByte.length + 1).order(ByteOrder.LITTLE_ENDIAN);
                    uaBuffer.put(uaByte);
                    uaBuffer.position(0);

                    //用于接收消息
                    LogUtil.d(TAG, "长连接回复-------");
                    byte[] readHeaderBytes = Arrays.copyOfRange(uaByte, 0, 6);
                    String sTag = new String(readHeaderBytes);
                    // A frame that does not start with "dalong" ends this thread, not just the
                    // current frame.
                    if (!TextUtils.equals(sTag, "dalong"))
                        return; //协议头不符 结束读取

                    //返回长度
                    int length = uaBuffer.getShort(6);
                    // Only bytes 6 and 7 form the length; bytes 8 and 9 are ignored. For example,
                    // 0x2C,0x01 gives 300. A 1500-byte payload grows the array to 1510 bytes, and
                    // it stays that size for later frames.
                    if (length + 10 > uaByte.length) uaByte = Arrays.copyOf(uaByte, length + 10);
                    new DataInputStream(bis).readFully(uaByte, 10, length);

                    byte[] jsonByResult = Arrays.copyOfRange(uaByte, 10, length + 10);
                    String backResult = new String(Base64.decode(jsonByResult, 10));
                    LogUtil.d(TAG, "socket 返回数据 = %s", backResult);
                    // A frame whose JSON has no type, or whose type is not handled below, is
                    // skipped and reading continues.
                    RelaySocketBean backResultVo = JsonUtil.fromJson(backResult, RelaySocketBean.class);

                    //根据收到的消息类型 判断后续处理逻辑
                    if (backResultVo != null && !TextUtils.isEmpty(backResultVo.getType())) {
                        switch (backResultVo.getType()) {
                            case "forgo.control":
                                // Most callbacks are posted with App.execute, while "off.mike" and
                                // "destroy.room" call stopConnect and onDestroyClient directly on
                                // this reader thread.
                                App.execute(mSimpleCallback::onAudienceForgoControl);
                                break;
                            case "update.room":
                                RelaySocketBean.RelaySocketUpdateBean updateBean = JsonUtil.fromJson(backResult,
                                        RelaySocketBean.RelaySocketUpdateBean.class);
                                if (updateBean != null) {
                                    App.execute(() -> {
                                        boolean relay = updateBean.isRelay();
                                        if (mOwner && mVoiceView != null) {
                                            LogUtil.d(TAG, "房主更新房间---控制系统 = %b,当前 = %b,info里面 = %b", relay, mRelayEnable,
                                                    mVoiceView.getRoomInfo().getReplay_status() == 1);
                                        }
                                        // The posted task reads the relay state from the room info
                                        // when it runs. If the server's flag differs on the
                                        // owner's first update, the local state is sent to the
                                        // server.
                                        mRelayEnable = mVoiceView != null && mVoiceView.getRoomInfo().getReplay_status() == 1;
                                        if (relay != mRelayEnable && mOwner && mOwnerFirstConnect) {
                                            //如果连接状态不同：且当前是主播状态：对底层进行调用
                                            mOwnerFirstConnect = false;
                                            dispatchRelayOpenState(mRelayEnable);
                                        } else {
                                            mOwnerFirstConnect = false;
                                        }
                                        mSimpleCallback.updateRoom(updateBean, mReconnectState);
                                    });
                                    LogUtil.d(TAG, " receive update");
                                }
                                // After the first update following a reconnect, later syncs go out
                                // as normal connections (connect=1) and the audience's automatic
                                // applyControl is no longer suppressed.
                                if (mReconnectState) mReconnectState = false;
                                break;
                            case "off.mike":
                                LogUtil.d(TAG, "下麦成功----");
                                // stopConnect closes the socket and clears isRunning, so this loop
                                // ends after the current frame.
                                stopConnect();//关闭线程/socket
                                mSimpleCallback.onDestroyClient();
                                break;
                            case "retract.control":
                                App.execute(mSimpleCallback::retractControl);
                                break;
                            case "syn.data":
                                // Stops the audience retry chain at its next run. The owner stores
                                // the room id under "relay_normal" in SPUtils.
                                mSyncFinish = true;//服务端同步完成
                                if (mOwner) {
                                    SPUtils.put("relay_normal", "" + mVoiceView.getRoomId());
                                } else {//观众同步 非重连时同步后需要触发申请控制权
                                    // An audience member requests control automatically only on a
                                    // normal connection, not on a reconnect.
                                    if (!mReconnectState) {
                                        applyControl();
                                    }
                                }
                                break;
                            case "destroy.room":
                                LogUtil.d(TAG, "通信断开房间");
                                stopConnect();//关闭线程/socket
                                mSimpleCallback.onDestroyClient();
                                if (mOwner) {
                                    // Clearing "relay_normal" records that the relay for this room
                                    // has ended.
                                    SPUtils.put("relay_normal", "");//销毁标识
                                }
                                break;
                            case "process.control"://接受到这个类型时 可以转让
                                TransferControlBean transferControlBean = JsonUtil.fromJson(backResult, TransferControlBean.class);
                                if (transferControlBean != null) {
                                    //状态每次操作过后立即清除
                                    String tempUserId = mTransferControlUid;
                                    mTransferControlUid = "";
                                    transferControlBean.setUserId(tempUserId);//使用本地记录的转让人id
                                    App.execute(() -> mSimpleCallback.receiveTransferControl(transferControlBean));
                                }
                                break;
                            default:
                                break;
                        }
                        LogUtil.d(TAG, "通信 success");
                    }
                }
            } catch (Exception e) {
                // The reader never reconnects by itself. A dropped connection is detected when the
                // next write or heartbeat fails on the Handler thread.
                LogUtil.d(TAG, "SendGameAccountToServer ReadThread IOException = " + e.getMessage() +
                        " , " + e.toString());
            }
        }
    }
}
