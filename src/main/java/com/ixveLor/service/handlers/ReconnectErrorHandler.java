/*
 * Handles a reconnect-error event by passing its first argument, as text, to onReconnectError; a
 * null argument or null sink is skipped.
 */
package com.ixveLor.service.handlers;

import com.ixveLor.service.listeners.SocketEventSink;

public class ReconnectErrorHandler extends SocketEventHandler {

    public ReconnectErrorHandler(SocketEventSink listener) {
        super(listener);
    }

    @Override
    public void call(Object... args) {
        if (args != null && args[0] != null && listener != null) {
            listener.onReconnectError(args[0].toString());
        }
    }
}
