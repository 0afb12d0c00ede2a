package com.ixveLor.service.handlers;

import com.ixveLor.service.listeners.SocketEventSink;

public class ReconnectFailedHandler extends SocketEventHandler {

    public ReconnectFailedHandler(SocketEventSink listener) {
        super(listener);
    }

    @Override
    public void call(Object... args) {
        // Forwards the first argument as text, only when it and the sink are non-null;
        // with no arguments at all, the sink is told with a null message.
        if (args != null && args.length == 0 && listener != null) {
            listener.onReconnectFailed(null);
        } else if (args != null && args[0] != null && listener != null) {
            listener.onReconnectFailed(args[0].toString());
        }
    }
}
