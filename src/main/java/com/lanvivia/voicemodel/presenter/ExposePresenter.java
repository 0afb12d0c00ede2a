/*
 * A singleton with no state of its own: every method forwards to StatisticsManager's single
 * instance, so tracking, pending data and sending are all handled there.
 */
package com.lanvivia.voicemodel.presenter;

import com.lanvivia.voicemodel.statistics.StatisticsManager;

/**
 * The exposure reports of screens outside the voice lists, kept and sent by StatisticsManager.
 */
public class ExposePresenter {
    private static final ExposePresenter INSTANCE = new ExposePresenter();

    public static ExposePresenter getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        return StatisticsManager.getInstance().isTracking();
    }

    public void addExposure(int type, String json, String name, String key) {
        StatisticsManager.getInstance().report(type, json, name, key);
    }

    public boolean hasCachedData() {
        return StatisticsManager.getInstance().hasPending();
    }

    public void uploadCachedData() {
        StatisticsManager.getInstance().flush();
    }

    /**
     * Behaves like uploadCachedData; both flush whatever StatisticsManager holds.
     */
    public void report() {
        StatisticsManager.getInstance().flush();
    }
}
