package com.lanvivia.voicemodel.model;

import java.util.List;

/**
 * A combo of the same gift: the receivers, the gift image, how many hits and the sender.
 */
public class DoubleHitModel {
    private List<String> users;
    private String imgUrl;
    private int frequency;
    private String ownId;
    /** How many hits the user can still afford, as answered by the double-hit request. */
    private int max_hits;

    public List<String> getUsers() {
        return users;
    }

    public void setUsers(List<String> users) {
        this.users = users;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getFrequency() {
        return frequency;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public String getOwnId() {
        return ownId;
    }

    public void setOwnId(String ownId) {
        this.ownId = ownId;
    }

    public int getMax_hits() {
        return max_hits;
    }

    public void setMax_hits(int max_hits) {
        this.max_hits = max_hits;
    }
}
