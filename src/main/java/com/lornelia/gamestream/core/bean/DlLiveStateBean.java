package com.lornelia.gamestream.core.bean;

/**
 * State of the live broadcast of the stream, posted when it changes.
 */
public class DlLiveStateBean {
    private final int state;

    public DlLiveStateBean(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
