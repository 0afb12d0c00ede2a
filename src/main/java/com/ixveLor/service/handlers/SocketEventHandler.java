/*
 * Package-private base for the event handlers: it stores the sink that each subclass's call
 * forwards to, and that sink may be null.
 */
package com.ixveLor.service.handlers;

import com.ixveLor.service.listeners.SocketEventSink;
import io.socket.emitter.Emitter;

abstract class SocketEventHandler implements Emitter.Listener {
    protected SocketEventSink listener;

    public SocketEventHandler(SocketEventSink listener) {
        this.listener = listener;
    }
}
