package com.lornelia.base.communication.websocket;

/**
 * A socket client that connects to one url, reconnects from the closed state and sends text or
 * binary frames.
 */
public interface IWebSocketClient {

    enum ReadyState {
        CONNECTING, OPEN, CLOSING, CLOSED
    }

    void connect(String url);

    void cancel();

    boolean closeBySelf();

    void reconnect();

    boolean sendObject(Object content);
}
