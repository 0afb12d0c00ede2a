/*
 * Passes an error event's first argument, as text, to the sink's onError, and skips the call if
 * the argument or the sink is null.
 */
package com.ixveLor.service.handlers;

import com.ixveLor.service.listeners.SocketEventSink;

/**
 * 发生错误事件
 */

public class ErrorHandler extends SocketEventHandler {

    public ErrorHandler(SocketEventSink listener) {
        super(listener);
    }

    @Override
    public void call(Object... args) {
        if (args != null && args[0] != null && listener != null) {
            listener.onError(args[0].toString());
        }
    }
}
