/*
 * Handles the message event by giving its first argument, as text, to onMessage; a null argument
 * or a null sink means no call.
 */
package com.ixveLor.service.handlers;

import com.ixveLor.service.listeners.SocketEventSink;

public class MessageHandler extends SocketEventHandler {

    public MessageHandler(SocketEventSink listener) {
        super(listener);
    }

    @Override
    public void call(Object... args) {
        if (args != null && args[0] != null && listener != null) {
            listener.onMessage(args[0].toString());
        }
    }
}
