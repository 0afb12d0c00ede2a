package com.lornelia.gamestream.core.binding.input;

/**
 * Receives from the input-device tracker the arrival of devices and the key, button and wheel
 * events of the devices it drives itself (USB keyboard-type devices).
 */
public interface KeyEventListener {
    /** An input device (keyboard, gamepad) was connected and accepted by the tracker. */
    void onInputDeviceAdded(int deviceId);

    /** mappedKey: an Android key code. */
    void onKeyboardKey(boolean down, short mappedKey);

    /** androidButton: 1 left, 2 middle, 3 right. */
    void onMouseButton(int androidButton, boolean down);

    void onMouseScroll(byte amount);
}
