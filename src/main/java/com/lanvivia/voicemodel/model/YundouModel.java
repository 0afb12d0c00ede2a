/*
 * Holds one integer balance that is read and written through a plain getter and setter.
 */
package com.lanvivia.voicemodel.model;

/**
 * The user's yundou balance.
 */
public class YundouModel {
    private int yundou;

    public int getYundou() {
        return yundou;
    }

    public void setYundou(int yundou) {
        this.yundou = yundou;
    }

}
