package com.lornelia.gamestream.core.widget.network;

/**
 * A virtual key is held down (or moved): while it is, touches on the keyboard background are not
 * passed on to the game. The key view reuses one instance and posts it on each change.
 */
public class KeyStateEvent {

    private boolean keyDown;

    public KeyStateEvent(boolean keyDown) {
        this.keyDown = keyDown;
    }

    public void setKeyDown(boolean keyDown) {
        this.keyDown = keyDown;
    }

    public boolean isKeyDown() {
        return keyDown;
    }

    /**
     * Same state, as the editor reads it: a key is busy, so the background touch is not the game's.
     */
    public boolean isMoved() {
        return keyDown;
    }
}
