package com.lornelia.gamestream.core.widget.network;

/**
 * A keyboard left the recent list: changeType 1 removes the one at position.
 */
public class KeyboardRemoveEvent {

    private final int position;
    private final Object data;
    private final int changeType;

    public KeyboardRemoveEvent(int position, Object data, int changeType) {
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
