package com.lornelia.cloud.app.imwebsocket;

import okhttp3.Response;

/**
 * Events of the IM socket: opened (connection), a text message, closed by either side, or failed.
 * MyWebSocketService takes them from its WebSocketThread and hands them to its listeners.
 */
public interface WebSocketListener {

    void onClosed(int code, String reason);

    void onFailure(Throwable t, Response response);

    void onMessage(String text);

    void connection();
}
