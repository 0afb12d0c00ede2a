/*
 * Callback through which observers receive the type passed to notification.
 */
package com.lornelia.cloud.receiver;

public interface NetChangeObserver {
    void onNetChangeListener(int networkType);
}
