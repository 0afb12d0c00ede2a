package com.lornelia.cloud.app.imwebsocket;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The listeners of MyWebSocketService. Events come from the socket's threads while listeners are
 * added and removed on the main thread, so each event goes to a snapshot of the list.
 */
public class ListenerRegistry {

    private final List<WebSocketListener> listeners = new CopyOnWriteArrayList<>();

    public void add(WebSocketListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void remove(WebSocketListener listener) {
        listeners.remove(listener);
    }

    List<WebSocketListener> snapshot() {
        return listeners;
    }
}
