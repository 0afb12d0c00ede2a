/*
 * Pairs a user id with that user's crystal amount, which is stored as a String, so callers must
 * parse it before doing arithmetic.
 */
package com.lanvivia.voicemodel.model;

public class SeatsCrystalModel {
    private String userId;
    private String crystal;

    public String getCrystal() {
        return crystal;
    }

    public String getUserId() {
        return userId;
    }

    public void setCrystal(String crystal) {
        this.crystal = crystal;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
