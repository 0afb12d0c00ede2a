package com.lanvivia.voicemodel.model;

/**
 * The result of sending dragon coins: the receivers it failed for.
 */
public class DragonCoinModel {
    private String[] failedUserIds;

    public String[] getFailedUserIds() {
        return failedUserIds;
    }

    public void setFailedUserIds(String[] failedUserIds) {
        this.failedUserIds = failedUserIds;
    }

}
