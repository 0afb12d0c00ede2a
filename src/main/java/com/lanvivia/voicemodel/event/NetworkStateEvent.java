/*
 * An immutable event that tells whether the network is connected now.
 */
package com.lanvivia.voicemodel.event;

public class NetworkStateEvent {
    private final boolean connected;

    public NetworkStateEvent(boolean connected) {
        this.connected = connected;
    }

    public boolean isConnected() {
        return connected;
    }
}
