package com.lornelia.gamestream.core.widget.network;

/**
 * A saved keyboard list changed. changeType 1: the keyboard at position was removed from it;
 * 2: the list must be loaded again.
 */
public class KeyboardChangeEvent {

    private final int position;
    private final Object data;
    private final int changeType;

    public KeyboardChangeEvent(int changeType) {
        this(-1, null, changeType);
    }

    public KeyboardChangeEvent(int position, int changeType) {
        this(position, null, changeType);
    }

    public KeyboardChangeEvent(int position, Object data, int changeType) {
        this.position = position;
        this.data = data;
        this.changeType = changeType;
    }

    public int getPosition() {
        return position;
    }

    public Object getData() {
        return data;
    }

    public int getChangeType() {
        return changeType;
    }
}
