/*
 * Mutable holder for a single int, set by the constructor and replaceable later.
 */
package com.lornelia.cloud.app.home.event;

public class Counter {
    private int value;

    public Counter(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
