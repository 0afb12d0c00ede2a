/*
 * Handles the connect event by calling the sink's onConnect, ignoring any event arguments, and
 * does nothing when the sink is null.
 */
package com.ixveLor.service.handlers;

import com.ixveLor.service.listeners.SocketEventSink;

public class ConnectHandler extends SocketEventHandler{

    public ConnectHandler(SocketEventSink listener) {
        super(listener);
    }

    @Override
    public void call(Object... args) {
        if (listener != null) {
            listener.onConnect();
        }
    }
}
