/*
 * Connects a WebSocketClient to an AbstractWebSocketHandleStub and tracks whether the socket is
 * open. The anonymous handler passes every client callback on to the stub and updates isConnected
 * and the static hasConnected. Callers must call initOkhttpClient before connect, and must set a
 * stub before connect actually opens a socket. send and isSocketExist delegate to the most
 * recently built client, and they answer false when no client exists.
 */
package com.lornelia.base.communication.websocket;

import com.lornelia.gamestream.core.utils.GSLog;

import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.WebSocket;

import okio.ByteString;

public class WebSocketClientWrapper {
    private static final WebSocketClientWrapper INSTANCE = new WebSocketClientWrapper();

    /**
     * This flag is static, so every instance of this class shares it. It turns true on the first
     * open and stays true through failures and closes until disConnect clears it.
     */
    private static volatile boolean hasConnected;

    private static final String TAG = "WebSocket" + " ClientWrapper ";

    private OkHttpClient innerOkhttpClient;

    /**
     * True only between an open that reached a stub and the next failure, close or disConnect. It
     * is volatile so that writes made in the callbacks are visible to threads that call
     * isConnected.
     */
    private volatile boolean isConnected = false;

    private WebSocketClient.WebSocketHandler mWebSocketHandler = new WebSocketClient.WebSocketHandler() {
        @Override
        public void preParseOnOpen(WebSocket webSocket, Response response) {
            if (mWebSocketHandleStub != null) {
                mWebSocketHandleStub.handleConnect(webSocket, response);
                isConnected = true;
                hasConnected = true;
                String connectState = "isconnect0 = " + isConnected;
            }
        }

        // Closing only reports and leaves isConnected unchanged until the closed or failure
        // callback arrives. Both closing and closed forward to handleCloseInfo, so a stub can hear
        // of one shutdown twice.
        @Override
        public void preParseOnClosing(WebSocket webSocket, int code, String reason) {
            if (mWebSocketHandleStub != null) {
                mWebSocketHandleStub.handleCloseInfo(webSocket, code, reason);
            }
        }

        @Override
        public void preParseOnFailure(WebSocket webSocket, Throwable t, Response response) {
            if (mWebSocketHandleStub != null) {
                mWebSocketHandleStub.handleFailure(webSocket, t, response);
            }

            isConnected = false;
            String connectState = "isconnect2 = " + isConnected;
        }

        @Override
        public void preParseOnMessage(WebSocket webSocket, ByteString bytes) {
            if (mWebSocketHandleStub != null) {
                mWebSocketHandleStub.handleMessage(webSocket, bytes);
            }
        }

        @Override
        public void preParseOnMessage(WebSocket webSocket, String text) {
            if (mWebSocketHandleStub != null) {
                mWebSocketHandleStub.handleMessage(webSocket, text);
            }
        }

        @Override
        public void preParseOnClosed(WebSocket webSocket, int code, String reason) {
            if (mWebSocketHandleStub != null) {
                mWebSocketHandleStub.handleCloseInfo(webSocket, code, reason);
            }

            isConnected = false;
            String connectState = "isconnect1 = " + isConnected;
        }
    };

    private WebSocketClient mWebSocketClient;

    private AbstractWebSocketHandleStub mWebSocketHandleStub;

    public static WebSocketClientWrapper getInstance() {
        return INSTANCE;
    }

    public void connect(String wssUrl) {
        if (innerOkhttpClient == null) {
            throw new IllegalStateException("Not initialized OkhttpClient");
        }

        // Each call builds a new client, and later send, isSocketExist and disConnect calls act
        // only on this latest one.
        mWebSocketClient = new WebSocketClient(innerOkhttpClient, wssUrl,
                mWebSocketHandler);
        // Without a stub the client is built but never connected.
        if (mWebSocketHandleStub != null) {
            mWebSocketClient.connect();
        }
    }

    public void connect(String wssUrl, boolean isEncrypt) {
    }

    public void disConnect() {
        if (mWebSocketClient != null) {
            mWebSocketClient.disConnect();
        }
        isConnected = false;
        String connectState = "isconnect3 = " + isConnected;
        // Because hasConnected is static, clearing it here clears it for every instance.
        hasConnected = false;
    }

    public AbstractWebSocketHandleStub getWebSocketHandleStub() {
        return mWebSocketHandleStub;
    }

    public boolean hasConnected() {
        return hasConnected;
    }

    public void initOkhttpClient(OkHttpClient okHttpClient) {
        this.innerOkhttpClient = okHttpClient;
    }

    public boolean isConnected() {
        String connectState = "isconnect4 = " + isConnected;
        return isConnected;
    }

    public boolean isSocketExist() {
        if (mWebSocketClient != null) {
            return mWebSocketClient.isSocketExist();
        }

        return false;
    }

    public boolean send(Object text) {
        GSLog.info(TAG + " send: " + text);
        boolean isConnect = mWebSocketClient != null && mWebSocketClient.send(text);
        return isConnect;
    }

    /**
     * initListener runs as soon as a stub is registered. Passing null stops forwarding, and later
     * connect calls then build a client without opening it.
     */
    public void setWebSocketHandleStub(AbstractWebSocketHandleStub webSocketHandleStub) {
        this.mWebSocketHandleStub = webSocketHandleStub;
        if (mWebSocketHandleStub != null) {
            mWebSocketHandleStub.initListener();
        }
    }
}
