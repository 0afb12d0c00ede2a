/*
 * Duplicates the connection wrapper for the IP-client socket: the handler forwards each socket
 * callback to the registered stub and keeps the connection flags. WebSocketHandle builds its own
 * instance of this class rather than using INSTANCE, so isConnected belongs to that handle.
 * hasConnected is still shared through the static field. Call initOkhttpClient first and set a
 * stub, otherwise connect either throws IllegalStateException or builds a client it never opens.
 */
package com.lornelia.base.communication.websocket.business;

import com.lornelia.base.communication.websocket.AbstractWebSocketHandleStub;
import com.lornelia.base.communication.websocket.WebSocketClient;
import com.lornelia.gamestream.core.utils.GSLog;

import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.WebSocket;

import okio.ByteString;

public class WebSocketClientWrapperIp {
    private static final WebSocketClientWrapperIp INSTANCE = new WebSocketClientWrapperIp();

    /**
     * Static, so the handle's private instance and INSTANCE see the same value. The keep-alive
     * loop in WebSocketHandle sends heartbeats only while this is true.
     */
    private static boolean hasConnected;

    private static final String TAG = "WebSocket" + " ClientWrapper ";

    private OkHttpClient innerOkhttpClient;

    /**
     * Set only by an open that found a stub. Failure, closed and disConnect clear it; closing does
     * not.
     */
    private boolean isConnected = false;

    private WebSocketClient.WebSocketHandler mWebSocketHandler = new WebSocketClient.WebSocketHandler() {
        @Override
        public void preParseOnOpen(WebSocket webSocket, Response response) {
            // With no stub registered, an open leaves both flags false.
            if (mWebSocketHandleStub != null) {
                mWebSocketHandleStub.handleConnect(webSocket, response);
                isConnected = true;
                hasConnected = true;
                String connectState = "isconnect10 = " + isConnected;
            }
        }

        @Override
        public void preParseOnClosing(WebSocket webSocket, int code, String reason) {
            if (mWebSocketHandleStub != null) {
                mWebSocketHandleStub.handleCloseInfo(webSocket, code, reason);
            }
        }

        // Failure clears isConnected but keeps hasConnected, so the keep-alive loop in
        // WebSocketHandle goes on running its heartbeat branch.
        @Override
        public void preParseOnFailure(WebSocket webSocket, Throwable t, Response response) {
            if (mWebSocketHandleStub != null) {
                mWebSocketHandleStub.handleFailure(webSocket, t, response);
            }

            isConnected = false;
            String connectState = "isconnect12 = " + isConnected;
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
            String connectState = "isconnect11 = " + isConnected;
        }
    };

    private WebSocketClient mWebSocketClient;

    private AbstractWebSocketHandleStub mWebSocketHandleStub;

    public static WebSocketClientWrapperIp getInstance() {
        return INSTANCE;
    }

    public void initOkhttpClient(OkHttpClient okHttpClient) {
        this.innerOkhttpClient = okHttpClient;
    }

    public void connect(String wssUrl) {
        if (innerOkhttpClient == null) {
            throw new IllegalStateException("Not initialized OkhttpClient");
        }

        // The new client replaces any earlier one, so later sends go to this URL.
        mWebSocketClient = new WebSocketClient(innerOkhttpClient, wssUrl,
                mWebSocketHandler);
        if (mWebSocketHandleStub != null) {
            mWebSocketClient.connect();
        }
    }

    public void connect(String wssUrl, boolean isEncrypt) {
    }

    /**
     * Clears both flags even when no client exists yet.
     */
    public void disConnect() {
        if (mWebSocketClient != null) {
            mWebSocketClient.disConnect();
        }

        isConnected = false;
        String connectState = "isconnect13 = " + isConnected;
        hasConnected = false;
    }

    public AbstractWebSocketHandleStub getWebSocketHandleStub() {
        return mWebSocketHandleStub;
    }

    public boolean hasConnected() {
        return hasConnected;
    }

    public boolean isConnected() {
        String connectState = "isconnect14 = " + isConnected;
        return isConnected;
    }

    public boolean isSocketExist() {
        if (mWebSocketClient != null) {
            return mWebSocketClient.isSocketExist();
        }

        return false;
    }

    /**
     * Returns false before the first connect. After that it returns whatever the current client's
     * send reports.
     */
    public boolean send(Object text) {
        GSLog.info(TAG + " send: " + text);
        return mWebSocketClient != null && mWebSocketClient.send(text);
    }

    /**
     * The stub's initListener runs immediately on registration.
     */
    public void setWebSocketHandleStub(AbstractWebSocketHandleStub webSocketHandleStub) {
        this.mWebSocketHandleStub = webSocketHandleStub;
        if (mWebSocketHandleStub != null) {
            mWebSocketHandleStub.initListener();
        }
    }
}
