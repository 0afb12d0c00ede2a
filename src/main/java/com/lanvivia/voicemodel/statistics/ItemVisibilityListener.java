package com.lanvivia.voicemodel.statistics;

/**
 * An item of a watched list came into view (see ExposureListener.onItemViewVisible).
 */
public interface ItemVisibilityListener {
    void onItemViewVisible(int position, String name, boolean fullyVisible, boolean firstTime);
}
