package com.lornelia.cloud.receiver;

/**
 * Entry point of the pages that follow network changes: registers them with the network
 * callback of NetChangeListener.
 */
public class NetChangeManager {

    private static final NetChangeManager INSTANCE = new NetChangeManager();

    public static NetChangeManager getInstance() {
        return INSTANCE;
    }

    public void register(NetChangeObserver observer) {
        NetChangeListener.getInstance().register(observer);
    }

    public void unregister(NetChangeObserver observer) {
        NetChangeListener.getInstance().unRegister(observer);
    }
}
