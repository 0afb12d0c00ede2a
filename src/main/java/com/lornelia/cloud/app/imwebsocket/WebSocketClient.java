/*
 * Fans each IM socket event out to the listeners of a ListenerRegistry. Each method loops over
 * snapshot(), a CopyOnWriteArrayList, whose iterator walks the list as it stood when the loop
 * began. A listener added or removed during delivery therefore neither breaks the loop nor changes
 * who gets the current event.
 */
package com.lornelia.cloud.app.imwebsocket;

import okhttp3.Response;

/**
 * The service's WebSocketManager: every event goes to every registered listener, on the thread it
 * came on.
 */
public class WebSocketClient implements WebSocketManager {

    @Override
    public void connection(ListenerRegistry listeners) {
        for (WebSocketListener listener : listeners.snapshot()) {
            listener.connection();
        }
    }

    @Override
    public void onClosed(int code, String reason, ListenerRegistry listeners) {
        for (WebSocketListener listener : listeners.snapshot()) {
            listener.onClosed(code, reason);
        }
    }

    @Override
    public void onFailure(Throwable t, Response response, ListenerRegistry listeners) {
        for (WebSocketListener listener : listeners.snapshot()) {
            listener.onFailure(t, response);
        }
    }

    @Override
    public void onMessage(String text, ListenerRegistry listeners) {
        for (WebSocketListener listener : listeners.snapshot()) {
            listener.onMessage(text);
        }
    }
}
