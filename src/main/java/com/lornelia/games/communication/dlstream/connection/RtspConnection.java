/*
 * Drives a WebSocket control channel for a game stream. connect builds the ws URL and a listener;
 * once the socket opens, the listener runs a fixed handshake of conn, initStateSync,
 * resolutionListGet and resolutionConfirm, each sent only after the previous reply reports result
 * 200. Progress is kept in stage, reported through RtspListener.onStatus with elapsed time, and
 * mapped to an error code when the socket closes or fails. A heartbeat timer and a reconnect timer
 * share the socket, clientId and flags with OkHttp callback threads and caller threads. A failed
 * step calls reconnect, which drops the socket and reports onError every 5 s until a new socket
 * opens or disConnect runs.
 */
package com.lornelia.games.communication.dlstream.connection;

import android.text.TextUtils;

import com.evvovia.base.communication.dlstream.http.GStreamAppSub;
import com.lornelia.base.components.AppInfo;
import com.lornelia.base.util.eventbus.org.greenrobot.EventBus;
import com.lornelia.games.communication.dlstream.StreamConfig;
import com.lornelia.games.communication.dlstream.rstp.io.data.RtspBitrateChangeRes;
import com.lornelia.games.communication.dlstream.rstp.io.data.RtspClipboardReq;
import com.lornelia.games.communication.dlstream.rstp.io.data.RtspCommonReq;
import com.lornelia.games.communication.dlstream.rstp.io.data.RtspNegotiateReq;
import com.lornelia.games.communication.dlstream.rstp.io.data.RtspReq;
import com.lornelia.games.communication.dlstream.rstp.io.data.RtspRes;
import com.lornelia.games.communication.dlstream.rstp.io.data.RtspRoomReq;
import com.lornelia.games.communication.dlstream.rstp.io.data.RtspRoomRes;
import com.lornelia.gamestream.core.bean.event.ForceDisconnectEvent;
import com.lornelia.gamestream.core.utils.GSLog;
import com.lornelia.gamestream.core.utils.GsonUtil;
import com.lornelia.gamestream.core.utils.LogToFile;

import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import gamestream.res.lookup.util.ResourceLookup;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

/**
 * RTSP连接客户端
 */
public class RtspConnection {
    /**
     * Volatile because caller threads, timer threads and OkHttp callbacks all replace or null it;
     * while it is null, sendMessage drops every message.
     */
    private volatile WebSocket socket;
    /**
     * Repeating task made by reconnect; cancelReconnect clears it along with reconnectTimer, and
     * onOpen calls that, which ends the retry loop.
     */
    private TimerTask reconnectTask;
    private TimerTask heartbeatTask;

    /**
     * Created fresh in connect, but it gets the clientId and is serialized into heartbeatJson only
     * when resolutionConfirm succeeds; while heartbeatJson is null, sendMessage skips it, though
     * the timeout check still runs.
     */
    private RtspCommonReq heartbeatReq;
    private String heartbeatJson;

    private Timer reconnectTimer;
    private Timer heartbeatTimer;

    /**
     * connected and connecting make connect ignore a second call while a socket is open or
     * opening; the listener clears both on close or failure.
     */
    private boolean connected;
    private boolean connecting;
    /**
     * 判断是否是主动断开Socket，如果是，不进行重连操作
     */
    private boolean disconnecting;
    /**
     * Time of the last heartbeat reply, or of startHeartbeat; the heartbeat task measures its 15 s
     * timeout from it.
     */
    private long lastHeartbeatTime;
    private RtspListener callback;
    private GStreamAppSub appSub;
    /**
     * Taken from the conn reply but handed to onSessionId only after resolutionConfirm succeeds.
     */
    private volatile String sessionId;
    /**
     * Last client id from a successful reply; common, clipboard and heartbeat requests carry it,
     * so on a new instance it is 0 until the first conn reply.
     */
    private int clientId;
    /**
     * Set by failing steps and by setErrorCodeByStage; the reconnect task overwrites it with 1014
     * before calling onError.
     */
    private int errorCode = 0;
    private String host;
    private WebSocketListener socketListener;
    /**
     * Start of the current stage; notifyStatus reports the time since it and restarts it.
     */
    private long stageStartTime;
    /** 当前进行到的阶段 */
    private int stage;
    /**
     * 码率，分辨率 改变信令 配置
     */
    private StreamConfig streamConfig;
    /**
     * 多路交互等配置
     */
    private boolean multiConnEnabled;


    /**
     * 建立连接时的第一次发送消息
     */
    private void sendConnRequest(){
        // Called from onOpen as the first handshake step. It recomputes multiConnEnabled from the
        // app's multi-room data, which sendInitStateSync reads next to choose the video code;
        // without that data allowMultiConn is sent as 0 and multi-connection stays off.
        stage = 2;
        GSLog.info("RtspConnection doRtsp0 ");
        LogToFile.d("RtspConnection ", "doRtsp0 ");
        RtspReq tempReq = new RtspReq();
        tempReq.setClientChannel("tt");
        tempReq.setClientId(clientId);
        tempReq.setClientType(1);
        tempReq.setCpboardShare(0);
        tempReq.setMultiVersion(1);
        tempReq.setClientVersion(1);
        tempReq.setType("conn");
        multiConnEnabled = false;
        if (appSub != null && appSub.getMultiRoomBean() != null) {
            GSLog.info("RtspConnection  doRtsp11 setAllowMultiConn " +appSub.getMultiRoomBean().getAllowMulticonn());
            tempReq.setMulti(appSub.getMultiRoomBean().getMultiBean());
            tempReq.setAllowMultiConn(appSub.getMultiRoomBean().getAllowMulticonn());
        }else {
            GSLog.info("RtspConnection  doRtsp22 setAllowMultiConn 0 ");
            tempReq.setAllowMultiConn(0);
        }
        // Any nonzero allowMultiConn, not only 1, turns multi-connection on.
        if (tempReq.getAllowMultiConn() != 0) {
            multiConnEnabled = true;
        }
        sendMessage(GsonUtil.getGson().toJson(tempReq));
        GSLog.info("RtspConnection doRtsp1 mEnableAllowMulti = " + multiConnEnabled);
        LogToFile.d("RtspConnection ", "doRtsp1 ");
    }

    /**
     * 请求分辨率列表
     */
    private void requestResolutionList(){
        // The resolutionListGet reply leads straight to confirmResolution; the list contents are
        // not read by the handler.
        stage = 4;
        sendCommonReq("resolutionListGet",0,0);
    }

    /**
     * 确认选用某个分辨率
     */
    private void confirmResolution(){
        stage = 5;
        // Width and height come from the StreamConfig given to connect and travel as val1 and
        // val2; connect stores streamConfig before any socket opens, so it is set by this point.
        sendCommonReq("resolutionConfirm",streamConfig.getWidth(),streamConfig.getHeight());
    }

    /**
     * 根据阶段设置连接失败的错误原因
     */
    private void setErrorCodeByStage(){
        // Called only from onClosed and onFailure, so the code names the stage that was in
        // progress: a drop while waiting for the initStateSync reply (stage 3) gives 1004, a drop
        // after the handshake (stage 6) gives 1015, and any stage outside 1 to 6 gives 1012.
        GSLog.info("-doSetErrorCode-> mCurrentStage = " + stage);
        switch (stage){
            case 1:
                errorCode = 1001;
                break;
            case 2:
                //doRtsp1中的信令请求失败
                errorCode = 1002;
                break;
            case 3:
                // initStateSync信令请求失败
                errorCode = 1004;
                break;
            case 4:
                errorCode = 1006;
                break;
            case 5:
                errorCode = 1008;
                break;
            case 6:
                errorCode = 1015;
                break;
            default:
                errorCode = 1012;
                break;
        }
    }
    /**
     * 开启心跳定时器定时发送心跳数据包
     */
    private synchronized void startHeartbeat() {
        // Cancelling first keeps a single heartbeat timer when onOpen runs again for a new socket.
        cancelHeartbeat();

        heartbeatTask = new TimerTask() {
            @Override
            public void run() {
                GSLog.info("send heartbeat");
                // Heartbeat replies refresh lastHeartbeatTime in onMessage. With ticks every 5 s
                // from t=0 and no reply, the first tick that sees more than 15000 ms elapsed, at
                // 15 s or 20 s, calls reconnect.
                if (System.currentTimeMillis() - lastHeartbeatTime > 15000L) {
                    GSLog.info("HeartBeat timeout ");
                    errorCode = 1013;
                    GSLog.info("RtspConnection conn conn Rtsp里触发重连回调9");
                    reconnect();
                    return;
                }
                // On a fresh instance heartbeatJson is null until resolutionConfirm succeeds, and
                // sendMessage skips null text, so early ticks only check the timeout.
                sendMessage(heartbeatJson);
            }
        };
        // A daemon timer, so it does not keep the JVM alive.
        heartbeatTimer = new Timer(true);
        // Reset before scheduling because the first run has no delay; a stale or zero value would
        // trip the timeout at once.
        lastHeartbeatTime = System.currentTimeMillis();
        heartbeatTimer.schedule(heartbeatTask, 0L, 5000L);
    }
    private void createSocket() {
        // A new client for each socket, with 5 s connect, read and write timeouts and no automatic
        // retry, so failures reach onFailure and go through this class's own reconnect path.
        OkHttpClient okClient = new OkHttpClient.Builder()
                .connectTimeout(5L, TimeUnit.SECONDS)
                .readTimeout(5L, TimeUnit.SECONDS)
                .writeTimeout(5L, TimeUnit.SECONDS)
                .retryOnConnectionFailure(false)
                .build();
        GSLog.info("conn conn gamestream-common-c111 socket 打开链接");
        // newWebSocket connects in the background and reports through socketListener, which
        // connect builds before calling here.
        socket = okClient.newWebSocket(new Request.Builder().url(host).build(), socketListener);
    }

    /**
     * 取消心跳定时器
     */
    private void cancelHeartbeat() {
        // Nulling both makes this a no-op on repeat calls, so startHeartbeat, reconnect and
        // disConnect can all call it.
        if (heartbeatTask != null) {
            heartbeatTask.cancel();
            heartbeatTask = null;
        }
        if (heartbeatTimer != null) {
            heartbeatTimer.cancel();
            heartbeatTimer = null;
        }
    }

    /**
     * 取消重连定时任务
     */
    private synchronized void cancelReconnect() {
        if (reconnectTask != null) {
            reconnectTask.cancel();
            reconnectTask = null;
        }
        if (reconnectTimer != null) {
            reconnectTimer.cancel();
            reconnectTimer = null;
        }
    }

    /**
     * 关闭Socket，并每5秒通知回调进行重连
     */
    private synchronized void reconnect() {
        // disConnect sets disconnecting first, so the close and failure callbacks it causes do not
        // start a retry loop.
        if (disconnecting) {
            GSLog.info("RtspConnection conn conn Rtsp里触发重连 return doDisconnect = " + disconnecting);
            return;
        }
        cancelHeartbeat();
        cancelReconnect();
        // disconnecting is false here, so closeSocket cancels the socket rather than closing it
        // gracefully.
        closeSocket("Anormalclosure");
        reconnectTask = new TimerTask() {
            @Override
            public void run() {
                // Each tick, the first at once and then every 5 s, closes any socket still held,
                // reports 1014 through onError, resets stage to 1 and reports the connecting
                // status; it opens no socket itself and keeps firing until cancelReconnect runs
                // from onOpen or disConnect.
                closeSocket("Anormalclosure");
                errorCode = 1014;
                if (callback != null) {
                    GSLog.info("RtspConnection conn conn Rtsp里触发重连回调");
                    callback.onError(errorCode);
                }
                stageStartTime = System.currentTimeMillis();
                stage = 1;
                notifyStatus(AppInfo.getContext().getString(ResourceLookup.getStringId(AppInfo.getContext(), "dl_connect")));
            }
        };
        reconnectTimer = new Timer(true);
        reconnectTimer.schedule(reconnectTask, 0L, 5000L);
    }

    /**
     * 重连
     */
    public void resetConn(){
        // Asks the server over the current socket to reset with a connReset common request; no
        // local state changes.
        sendCommonReq("connReset",0,0);
    }

    /**
     * 放弃控制权
     */
    public void forgoControl() {
        // Room control requests are serialized from RtspRoomReq types; replies of these types come
        // back through onCommand as raw JSON.
        RtspRoomReq.ForgoControl req = new RtspRoomReq.ForgoControl();
        sendMessage(GsonUtil.getGson().toJson(req));
    }


    /** Whether disConnect has closed the control connection. */
    public boolean isDisConnected() {
        // connect sets this back to false.
        return disconnecting;
    }

    /**
     * Valid once sendConnRequest has run for the current socket.
     */
    public boolean isMultiConnEnabled() {
        return multiConnEnabled;
    }

    public void startRelay() {
        RtspRoomReq.StartRelay req = new RtspRoomReq.StartRelay();
        sendMessage(GsonUtil.getGson().toJson(req));
        // The local relay flag changes right after sending, without waiting for the server's
        // startRelay reply.
        setRelay(true);
    }

    public void stopRelay() {
        RtspRoomReq.StopRelay req = new RtspRoomReq.StopRelay();
        sendMessage(GsonUtil.getGson().toJson(req));
        setRelay(false);
    }

    public void updateRoom() {
        RtspRoomReq.UpdateRoom req = new RtspRoomReq.UpdateRoom();
        sendMessage(GsonUtil.getGson().toJson(req));
    }
    public void requestIdr() {
        GSLog.info("-doRequestIdr-> ");
        sendCommonReq("iFrameReq",0,0);
    }
    /**
     * Sent after a conn reply with result 200 and a nonempty sessionId. Video code 3 is chosen
     * only when the config asks for HDR and multi-connection is off; if either fails the code is
     * 2.
     */
    private void sendInitStateSync(int clientId){
        stage = 3;
        RtspNegotiateReq req = new RtspNegotiateReq();
        req.setAudioChannels(1);
        req.setBitrate(streamConfig.getTimeout() / 1000);
        req.setCapslock(0);
        req.setNumlock(0);
        req.setFps(streamConfig.getFrameRate());
        req.setClientId(clientId);
        if (streamConfig.isHdr()&&!multiConnEnabled){
            req.setVideoCode(3);
        }else {
            req.setVideoCode(2);
        }
        req.setSampleRate(1);
        req.setEncodeWidth(streamConfig.getWidth());
        req.setEncodeHeight(streamConfig.getHeight());
        req.setType("initStateSync");
        sendMessage(GsonUtil.getGson().toJson(req));
    }
    /**
     * Order matters: disConnect nulls the socket, after which sendMessage would drop connClose.
     */
    public void close() {
        sendCommonReq("connClose", 0, 0);
        disConnect();
    }
    private void closeSocket(String reason){
        if (socket != null) {
            GSLog.info("conn conn gamestream-common-c111 主动closeSocket");
            // A deliberate disconnect closes after what is queued (close's connClose); cancel would drop it.
            if (disconnecting) socket.close(1000, reason); else socket.cancel();
            // Later sendMessage calls do nothing until createSocket makes a new socket.
            socket = null;
        }
    }
    private void sendMessage(String msg){
        LogToFile.d("RtspConnection ", "sendMessage " + msg);
        if (socket != null) {
            // Null or empty text is skipped; the log shows whether OkHttp accepted the message
            // into its send queue.
            if (!TextUtils.isEmpty(msg)) {
                GSLog.info("RtspConnection sendMessage " + msg + " ,ret = " + socket.send(msg));
            }
        }
    }
    public void connect(String ip, int port, String roomId, StreamConfig config, GStreamAppSub appSub) {
        GSLog.info("RtspConnection conn conn connect " + ip);
        // Calls made while a socket is open or opening are ignored, including their new config and
        // appSub.
        if (connected || connecting) {
            GSLog.info("RtspConnection conn conn 状态判断： connected = " + connected + " ,connecting = " + connecting);
            return;
        }
        this.streamConfig = config;
        this.appSub = appSub;
        // The room id travels as the sessionKey query value, so the log lines below print only ip
        // and port.
        host = String.format(Locale.ENGLISH, "ws://%s:%d/?sessionKey=%s", ip, port, roomId);
        // 不输出sessionKey
        GSLog.info("RtspConnection -connect -> mHost " + ip + ":" + port);
        GSLog.info("RtspConnection conn conn connect host: " + ip);

        heartbeatReq = new RtspCommonReq();
        heartbeatReq.setType("heartbeat");

        // Clearing disconnecting lets reconnect run again after an earlier disConnect.
        disconnecting = false;
        connecting = true;
        GSLog.info("RtspConnection conn conn connecting = " + connecting);
        socketListener = new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                super.onOpen(webSocket, response);
                // Opening ends any retry loop and starts heartbeats before the first handshake
                // request, so the 15 s heartbeat limit runs from here unless a heartbeat message
                // arrives.
                stageStartTime = System.currentTimeMillis();
                connected = true;
                connecting = false;
                cancelReconnect();
                startHeartbeat();
                GSLog.info("RtspConnection conn conn onOpen");
                LogToFile.d("RtspConnection ", "onOpen");
                sendConnRequest();
            }

            @Override
            public void onMessage(WebSocket webSocket, String message) {
                super.onMessage(webSocket, message);
                GSLog.info("RtspConnection conn conn onMessage " + message);
                LogToFile.d("RtspConnection ", "onMessage " + message);
                // A message that fails to parse leaves type empty, which matches no case and is
                // ignored.
                String type = "";
                RtspRes rtspRes = null;
                try {
                    rtspRes = GsonUtil.getGson().fromJson(message, RtspRes.class);
                    if (rtspRes != null) {
                        type = rtspRes.getType();
                    }
                } catch (Exception e) {

                }
                switch (type) {
                    case "conn"://连接的返回
                        // Result 200 means the step succeeded; any other result sets that step's
                        // code and calls reconnect.
                        if (rtspRes.getResult() == 200) {
                            // A second parse of the same message; its clientId equals the one just
                            // stored.
                            RtspRes response = GsonUtil.getGson().fromJson(message, RtspRes.class);
                            clientId = rtspRes.getClientId();
                            if (callback != null) {
                                callback.onClientId(clientId);
                            }
                            sessionId = rtspRes.getSessionId();
                            GSLog.info("conn conn gamestream-common-c111 conn返回sessionId = " + sessionId);
                            // Without a session id the handshake stops here: no initStateSync is
                            // sent and stage stays 2.
                            if (TextUtils.isEmpty(sessionId)) {
                                return;
                            }
                            notifyStatus(AppInfo.getContext().getString(ResourceLookup.getStringId(AppInfo.getContext(), "dl_connection")));
                            sendInitStateSync(response.getClientId());
                        } else {
                            errorCode = 1003;
                            GSLog.info("RtspConnection conn conn Rtsp里触发重连回调1");
                            reconnect();
                        }
                        break;
                    case "initStateSync":
                        if (rtspRes.getResult() == 200) {
                            // Each successful reply refreshes clientId and sends the next step.
                            clientId = rtspRes.getClientId();
                            notifyStatus(AppInfo.getContext().getString(ResourceLookup.getStringId(AppInfo.getContext(), "dl_connection_rtsp_req")));
                            requestResolutionList();
                        } else {
                            errorCode = 1005;
                            GSLog.info("RtspConnection conn conn Rtsp里触发重连回调2");
                            reconnect();
                        }
                        break;
                    case "resolutionListGet":
                        if (rtspRes.getResult() == 200) {
                            clientId = rtspRes.getClientId();
                            notifyStatus(AppInfo.getContext().getString(ResourceLookup.getStringId(AppInfo.getContext(), "dl_connection_rtsp_resolution_req")));
                            confirmResolution();
                        } else {
                            errorCode = 1007;
                            GSLog.info("RtspConnection conn conn Rtsp里触发重连回调3");
                            reconnect();
                        }
                        break;
                    case "resolutionConfirm":
                        if (rtspRes.getResult() == 200) {
                            clientId = rtspRes.getClientId();
                            // Only now does the heartbeat carry the negotiated clientId and become
                            // sendable.
                            heartbeatReq.setClientId(clientId);
                            heartbeatJson = GsonUtil.getGson().toJson(heartbeatReq);

                            notifyStatus(AppInfo.getContext().getString(ResourceLookup.getStringId(AppInfo.getContext(), "dl_connection_rtsp_resolution_confirm")));
                            if (callback != null) {
                                GSLog.info("conn conn gamestream-common-c111 connected sessionId = " + sessionId);
                                callback.onSessionId(sessionId);
                            }
                            // The two status calls report stage 5 with the time since the confirm
                            // was sent, then stage 6 with only the time spent in onSessionId,
                            // since notifyStatus restarts the stage clock.
                            stage = 6;
                            notifyStatus(AppInfo.getContext().getString(ResourceLookup.getStringId(AppInfo.getContext(), "dl_connection_rtsp_complete")));
                        } else {
                            errorCode = 1009;
                            GSLog.info("RtspConnection conn conn Rtsp里触发重连回调4");
                            reconnect();
                        }
                        break;
                    case "peripheralStateChange":
                        if (rtspRes.getResult() == 200) {
                            GSLog.info("-RTSP_REQ_TYPE_PERIPHERAL_STAGE_CHANGE--> ");
                        }
                        break;
                    case "serverClose":
                        if (rtspRes.getResult() == 200) {
                            GSLog.info("---> serverClose");
                            // A forced close posts ForceDisconnectEvent on the event bus and does
                            // not reconnect; a normal serverClose or a non-200 result retries.
                            if (rtspRes.getForce() == 1) {
                                errorCode = 1016;
                                EventBus.getDefault().post(new ForceDisconnectEvent());
                            } else {
                                errorCode = 1010;
                                GSLog.info("RtspConnection conn conn Rtsp里触发重连回调5");
                                reconnect();
                            }
                        } else {
                            errorCode = 1011;
                            GSLog.info("RtspConnection conn conn Rtsp里触发重连回调6");
                            reconnect();
                        }
                        break;
                    case "heartbeat":
                        // Besides startHeartbeat, this is the only place lastHeartbeatTime is
                        // refreshed.
                        lastHeartbeatTime = System.currentTimeMillis();
                        GSLog.info("OnMessage heartbeat");
                        break;
                    case "birateChange":
                        // Parsed again into the bitrate type; if that parse returns null the
                        // callback is skipped.
                        RtspBitrateChangeRes bitrateChageRes = GsonUtil.getGson().fromJson(message, RtspBitrateChangeRes.class);
                        if (callback != null && bitrateChageRes != null) {
                            callback.onBitrate(bitrateChageRes.getBitrate());
                        }
                        break;
                    // Room and control messages are not interpreted here; the raw JSON goes to
                    // onCommand. Any type not named in this switch is ignored.
                    case "destroyRoom":
                    case "updateRoom":
                    case "startRelay":
                    case "stopRelay":
                    case "applyControl":
                    case "processControl":
                    case "retractControl":
                    case "forgoControl":
                    case "anchorOnline":
                    case "anchorOffline":
                        if (callback != null) {
                            callback.onCommand(message);
                        }
                        break;
                }
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                super.onClosed(webSocket, code, reason);
                GSLog.info("RtspConnection conn conn onClosed " + code + " reason " + reason);
                LogToFile.d("RtspConnection ", "onClosed " + code + " reason " + reason);
                // After disConnect, reconnect returns at once, so this close starts no retry loop.
                connecting = false;
                connected = false;
                setErrorCodeByStage();
                GSLog.info("RtspConnection conn conn Rtsp里触发重连回调7");
                reconnect();
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                super.onClosing(webSocket, code, reason);
                // Only the flags are cleared while closing; the error code and retry wait for
                // onClosed or onFailure.
                connecting = false;
                connected = false;
                GSLog.info("RtspConnection conn conn onClosing " + code + " reason " + reason);
                LogToFile.d("RtspConnection ", "onClosing " + code + " reason " + reason);
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                super.onFailure(webSocket, t, response);
                // OkHttp passes a null response when the failure had no HTTP response, and the log
                // then shows null.
                GSLog.info("RtspConnection onFailure " + t.getMessage() + " reason " + response);
                LogToFile.d("RtspConnection ", "onFailure " + t.getMessage() + " reason " + response);
                connecting = false;
                connected = false;
                setErrorCodeByStage();
                GSLog.info("RtspConnection conn conn Rtsp里触发重连回调8");
                reconnect();
            }

            @Override
            public void onMessage(WebSocket webSocket, ByteString bytes) {
                // Binary frames are only logged and otherwise ignored.
                super.onMessage(webSocket, bytes);
                GSLog.info("RtspConnection onMessage " + bytes);
                LogToFile.d("RtspConnection ", "onMessage " + bytes);
            }
        };
        stageStartTime = System.currentTimeMillis();
        createSocket();
        // Set after createSocket; the socket opens in the background, so onOpen normally moves the
        // stage to 2 later.
        stage = 1;
        notifyStatus(AppInfo.getContext().getString(ResourceLookup.getStringId(AppInfo.getContext(), "dl_connect")));
    }
    public void mouseTypeChange(int mouseType) {
        sendCommonReq("mouseTypeChange", mouseType, 0);
    }
    public void disConnect() {
        GSLog.info("-disConnect-> ");
        // Set first so closeSocket closes gracefully and any close or failure callback that
        // follows skips reconnect.
        disconnecting = true;
        closeSocket("Anormalclosure");
        cancelReconnect();
        cancelHeartbeat();
    }
    public void cursorTypeChange() {
        sendCommonReq("cursorTypeChange", 0, 0);
    }
    private void notifyStatus(String value) {
        if (callback != null) {
            // The third argument is milliseconds since the last status, for example 1350 - 1000 =
            // 350 when the stage began at 1000; the clock restarts only when a callback is set, so
            // without one the elapsed time keeps growing.
            callback.onStatus(value, stage, (int) (System.currentTimeMillis() - stageStartTime));
            stageStartTime = System.currentTimeMillis();
        }
    }
    public void sendClipboard(String clipboardstr) {
        RtspClipboardReq request = new RtspClipboardReq();
        request.setClientId(clientId);
        request.setData(clipboardstr);
        request.setType("cpboard");
        sendMessage(GsonUtil.getGson().toJson(request));
    }
    public void sendPeripheralStateChange(int val1, int val2) {
        sendCommonReq("peripheralStateChange", val1, val2);
    }

    public void sendBitrateChange(int birateForChange) {
        sendCommonReq("birateChange", birateForChange, 0);
    }
    /**
     * Shared shape for simple requests: val1 and val2 carry the step's numbers, such as width and
     * height for resolutionConfirm, the mouse type for mouseTypeChange or the new bitrate for
     * birateChange, and 0 when unused.
     */
    private void sendCommonReq(String type, int val1, int val2) {
        RtspCommonReq request = new RtspCommonReq();
        request.setClientId(clientId);
        request.setType(type);
        request.setVal1(val1);
        request.setVal2(val2);
        sendMessage(GsonUtil.getGson().toJson(request));
    }

    public void setCallback(RtspListener callback) {
        // Read on OkHttp and timer threads; events that occur before a callback is set are lost.
        this.callback = callback;
    }

    public void destroyRoom(String city, String video) {
        RtspRoomReq.DestroyRoom req = new RtspRoomReq.DestroyRoom(city, video);
        sendMessage(GsonUtil.getGson().toJson(req));
    }

    private void setRelay(boolean isRelay) {
        // Each link of the app's multi-room data is null-checked; if any is missing the local flag
        // stays unchanged.
        if (appSub != null && appSub.getMultiRoomBean() != null
                && appSub.getMultiRoomBean().getMultiBean() != null
                && appSub.getMultiRoomBean().getMultiBean().getRoom() != null) {
            appSub.getMultiRoomBean().getMultiBean().getRoom().setIsRelay(isRelay);
            appSub.getMultiRoomBean().getMultiBean().getRoom().setIsRelay(isRelay);
        }
    }

    public void applyControl() {
        RtspRoomReq.ApplyControl req = new RtspRoomReq.ApplyControl();
        sendMessage(GsonUtil.getGson().toJson(req));
    }

    public void processControl(int destClientId, int pass, String conn) {
        RtspRoomReq.ProcessControl req = new RtspRoomReq.ProcessControl(destClientId, pass, conn);
        sendMessage(GsonUtil.getGson().toJson(req));
    }

    public void retractControl(List<RtspRoomRes.ClientId> destClientIds) {
        RtspRoomReq.RetractControl req = new RtspRoomReq.RetractControl(destClientIds);
        sendMessage(GsonUtil.getGson().toJson(req));
    }

    /**
     * onStatus gets a localized status text, the stage and that stage's elapsed milliseconds;
     * onError gets the code, which from the reconnect loop is 1014; onCommand gets the raw room
     * message JSON.
     */
    public interface RtspListener {
        void onStatus(String msg, int stage, int time);
        void onError(int code);
        void onClientId(int id);
        void onSessionId(String id);
        void onBitrate(int birateForChange);
        void onCommand(String cmd);
    }
}
