package com.lanvivia.voicemodel.statistics;

/**
 * The voice lists' entry to the exposure statistics.
 */
public class Analytics {
    private static final Analytics INSTANCE = new Analytics();

    public static Analytics getInstance() {
        return INSTANCE;
    }

    /**
     * A new page of the list is shown: its exposures may be reported again.
     */
    public void prepare() {
        StatisticsManager.getInstance().reset();
    }

    public void report(int type, String json, String name, String key) {
        StatisticsManager.getInstance().report(type, json, name, key);
    }

    public void track(int type, String json, String name, String key) {
        StatisticsManager.getInstance().track(type, json, name, key);
    }
}
