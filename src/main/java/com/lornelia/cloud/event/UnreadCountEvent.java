package com.lornelia.cloud.event;

/**
 * Posted with the number of unread messages, so the tabs update their message badges.
 */
public class UnreadCountEvent {
    private final int count;

    public UnreadCountEvent(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    public int getUnreadCount() {
        return count;
    }
}
