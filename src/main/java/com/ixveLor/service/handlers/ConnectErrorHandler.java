/*
 * Handles a connect-error event by passing its first argument, as text, to the sink's
 * onConnectError; it does nothing when the argument or the sink is null.
 */
package com.ixveLor.service.handlers;

import com.ixveLor.service.listeners.SocketEventSink;

public class ConnectErrorHandler extends SocketEventHandler{

    public ConnectErrorHandler(SocketEventSink listener) {
        super(listener);
    }

    @Override
    public void call(Object... args) {
        if (args != null && args[0] != null && listener != null) {
            listener.onConnectError(args[0].toString());
        }
    }
}
