/*
 * Receives socket events from the handlers as plain calls. onConnect takes nothing, and each other
 * method gets the event's first argument converted to text.
 */
package com.ixveLor.service.listeners;

public interface SocketEventSink {
    void onConnect();
    void onConnectError(String error);
    void onConnectTimeout(String timeout);
    void onDisconnect(String disconnect);
    void onError(String error);
    void onMessage(String message);
    void onReconnect(String reconnect);
    void onReconnectAttempt(String reconnectAttempt);
    void onReconnectError(String reconnectError);
    void onReconnectFailed(String reconnectFailed);
    void onReconnecting(String reconnecting);
}
