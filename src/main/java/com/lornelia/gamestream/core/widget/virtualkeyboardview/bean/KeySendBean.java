/*
 * Carries one key event to be sent: a key code of a caller-chosen type T, an int mode, and isDown,
 * which is true for a press and false for a release.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview.bean;

public class KeySendBean<T> {
    private int keyMode;
    private boolean isDown;
    private T keyCode;

    public KeySendBean(T keyCode, int keyMode,boolean isDown) {
        this.keyCode = keyCode;
        this.keyMode = keyMode;
        this.isDown = isDown;
    }

    public T getKeyCode() {
        return keyCode;
    }

    public void setKeyCode(T keyCode) {
        this.keyCode = keyCode;
    }

    public int getKeyMode() {
        return keyMode;
    }

    public void setKeyMode(int keyMode) {
        this.keyMode = keyMode;
    }

    public boolean isDown() {
        return isDown;
    }

    public void setDown(boolean down) {
        isDown = down;
    }
}
