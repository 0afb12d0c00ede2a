package com.lornelia.gamestream.core.event;

import com.lornelia.gamestream.core.bean.INoProguard;

/**
 * Asks a running key combination to stop (the keyboard was edited or the connection sent other
 * input).
 */
public class InterruptComboKeyEvent implements INoProguard {
    private final boolean interrupt;

    public InterruptComboKeyEvent(boolean interrupt) {
        this.interrupt = interrupt;
    }

    public boolean isInterrupt() {
        return interrupt;
    }
}
