/*
 * Holds just a key_id, which stays -1 until setKey_id is called.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview.bean;

public class KeyboardPart {
    private int key_id=-1;

    public int getKey_id() {
        return key_id;
    }

    public void setKey_id(int key_id) {
        this.key_id = key_id;
    }
}
