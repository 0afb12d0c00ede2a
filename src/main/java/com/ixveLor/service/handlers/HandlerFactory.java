/*
 * Static factory with one method per socket event, each wrapping a sink in the matching handler.
 * BaseService imports these methods statically to bind and unbind its eleven events. Each call
 * constructs a new handler, so two calls with the same sink give two distinct objects. A null sink
 * is passed through unchanged, and each handler checks for it before calling.
 */
package com.ixveLor.service.handlers;

import com.ixveLor.service.listeners.SocketEventSink;

public class HandlerFactory {

    public static ConnectErrorHandler createConnectErrorHandler(SocketEventSink listener) {
        return new ConnectErrorHandler(listener);
    }

    public static ConnectHandler createConnectHandler(SocketEventSink listener) {
        return new ConnectHandler(listener);
    }

    public static DisconnectHandler createDisconnectHandler(SocketEventSink listener) {
        return new DisconnectHandler(listener);
    }

    public static ErrorHandler createErrorHandler(SocketEventSink listener) {
        return new ErrorHandler(listener);
    }

    public static MessageHandler createMessageHandler(SocketEventSink listener) {
        return new MessageHandler(listener);
    }

    public static ReconnectAttemptHandler createReconnectAttemptHandler(SocketEventSink listener) {
        return new ReconnectAttemptHandler(listener);
    }

    public static ReconnectErrorHandler createReconnectErrorHandler(SocketEventSink listener) {
        return new ReconnectErrorHandler(listener);
    }

    public static ReconnectFailedHandler createReconnectFailedHandler(SocketEventSink listener) {
        return new ReconnectFailedHandler(listener);
    }

    public static ReconnectingHandler createReconnectingHandler(SocketEventSink listener) {
        return new ReconnectingHandler(listener);
    }

    public static ReconnectHandler createReconnectHandler(SocketEventSink listener) {
        return new ReconnectHandler(listener);
    }

    public static ConnectTimeoutHandler createConnectTimeoutHandler(SocketEventSink listener) {
        return new ConnectTimeoutHandler(listener);
    }
}
