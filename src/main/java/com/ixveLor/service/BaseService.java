/*
 * Base for an Android Service that owns one Socket.IO client socket and relays its events to a
 * sink supplied by the subclass. A subclass must call initSocket with a Bundle holding the url and
 * query first, because registerListeners, unregisterListeners and sendMessage throw through
 * checkSocket while no socket exists. registerListeners binds eleven events to handlers built from
 * getListener and then connects. sendMessage emits a message event and reports the
 * acknowledgement, or a failure when disconnected, to a ResultListener.
 */
package com.ixveLor.service;

import android.app.Service;
import android.os.Bundle;

import io.socket.client.Ack;
import io.socket.client.IO;
import io.socket.client.Socket;
import com.ixveLor.service.listeners.ResultListener;
import com.ixveLor.service.listeners.SocketEventSink;

import static com.ixveLor.service.handlers.HandlerFactory.*;

public abstract class BaseService extends Service {
    /**
     * Bundle keys that initSocket reads; a missing key reads as an empty string.
     */
    protected static final String QUERY_KEY = "query";
    protected static final String URL_KEY = "url";

    /**
     * Null until initSocket succeeds, and replaced on each successful initSocket call.
     */
    private Socket socket;

    /**
     * Builds the socket without connecting it. If building throws, the stack trace is printed and
     * the field keeps its previous value, which is null on a first call.
     */
    protected void initSocket(Bundle config) {
        try {
            String query = config.getString(QUERY_KEY, "");
            String url = config.getString(URL_KEY, "");
            IO.Options options = new IO.Options();
            // Asks Socket.IO for a new connection manager instead of reusing a shared one for the
            // same url.
            options.forceNew = true;
            // Connection timeout in milliseconds, which is five seconds.
            options.timeout = 5000L;
            options.query = query;
            options.transports = new String[]{"websocket", "polling"};
            socket = IO.socket(url, options);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void registerListeners() {
        checkSocket();
        socket.on("connect", createConnectHandler(getListener()));
        socket.on("connect_error", createConnectErrorHandler(getListener()));
        socket.on("connect_timeout", createConnectTimeoutHandler(getListener()));
        socket.on("disconnect", createDisconnectHandler(getListener()));
        socket.on("error", createErrorHandler(getListener()));
        socket.on("message", createMessageHandler(getListener()));
        socket.on("reconnect", createReconnectHandler(getListener()));
        socket.on("reconnect_attempt", createReconnectAttemptHandler(getListener()));
        socket.on("reconnect_error", createReconnectErrorHandler(getListener()));
        socket.on("reconnect_failed", createReconnectFailedHandler(getListener()));
        socket.on("reconnecting", createReconnectingHandler(getListener()));
        // Connects only after every binding is in place, so a connect or early error event already
        // finds its handler.
        socket.connect();
    }

    protected void unregisterListeners() {
        checkSocket();
        socket.off("connect", createConnectHandler(getListener()));
        socket.off("connect_error", createConnectErrorHandler(getListener()));
        socket.off("connect_timeout", createConnectTimeoutHandler(getListener()));
        socket.off("disconnect", createDisconnectHandler(getListener()));
        socket.off("error", createErrorHandler(getListener()));
        socket.off("message", createMessageHandler(getListener()));
        socket.off("reconnect", createReconnectHandler(getListener()));
        socket.off("reconnect_attempt", createReconnectAttemptHandler(getListener()));
        socket.off("reconnect_error", createReconnectErrorHandler(getListener()));
        socket.off("reconnect_failed", createReconnectFailedHandler(getListener()));
        socket.off("reconnecting", createReconnectingHandler(getListener()));
        socket.disconnect();
    }

    protected boolean isConnected() {
        return socket != null && socket.connected();
    }

    protected void sendMessage(final ResultListener listener, Object... args) {
        checkSocket();
        // When not connected, nothing is emitted and the listener, if there is one, gets FAILURE
        // with a fixed text.
        if (isConnected()) {
            socket.emit("message", args, new Ack() {
                @Override
                public void call(Object... objects) {
                    // first ack argument is the error, second the result
                    if (objects[0] != null) {
                        if (listener != null) {
                            listener.onResult(ResultListener.ResultStatus.FAILURE, objects[0].toString());
                        }
                    } else {
                        // A null error with a null result calls nothing, so the listener hears no
                        // outcome.
                        if (objects[1] != null && listener != null) {
                            listener.onResult(ResultListener.ResultStatus.SUCCESS, objects[1].toString());
                        }
                    }
                }
            });
        } else {
            if (listener != null) {
                listener.onResult(ResultListener.ResultStatus.FAILURE, "socket已断开");
            }
        }
    }

    private void checkSocket() {
        if (socket == null) {
            throw new IllegalArgumentException("please call the function named initSocket to init socket");
        }
    }

    /**
     * Called once per event in each register and unregister pass. A null return is allowed,
     * because every handler skips a null sink.
     */
    protected abstract SocketEventSink getListener();
}
