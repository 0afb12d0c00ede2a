package com.lornelia.cloud.util;

/**
 * Short names for the tracking events the dialogs send.
 */
public final class TrackTools {

    private TrackTools() {
    }

    /** An ad was clicked: its type, its position and its title. */
    public static void trackAd(String adType, String adPosition, String title) {
        EventTracker.trackAdClick(adType, adPosition, title);
    }
}
