package com.lornelia.cloud.event;

/**
 * Posted (sticky) by a home module's "more" button: the home switches to the game tab, which opens
 * the category page with this id.
 */
public class EnterHomeTabEvent {
    private final int tabId;

    public EnterHomeTabEvent(int tabId) {
        this.tabId = tabId;
    }

    public int getTabId() {
        return tabId;
    }
}
