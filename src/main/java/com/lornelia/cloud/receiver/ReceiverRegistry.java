/*
 * Holds one shared list of screens that want network changes and calls each one when a change is
 * passed in.
 */
package com.lornelia.cloud.receiver;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Screens registered for network changes; AppBroadCastReceiver passes each change on to them.
 */
public class ReceiverRegistry {

    private static final ReceiverRegistry INSTANCE = new ReceiverRegistry();

    /**
     * A copy-on-write list lets a listener unregister while notifyNetworkChange is walking the
     * list.
     */
    private final CopyOnWriteArrayList<NetworkListener> listeners = new CopyOnWriteArrayList<>();

    public static ReceiverRegistry getInstance() {
        return INSTANCE;
    }

    public void register(NetworkListener listener) {
        // Null and an already registered listener are ignored, so each one is called once per
        // change.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregister(NetworkListener listener) {
        listeners.remove(listener);
    }

    public void notifyNetworkChange(int netType) {
        for (NetworkListener listener : listeners) {
            listener.onNetworkChange(netType);
        }
    }
}
