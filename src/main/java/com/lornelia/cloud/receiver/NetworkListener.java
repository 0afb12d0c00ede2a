package com.lornelia.cloud.receiver;

/**
 * Screen that wants to hear about network changes while it is registered with ReceiverRegistry
 * (between onResume and onPause).
 */
public interface NetworkListener {

    /**
     * The network type changed (NetworkUtil.getNetworkType: -1 none, else the type). Screens that
     * only register to be counted as listening keep this default.
     */
    default void onNetworkChange(int netType) {
    }
}
