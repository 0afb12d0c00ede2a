/*
 * Holds at most one WebSocketClientImp at a time for a fixed URL and OkHttpClient, and passes
 * every socket event to the WebSocketHandler given at construction. connect builds a fresh
 * implementation on each call, disConnect closes and drops it, and send delegates only while one
 * is held.
 */
package com.lornelia.base.communication.websocket;

import com.lornelia.gamestream.core.utils.GSLog;

import javax.net.ssl.TrustManager;

import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.WebSocket;

import okio.ByteString;

public class WebSocketClient {

    /**
     * Mirrors OkHttp's WebSocketListener events one to one; WebSocketClientImp calls these after
     * updating its own state.
     */
    public interface WebSocketHandler {
        void preParseOnOpen(WebSocket webSocket, Response response);

        void preParseOnClosing(WebSocket webSocket, int code, String reason);

        void preParseOnClosed(WebSocket webSocket, int code, String reason);

        void preParseOnFailure(WebSocket webSocket, Throwable t, Response response);

        void preParseOnMessage(WebSocket webSocket, String text);

        void preParseOnMessage(WebSocket webSocket, ByteString bytes);
    }

    /**
     * Values 0 to 9 are assigned locally, while 744, 747 and 751 are the refusal codes marked
     * below; AbstractWebSocketHandleStub maps each of them to a message string.
     */
    public static class ConnectFailCode {
        public final static int NONE = 0;
        public final static int RECEIVE_NO_REPLAY_FROM_SERVER = 1;
        public final static int BAD_HEADER = 2;
        public final static int NO_HEADER = 3;
        public final static int EOF_EXCEPTION = 4;
        public final static int SSL_EXCEPTION = 5;
        public final static int SOCKET_TIME_OUT = 6;
        public final static int HTTP_STATUS_ERROR = 7;
        public final static int CLOSE_BY_SELF = 8;
        public final static int UNKNOWN = 9;

        // 主动拒绝
        public final static int EXIST_CONNECTION = 747;
        public final static int LOGIN_FAIL = 751;
        public final static int CONNECTION_REFUSE = 744;
    }

    private WebSocketClientImp mSocket;
    private final String mUrl;
    private OkHttpClient mOkhttpClient;
    private static final String TAG = "WebSocketClient";
    private final WebSocketHandler mWebSocketHandler;
    private static TrustManager[] sTrustManager;

    /**
     * @param client   OkHttpClient
     * @param url      地址
     * @param handler  事件监听器
     */
    public WebSocketClient(OkHttpClient client, String url, WebSocketHandler handler) {
        mOkhttpClient = client;
        mUrl = url;
        mWebSocketHandler = handler;
    }

    public static void setTrustManager(TrustManager[] trustManager) {
        sTrustManager = trustManager;
    }

    /**
     * An exception thrown while creating or connecting is wrapped in a Throwable and reported as a
     * failure with a null socket and a null response.
     */
    public void connect() {
        int code = WebSocketClient.ConnectFailCode.NONE;
        Throwable throwable = null;
        try {
            mSocket = new WebSocketClientImp(mOkhttpClient, mWebSocketHandler);
            mSocket.connect(mUrl);
        } catch (Exception e1) {
            code = WebSocketClient.ConnectFailCode.UNKNOWN;
            throwable = new Throwable(e1);
        }
        if (code != WebSocketClient.ConnectFailCode.NONE) {
            mWebSocketHandler.preParseOnFailure(null, throwable, null);
        }
    }

    /**
     * Clearing the reference after closing makes isSocketExist false and makes send return false
     * until the next connect.
     */
    public void disConnect() {
        if (mSocket != null) {
            mSocket.closeBySelf();
            mSocket = null;
        }
    }

    public WebSocketHandler getListener() {
        return mWebSocketHandler;
    }

    public boolean isSocketExist() {
        return mSocket != null;
    }

    /**
     * Data that is neither String nor ByteString makes sendObject throw IllegalArgumentException,
     * which reaches the caller.
     */
    public boolean send(Object data) {
        if (mSocket != null) {
            return mSocket.sendObject(data);
        } else {
            GSLog.info(TAG + "Socket not connected");
            return false;
        }
    }
}
