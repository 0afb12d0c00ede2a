/*
 * Holds three int counters, attention, fans and crystal, which start at 0. It has an explicit
 * no-argument constructor and plain getters and setters.
 */
package com.lanvivia.voicemodel.model;

public class MineDataInfo {

    private int attention;
    private int fans;
    private int crystal;

    public MineDataInfo() {
    }

    public int getAttention() {
        return attention;
    }

    public void setAttention(int attention) {
        this.attention = attention;
    }

    public int getFans() {
        return fans;
    }

    public void setFans(int fans) {
        this.fans = fans;
    }

    public int getCrystal() {
        return crystal;
    }

    public void setCrystal(int crystal) {
        this.crystal = crystal;
    }
}
