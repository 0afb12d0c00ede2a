/*
 * Callbacks for a text keyboard: the text of a clicked key, and the key codes of presses, hides
 * and releases.
 */
package com.lornelia.gamestream.core.widget.textkeyboard.listener;

public interface KeyListener {
    public void onKeyClickEvent(String content);

    public void onPress(int keyCode);

    public void onHide(int keyCode);

    public void onRelease(int keyCode);
}
