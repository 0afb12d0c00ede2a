package com.lornelia.cloud.app.imwebsocket;

import okhttp3.Response;

/**
 * Hands each event of the IM socket to the listeners of MyWebSocketService.
 */
public interface WebSocketManager {

    void connection(ListenerRegistry listeners);

    void onClosed(int code, String reason, ListenerRegistry listeners);

    void onFailure(Throwable t, Response response, ListenerRegistry listeners);

    void onMessage(String text, ListenerRegistry listeners);
}
