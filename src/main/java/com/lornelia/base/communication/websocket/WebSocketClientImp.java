/*
 * Wraps one OkHttp WebSocket and tracks a ReadyState: CLOSED at first, CONNECTING after connect or
 * reconnect, OPEN on onOpen, CLOSING on onClosing, and CLOSED again on onClosed or onFailure. The
 * inner listener updates that state and the stored socket, then forwards each event to the
 * WebSocketHandler. send, close and cancel act on whichever socket was stored last.
 */
package com.lornelia.base.communication.websocket;

import com.lornelia.gamestream.core.utils.GSLog;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

public class WebSocketClientImp implements IWebSocketClient {
    private static final String TAG = "WebSocketClientImp ";
    private ReadyState mReadyState = ReadyState.CLOSED;
    private Request.Builder mRequestBuilder;
    private final OkHttpClient mClient;
    private WebSocket mWebSocket;
    private final WebSocketClient.WebSocketHandler mWebSocketHandler;
    /**
     * Counts failed connect attempts; only the constructor resets it, so the retry limit applies
     * over the instance's whole lifetime.
     */
    int connectIndex;
    private WebSocketListener mWebSocketListener;

    public WebSocketClientImp(OkHttpClient client, WebSocketClient.WebSocketHandler handler) {
        mClient = client;
        mWebSocketHandler = handler;
        connectIndex = 0;
    }

    public class WebSocketListenerWrapper extends WebSocketListener {

        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            GSLog.info(TAG + "webSocket: onOpen: " + response);
            // Stores the socket that actually opened, replacing the one returned by newWebSocket.
            mWebSocket = webSocket;
            mReadyState = ReadyState.OPEN;
            mWebSocketHandler.preParseOnOpen(webSocket, response);
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            GSLog.info(TAG + "webSocket: onMessage text: " + text);
            mWebSocketHandler.preParseOnMessage(webSocket, text);
        }

        @Override
        public void onMessage(WebSocket webSocket, ByteString bytes) {
            GSLog.info(TAG + "webSocket: onMessage bytes: " + bytes);
            mWebSocketHandler.preParseOnMessage(webSocket, bytes);
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            GSLog.info(TAG + "webSocket: onClosing reason: " + reason);
            mReadyState = ReadyState.CLOSING;
            mWebSocketHandler.preParseOnClosing(webSocket, code, reason);
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            GSLog.info(TAG + "webSocket: onClosed reason: " + reason);
            mReadyState = ReadyState.CLOSED;
            mWebSocketHandler.preParseOnClosed(webSocket, code, reason);
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            // State is set and the handler told before the failure is logged.
            mReadyState = ReadyState.CLOSED;
            mWebSocketHandler.preParseOnFailure(webSocket, t, response);
            String detail = "";
            if (t != null) {
                detail = " " + t.getMessage();
            }
            GSLog.warning(TAG + "webSocket: onFailure response: " + response + " message: " + detail);

        }
    }

    @Override
    public void connect(String url) {
        try {
            mWebSocketListener = new WebSocketListenerWrapper();

            // Without a preset builder the request carries only the URL; with one, the URL is set
            // on that same builder, so its other settings are kept and the builder itself changes.
            if (mRequestBuilder == null) {
                mWebSocket = mClient.newWebSocket(new Request.Builder().url(url).build(), mWebSocketListener);
            } else {
                mWebSocket = mClient.newWebSocket(mRequestBuilder.url(url).build(), mWebSocketListener);
            }
            mReadyState = ReadyState.CONNECTING;
        } catch (Exception e) {
            // Example: a first failure gives 1 and a retry, a second gives 2 and another retry,
            // and a third gives 3, which reports the failure instead.
            connectIndex++;
            if (connectIndex < 3) {
                mWebSocketListener = null;
                // Cancels whatever socket is still stored before the recursive call, which creates
                // a new listener.
                cancel();
                connect(url);
            } else {
                mWebSocketHandler.preParseOnFailure(mWebSocket, e, null);
            }
        }
    }

    public ReadyState getReadyState() {
        return mReadyState;
    }

    @Override
    public void cancel() {
        if (mWebSocket != null) {
            mWebSocket.cancel();
        }
    }

    @Override
    public boolean closeBySelf() {
        if (mWebSocket != null) {
            // Code 1000 is the normal-closure status; OkHttp returns false if a close was already
            // started, and this method also returns false before any socket exists.
            return mWebSocket.close(1000, "Anormalclosure");
        }
        return false;
    }

    @Override
    public void reconnect() {
        // Allowed only from CLOSED; it reuses the last socket's request and listener, so an
        // earlier connect must have stored mWebSocket.
        if (mReadyState == ReadyState.CLOSED) {
            mWebSocket = mClient.newWebSocket(mWebSocket.request(), mWebSocketListener);
            mReadyState = ReadyState.CONNECTING;
        } else {
            GSLog.warning(TAG + "Cannot reconnect because status is error!");
        }
    }

    @Override
    public boolean sendObject(Object content) {
        if (content instanceof String) {
            return (mWebSocket != null && mWebSocket.send((String) content));
        } else if (content instanceof ByteString) {
            return (mWebSocket != null && mWebSocket.send((ByteString) content));
        } else {
            throw new IllegalArgumentException("OkhttpWebSocketClient can only send String or ByteString");
        }
    }

    /**
     * Returns this so it can be chained before connect; only connect calls made afterwards use the
     * builder.
     */
    public WebSocketClientImp resetRequestBuilder(Request.Builder builder) {
        mRequestBuilder = builder;
        return this;
    }
}
