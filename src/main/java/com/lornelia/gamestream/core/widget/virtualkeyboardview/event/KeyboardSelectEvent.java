package com.lornelia.gamestream.core.widget.virtualkeyboardview.event;

/**
 * The entry chosen in the official keyboard list (position -1: none), posted sticky on each change.
 */
public class KeyboardSelectEvent<T> {
    private int position = -1;
    private T data;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
