package com.lornelia.base.io.data;

import java.util.HashMap;

/**
 * Receives the data the background connection (the websocket) pushes. Registered under a key
 * with the connection's handle stub; refresh gets the message type and its payload by message
 * name, or (firstTime, null) once at registration.
 */
public interface BackgroundDataObserver {

    void refresh(int code, HashMap<String, Object> value);

    /**
     * A message of this type has arrived and is being parsed; refresh follows with its payload.
     */
    default void preRefresh(int code) {
    }
}
