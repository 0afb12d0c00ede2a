package com.lornelia.games.communication.dlstream.rstp;

import android.text.TextUtils;

import com.lornelia.games.communication.dlstream.rstp.io.data.TestData;
import com.lornelia.gamestream.core.utils.GsonUtil;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

public class RtspConnectionTester {

    public interface OnRtspConnectionTesterListener {
        void onTestResult(boolean isSuccess);
    }

    /**
     * Set from the value newWebSocket returns, and used by doTest to send the probe.
     */
    private WebSocket mWebSocket;
    private OnRtspConnectionTesterListener mListener;

    public void connect(String server, int rtspPort, OnRtspConnectionTesterListener listener) {
        mListener = listener;

        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(2, TimeUnit.SECONDS)
                .readTimeout(2, TimeUnit.SECONDS)
                .writeTimeout(2, TimeUnit.SECONDS)
                .build();
        WebSocketListener webSocketListener = new WebSocketListener() {
            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                super.onClosed(webSocket, code, reason);
                if (null != mListener) {
                    // Code 1000 is the normal closure this class sends itself after a success, so
                    // only other codes count as failure; a non-1000 close can reach both onClosing
                    // and onClosed and report false twice.
                    if (code != 1000) {
                        mListener.onTestResult(false);
                    }
                }
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                super.onClosing(webSocket, code, reason);
                if (null != mListener) {
                    if (code != 1000) {
                        mListener.onTestResult(false);
                    }
                }
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                super.onFailure(webSocket, t, response);
                if (null != mListener) {
                    mListener.onTestResult(false);
                }
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                super.onMessage(webSocket, text);
                // A cheap filter before parsing: empty text, or text without "service", is dropped
                // and the test keeps waiting for another reply.
                if (TextUtils.isEmpty(text) || !text.contains("service")) return;

                TestData data = null;
                try {
                    data = GsonUtil.getGson().fromJson(text, TestData.class);
                } catch (Exception e) {
                    // unparsable replies are ignored
                }
                // A reply that fails to parse, or that carries service 0, is ignored without
                // reporting a result.
                if (null == data || data.getService() == 0) return;

                if (null != mListener) {
                    mListener.onTestResult(true);
                }
                if (null != webSocket) {
                    webSocket.close(1000, "Anormalclosure");
                }
            }

            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                super.onOpen(webSocket, response);

                doTest();
            }

            @Override
            public void onMessage(WebSocket webSocket, ByteString bytes) {
                super.onMessage(webSocket, bytes);
            }
        };

        String url = String.format(Locale.ENGLISH, "ws://%s:%d", server, rtspPort);
        mWebSocket = client.newWebSocket(new Request.Builder().url(url).build(), webSocketListener);
    }

    private void doTest() {
        // Sends {"service":100, "index":0} followed by a newline as a single text frame.
        mWebSocket.send("{\"service\":" + 100 + ", \"index\":" + 0 + "}" + "\n");
    }
}
