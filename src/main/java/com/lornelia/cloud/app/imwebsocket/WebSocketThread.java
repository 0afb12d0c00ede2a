package com.lornelia.cloud.app.imwebsocket;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lornelia.cloud.data.io.user.DLUserManager;
import com.lornelia.cloud.util.SpUtils;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;

import okio.ByteString;

/**
 * The thread the IM socket client runs on. Its handler takes 1 (connect, queued when the thread
 * starts), 2 (close, then the thread ends) and 3 (send msg.obj, a String or a ByteString).
 * The socket's events go to the listener set before start().
 * <p>
 * The IM server's address is nowhere in the app: it comes from the system property
 * {@link #URL_PROPERTY}; without it the thread does not connect. The user's token and the bound
 * device id (saved under "deviceId" by the remote computer tab before it connects) go in the query.
 */
public class WebSocketThread extends Thread {

    public static final String URL_PROPERTY = "imwebsocket.url";

    private static final int MSG_CONNECT = 1;
    private static final int MSG_CLOSE = 2;
    private static final int MSG_SEND = 3;

    private volatile Handler handler;
    private volatile WebSocket webSocket;
    private volatile boolean connected;
    private WebSocketListener listener;

    public void setListener(WebSocketListener listener) {
        this.listener = listener;
    }

    public Handler getHandler() {
        return handler;
    }

    public boolean isConnected() {
        return connected;
    }

    @Override
    public void run() {
        Looper.prepare();
        handler = new Handler(Looper.myLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_CONNECT:
                        connect();
                        break;
                    case MSG_CLOSE:
                        if (webSocket != null) {
                            webSocket.close(1000, "close");
                        }
                        Looper.myLooper().quit();
                        break;
                    case MSG_SEND:
                        send(msg.obj);
                        break;
                    default:
                        break;
                }
            }
        };
        handler.sendEmptyMessage(MSG_CONNECT);
        Looper.loop();
    }

    private void connect() {
        String url = System.getProperty(URL_PROPERTY);
        if (url == null || url.isEmpty()) {
            return;
        }
        Request request = new Request.Builder().url(url).build();
        request = request.newBuilder().url(request.url().newBuilder()
                .addQueryParameter("token", DLUserManager.getInstance().getUserToken())
                .addQueryParameter("deviceId", SpUtils.getString("deviceId", ""))
                .build()).build();
        webSocket = new OkHttpClient().newWebSocket(request, new okhttp3.WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                connected = true;
                listener.connection();
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                listener.onMessage(text);
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                webSocket.close(code, reason);
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                connected = false;
                listener.onClosed(code, reason);
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                connected = false;
                listener.onFailure(t, response);
            }
        });
    }

    private void send(Object msg) {
        if (webSocket == null) {
            return;
        }
        if (msg instanceof ByteString) {
            webSocket.send((ByteString) msg);
        } else {
            webSocket.send(String.valueOf(msg));
        }
    }
}
