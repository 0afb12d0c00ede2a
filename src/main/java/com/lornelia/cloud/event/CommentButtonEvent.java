package com.lornelia.cloud.event;

/**
 * Posted with whether the server enables the comment button; the mine tab clears its modules when
 * it is disabled.
 */
public class CommentButtonEvent {
    private final boolean enabled;

    public CommentButtonEvent(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
