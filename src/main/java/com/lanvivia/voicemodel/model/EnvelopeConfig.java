/*
 * Two integer limits with getters and setters; both are 0 until set, and nothing here enforces
 * them.
 */
package com.lanvivia.voicemodel.model;

/**
 * The limits for sending a red envelope.
 */
public class EnvelopeConfig {
    private int min_crystal;
    private int max_num;

    public int getMin_crystal() {
        return min_crystal;
    }

    public void setMin_crystal(int min_crystal) {
        this.min_crystal = min_crystal;
    }

    public int getMax_num() {
        return max_num;
    }

    public void setMax_num(int max_num) {
        this.max_num = max_num;
    }

}
