package com.lornelia.gamestream.core.event;

import com.lornelia.gamestream.core.bean.INoProguard;

/**
 * A mouse button was sent to the cloud machine (1 left, 3 right); the stream view then keeps the
 * keyboard shown and hides the start cursor animation.
 */
public class SendMouseEvent implements INoProguard {
    private final int button;

    public SendMouseEvent(int button) {
        this.button = button;
    }

    public int getButton() {
        return button;
    }
}
