package com.ixveLor.service.handlers;

import com.ixveLor.service.listeners.SocketEventSink;
import com.ixveLor.socketio.emitter.EventEmitter;

/**
 * Base for every handler. It holds the sink that events are forwarded to, which may be null.
 */
abstract class SocketEventHandler implements EventEmitter.Listener {
    protected SocketEventSink listener;

    public SocketEventHandler(SocketEventSink listener) {
        this.listener = listener;
    }
}
