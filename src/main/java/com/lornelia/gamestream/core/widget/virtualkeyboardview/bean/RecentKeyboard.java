/*
 * Holds one entry of the recently used keyboards. The type tells which of its two payloads is set:
 * an official keyboard or a custom keyboard configuration. Each constructor fills only its own
 * payload and leaves the other null, so callers should check the type before reading.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview.bean;

public class RecentKeyboard {

    /**
     * Tells which payload getter holds data: 0 means the custom configuration is set and 1 means
     * the official keyboard is set.
     */
    public static final int TYPE_CUSTOM = 0;
    public static final int TYPE_OFFICAL = 1;

    private int type;
    private OfficalKeyboard officalKeyboard;
    private KeyboardConfigNew keyboardConfigNew;


    /**
     * Leaves keyboardConfigNew null, so this constructor fits the official type.
     */
    public RecentKeyboard(int type, OfficalKeyboard officalKeyboard) {
        this.type = type;
        this.officalKeyboard = officalKeyboard;
    }

    /**
     * Leaves officalKeyboard null, so this constructor fits the custom type.
     */
    public RecentKeyboard(int type, KeyboardConfigNew keyboardConfigNew) {
        this.type = type;
        this.keyboardConfigNew = keyboardConfigNew;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public OfficalKeyboard getOfficalKeyboard() {
        return officalKeyboard;
    }

    public void setOfficalKeyboard(OfficalKeyboard officalKeyboard) {
        this.officalKeyboard = officalKeyboard;
    }

    public KeyboardConfigNew getKeyboardConfigNew() {
        return keyboardConfigNew;
    }

    public void setKeyboardConfigNew(KeyboardConfigNew keyboardConfigNew) {
        this.keyboardConfigNew = keyboardConfigNew;
    }
}
