package com.lornelia.cloud.event;

/**
 * Posted on the RxEventBus when the device's network comes or goes; presenters that registered
 * with registerRxBus repeat their first request once it is available again.
 */
public class NetworkStateEvent {

    private final boolean available;

    public NetworkStateEvent(boolean available) {
        this.available = available;
    }

    public boolean isAvailable() {
        return available;
    }
}
