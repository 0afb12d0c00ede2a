package com.lornelia.gamestream.core.binding.input.pointer;

/**
 * Receives the mouse and keyboard input that a pointer-capture helper reads from a captured
 * mouse: relative moves, buttons, wheel and keys.
 */
public interface PointerMoveListener {
    void onMouseRelative(int relX, int relY);

    /** androidButton: 1 left, 2 middle, 3 right. */
    void onMouseButton(int androidButton, boolean down);

    void onMouseScroll(byte amount);

    /** mappedKey: an Android key code. */
    void onKeyboardKey(boolean down, short mappedKey);
}
