/*
 * Runs the IP-client WebSocket session on its own wrapper, registered as that wrapper's stub.
 * Outgoing text is AES-encrypted and prefixed with a 4-byte length. Incoming binary frames have
 * those 4 bytes stripped, are decrypted, and are then parsed as JSON into a map keyed by push
 * type. After each open, handleConnect starts a thread that wakes every 30 s and, depending on the
 * close code from onClseInBackground and on send timing, either sends a heartbeat or reconnects to
 * the stored IP. connect always tears down the previous socket and thread first.
 */
package com.lornelia.base.communication.websocket.business;

import android.text.TextUtils;

import com.lornelia.base.communication.websocket.AbstractWebSocketHandleStub;
import com.lornelia.dlbaselib.util.AesCipher;
import com.lornelia.dlbaselib.util.JsonUtils;
import com.lornelia.gamestream.core.utils.GSLog;
import com.lornelia.gamestream.core.widget.messageview.RadioMsgHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.net.Proxy;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.HashMap;

import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.WebSocket;

import okio.ByteString;

public class WebSocketHandle extends AbstractWebSocketHandleStub {

    public static final String MSG_TYPE_START_TIMESLOT = "push_starttimeslot";
    /**
     * 推送系统消息的反馈,如开始计时,结束计时,余额不足，vip过期
     */
    public static final String MSG_TYPE_PUSH_RADIO = "push-radio";
    /**
     * 未使用的服务免费时长过期通知
     */
    public static final String MSG_TYPE_FREE_EXPIRED = "free_expired";
    /**
     * VIP即将过期通知
     */
    public static final String MSG_TYPE_USED_WILL_DUE = "used_will_become_due";
    /**
     * VIP到期通知
     */
    public static final String MSG_TYPE_VIP_EXPRIPED = "vip_expired";

    /**
     * 余额不足最后一分钟通知
     */
    public static final String MSG_LAST_MIN_RECHARGE = "last_min_recharge"; //余额不足最后一分钟通知

    public static final String MSG_TYPE_RECHARGE_GUIDE = "recharge_guide"; //用户充值提示

    public static final String MSG_TYPE_TIMESLOT_END = "push_endtimeslot"; //计时结束

    public static final String MSG_TYPE_YOUTH_MODEL = "push_youthModel"; // 青少年模式计时推送

    private static final int HEART_INTERVAL_TIME = 30000;

    /**
     * Milliseconds allowed between the last heartbeat attempt and the last accepted send; a larger
     * gap makes needReconnect return true.
     */
    private static final int KEEP_ALIVE_TIME_OUT = 180000;

    private static final int RECONNECT_COUNT = 6;

    private static final String KEEP_ALIVE_DATA = "{\"cmd\":\"heart\",\"data\":{},\"ext\":{}}";
    /**
     * 一滚数据消息回复
     */
    private static final String REPLY_MSG_ID_DATA = "{\"cmd\":\"rollAck\", \"data\":{}, \"ext\":{\"msgId\":%s}}";

    private static final String TAG = "websocket" + "Handle ";

    private static final int LENGTH_COUNT = 4;

    private boolean isRunning = false;

    /**
     * Holds the last code passed to onClseInBackground. handleConnect resets it to 0, so a new
     * connection starts on the heartbeat branch.
     */
    private int mCloseCode;

    private String mConnectIp;

    private Thread mKeepAliveThread;

    /**
     * Every send the wrapper accepts sets this to the current time, and
     * resetLastReceiveKeepAliveTime sets it to 0.
     */
    private long mLastReceiveKeepAliveTime;

    private long mLastSendKeepAliveTime;

    private int mReconectCount;

    private WebSocketClientWrapperIp mWebSocketClientWrapper;

    /**
     * Setting the stub first runs initListener once, here. With retryOnConnectionFailure(false),
     * OkHttp does not retry a failed connection itself. Release builds pass Proxy.NO_PROXY so any
     * system proxy is bypassed.
     */
    public WebSocketHandle() {
        mWebSocketClientWrapper = new WebSocketClientWrapperIp();
        mWebSocketClientWrapper.setWebSocketHandleStub(this);
        OkHttpClient okhttpClient;

        if (GSLog.mIsDebug) {
            okhttpClient = new OkHttpClient.Builder()
                    .retryOnConnectionFailure(false)
                    .build();
        } else {
            okhttpClient = new OkHttpClient.Builder()
                    .retryOnConnectionFailure(false)
                    .proxy(Proxy.NO_PROXY)
                    .build();
        }
        mWebSocketClientWrapper.initOkhttpClient(okhttpClient);
    }

    private void send(String msg) {
        GSLog.info(TAG + "send msg = " + msg);
        msg = AesCipher.encrypt(msg);
        // The frame holds msg.length() as a big-endian int followed by the bytes of msg. For
        // example, a 24-character ciphertext makes a 28-byte buffer whose first four bytes hold
        // 24.
        ByteBuffer byteBuffer = ByteBuffer.allocate(msg.length() + LENGTH_COUNT);
        byteBuffer.putInt(msg.length());
        byteBuffer.put(msg.getBytes());
        boolean isConnect = mWebSocketClientWrapper.send(ByteString.of(byteBuffer.array()));
        GSLog.info(TAG + "send isConnect = " + isConnect);
        // A failed send leaves the timestamp unchanged, so the gap that needReconnect measures
        // keeps growing.
        if (isConnect) {
            mLastReceiveKeepAliveTime = System.currentTimeMillis();
        }
    }

    /**
     * msgId is inserted without quotes, so a msgId of 42 gives "msgId":42.
     */
    private void sendReplyMsg(String msgId) {
        GSLog.info(TAG + "sendReplyMsg : " + String.format(REPLY_MSG_ID_DATA, msgId));
        send(String.format(REPLY_MSG_ID_DATA, msgId));
    }

    private void startKeepAliveThread() {
        // disConnect nulls the thread, so each connection builds a new thread here.
        if (mKeepAliveThread == null) {
            mKeepAliveThread = new Thread() {
                @Override
                public void run() {
                    while (isRunning) {
                        try {
                            Thread.sleep(HEART_INTERVAL_TIME);
                        } catch (InterruptedException ignored) {
                            break;
                        }
                        // If the socket is already connected, the close-code branch does nothing
                        // on this pass.
                        int closeCode = mCloseCode;
                        // closed with an error status: reconnect once, then leave the loop
                        if (closeCode == 8 || closeCode == 7) {
                            boolean isConnect = mWebSocketClientWrapper.isConnected();
                            if (!isConnect) {
                                // After six reconnects here with no heartbeat pass between them,
                                // the next pass stops the thread instead of reconnecting.
                                if (mReconectCount >= RECONNECT_COUNT) {
                                    isRunning = false;
                                    GSLog.info(TAG + " connect beyond max reconnect count");
                                    break;
                                }
                                GSLog.info(TAG + " HTTP_STATUS_ERROR websocket reconnecting......" + closeCode);
                                // connect calls disConnect, which clears isRunning and interrupts
                                // this same thread, so the loop must end here. The next open
                                // starts a fresh thread through handleConnect.
                                connect(mConnectIp);
                                mReconectCount++;
                                break;
                            }

                        } else {
                            if (mWebSocketClientWrapper.hasConnected()) {
                                // Example: one send is accepted at time T, and the heartbeats that
                                // follow all fail. At T+210 s the gap is 210 000 ms, which exceeds
                                // 180 000, so the pass after the seventh failed heartbeat
                                // reconnects.
                                if (needReconnect()) {
                                    connect(mConnectIp);
                                    GSLog.info(TAG + " needReconnect websocket reconnecting......" + closeCode);
                                    break;
                                } else {
                                    sendKeepAliveMessage();
                                    // The count resets whether or not the heartbeat send was
                                    // accepted.
                                    mReconectCount = 0;
                                }
                            }
                        }
                    }
                }
            };
            mKeepAliveThread.setName("keepAliveThread");
        }

        if (!isRunning || !mKeepAliveThread.isAlive()) {
            isRunning = true;
            mKeepAliveThread.start();
        }
    }

    public void connect(String ip) {
        // Tearing down first stops the old socket and its keep-alive thread. The stored IP lets
        // the keep-alive loop reconnect to the same address.
        disConnect();

        mConnectIp = ip;
        mWebSocketClientWrapper.connect(WebSocketHelper.getWssUrl(ip));
        GSLog.info(TAG + "connect wssUrl : " + WebSocketHelper.getWssUrl(ip));
    }

    public void disConnect() {
        GSLog.info(TAG + "websocket disconnect");
        mWebSocketClientWrapper.disConnect();
        resetLastReceiveKeepAliveTime();
        // isRunning is cleared before the interrupt, so a thread woken from sleep leaves the loop.
        isRunning = false;
        if (mKeepAliveThread != null) {
            mKeepAliveThread.interrupt();
        }
        mKeepAliveThread = null;
    }

    public WebSocketClientWrapperIp getWebSocketClientWrapper() {
        return mWebSocketClientWrapper;
    }

    @Override
    public void handleConnect(WebSocket webSocket, Response response) {
        GSLog.info(TAG + "handleConnect");
        super.handleConnect(webSocket, response);
        startKeepAliveThread();
        // The thread sleeps 30 s before it first reads mCloseCode, so that read sees this reset.
        mCloseCode = 0;
    }

    public boolean needReconnect() {
        GSLog.info(TAG + " websocket keepAlive diffTime " + (mLastSendKeepAliveTime - mLastReceiveKeepAliveTime));
        // Returns false while the receive time is 0, that is, after disConnect and before any send
        // is accepted.
        return mLastReceiveKeepAliveTime != 0
                && Math.abs(mLastSendKeepAliveTime - mLastReceiveKeepAliveTime) > KEEP_ALIVE_TIME_OUT;
    }

    @Override
    public HashMap<String, Object> onClseInBackground(int code) {
        GSLog.info(TAG + "onClseInBackground code = " + code);
        mCloseCode = code;
        return null;
    }

    @Override
    public HashMap<String, Object> preProcessMessage(String originalData) {
        GSLog.info(TAG + "preProcessMessage0 \uff1aoriginalData = " + originalData);

        HashMap<String, Object> result = new HashMap<>();
        WebSocketBean bean = JsonUtils.fromJsonOrNull(originalData, WebSocketBean.class);
        if (bean != null) {
            if ("invalid".equals(bean.getCmd())) {
                // The keep-alive thread is not stopped here. Because hasConnected turns false, its
                // heartbeat branch goes idle.
                mWebSocketClientWrapper.disConnect();
                return result;
            }
            // Every message with an ext block is acknowledged before its payload is examined,
            // unless its msgId is the string "0".
            if (bean.getExt() != null && !"0".equals(bean.getExt().getMsgId())) {
                sendReplyMsg(bean.getExt().getMsgId());
            }
            if(bean.getData()==null|| bean.getData().getPackageX() == null){
                return result;
            }
        } else {
            return result;
        }
        String payload = bean.getData().getPackageX().toString();
        GSLog.info(TAG + "preProcessMessage payload = " + payload);
        try {
            // The package object is converted back to text with toString and then parsed a second
            // time.
            RadioMsgHelper.MessagBean messagBean = new Gson().fromJson(payload,
                    new TypeToken<RadioMsgHelper.MessagBean>() {
            }.getType());
            if (messagBean != null && !TextUtils.isEmpty(messagBean.getType())) {
                // Each known type is stored under its own type string, so the map holds at most
                // one entry. An unknown or blank type, or a parse exception, leaves the map empty.
                switch (messagBean.getType()) {
                    case MSG_TYPE_PUSH_RADIO:
                        result.put(MSG_TYPE_PUSH_RADIO, messagBean);
                        break;
                    case MSG_TYPE_RECHARGE_GUIDE:
                        result.put(MSG_TYPE_RECHARGE_GUIDE, messagBean);
                        break;
                    case MSG_TYPE_TIMESLOT_END:
                        result.put(MSG_TYPE_TIMESLOT_END, messagBean);
                        break;
                    case MSG_TYPE_FREE_EXPIRED:
                        result.put(MSG_TYPE_FREE_EXPIRED, messagBean);
                        break;
                    case MSG_TYPE_VIP_EXPRIPED:
                        result.put(MSG_TYPE_VIP_EXPRIPED, messagBean);
                        break;
                    case MSG_TYPE_USED_WILL_DUE:
                        result.put(MSG_TYPE_USED_WILL_DUE, messagBean);
                        break;
                    case MSG_LAST_MIN_RECHARGE:
                        result.put(MSG_LAST_MIN_RECHARGE, messagBean);
                        break;
                    case MSG_TYPE_START_TIMESLOT:
                        result.put(MSG_TYPE_START_TIMESLOT, messagBean);
                        break;
                    case MSG_TYPE_YOUTH_MODEL:
                        result.put(MSG_TYPE_YOUTH_MODEL, messagBean);
                        break;
                }
            }
        } catch (Exception e) {
            GSLog.info(TAG + "preProcessMessage exception : " + e.getMessage());
        }

        return result;
    }

    @Override
    public HashMap<String, Object> preProcessMessage(ByteString byteString) {
        GSLog.info(TAG + "preProcessMessage1 : " + byteString);
        byte[] bytes = byteString.toByteArray();
        // The length prefix is skipped without being read. A frame shorter than 4 bytes makes
        // copyOfRange throw.
        String deData = new String(Arrays.copyOfRange(bytes, LENGTH_COUNT, bytes.length));
        deData = AesCipher.decrypt(deData);
        return preProcessMessage(deData);
    }

    public void resetLastReceiveKeepAliveTime() {
        mLastReceiveKeepAliveTime = 0L;
    }

    public void sendKeepAliveMessage() {
        send(KEEP_ALIVE_DATA);
        // The send time is stamped after every attempt, so failed heartbeats widen the gap that
        // needReconnect checks.
        mLastSendKeepAliveTime = System.currentTimeMillis();
    }
}
