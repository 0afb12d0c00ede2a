package com.lornelia.cloud.event;

/**
 * Posted by the game tab with the position of its current page, so only the page at that index
 * reloads its data.
 */
public class TabIndexEvent {
    private final int index;

    public TabIndexEvent(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
