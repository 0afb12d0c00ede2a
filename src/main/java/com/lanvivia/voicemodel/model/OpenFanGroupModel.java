package com.lanvivia.voicemodel.model;

/**
 * The result of joining a fan group: its member count.
 */
public class OpenFanGroupModel {
    private int count;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

}
