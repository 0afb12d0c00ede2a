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
}
