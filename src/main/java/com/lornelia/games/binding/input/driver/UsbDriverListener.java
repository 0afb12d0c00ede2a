package com.lornelia.games.binding.input.driver;

public interface UsbDriverListener extends InputDriverListener {
    void deviceAdded(int deviceId);
    void deviceRemoved(int deviceId);

    /**
     * buttonFlags is a short bitmask; its highest button bit, 0x8000, makes the value negative.
     */
    void reportControllerState(int deviceId,
                               short buttonFlags,
                               float leftStickX, float leftStickY,
                               float rightStickX, float rightStickY,
                               float leftTrigger, float rightTrigger);

    /** A key of a USB keyboard-type device went down or up; keyCode is the Android key code. */
    void keyboardEvent(boolean buttonDown, short keyCode);

    void mouseMove(int deltaX, int deltaY);

    /** buttonIndex: 1 left, 2 middle, 3 right. */
    void mouseButtonEvent(int buttonIndex, boolean buttonDown);

    void mouseScroll(byte scrollClicks);
}
