package com.lornelia.gamestream.core.widget.virtualkeyboardview.messagebean;

/**
 * An entry chosen in one of the keyboard main lists: the list type, its position and the entry.
 */
public class KeyboardMainSelected {
    private int type;
    private int position;
    private Object object;

    public KeyboardMainSelected(int type, int position, Object object) {
        this.type = type;
        this.position = position;
        this.object = object;
    }

    public int getType() {
        return type;
    }

    public int getPosition() {
        return position;
    }

    public Object getObject() {
        return object;
    }
}
