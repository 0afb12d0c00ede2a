package com.lanvivia.voicemodel.statistics;

/**
 * Exposure callbacks. onItemViewVisible: an item of a watched list came into view (position,
 * the helper's name, whether it shows fully, whether this is its first exposure since the last
 * refresh). onExposure: StatisticsManager hands over the collected exposures of one kind as JSON
 * arrays of "json||name||key" entries.
 */
public interface ExposureListener {
    void onItemViewVisible(int position, String name, boolean fullyVisible, boolean firstTime);

    default void onExposure(int type, String firstSection, String secondSection, String thirdSection, String fourthSection) {
    }
}
