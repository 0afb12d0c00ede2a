/*
 * Holds one int hotValue, 0 until set; it cannot hold values above Integer.MAX_VALUE.
 */
package com.lanvivia.voicemodel.model;

public class HotValueModel {

    /**
     * hotValue : 3398640
     */

    private int hotValue;

    public int getHotValue() {
        return hotValue;
    }

    public void setHotValue(int hotValue) {
        this.hotValue = hotValue;
    }
}
