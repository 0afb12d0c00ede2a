package com.lornelia.games.binding.input.driver;

/**
 * Receiver of the state of a USB game controller driven by the app.
 */
public interface InputDriverListener {
    void deviceAdded(int deviceId);

    void deviceRemoved(int deviceId);

    void reportControllerState(int deviceId,
                               short buttonFlags,
                               float leftStickX, float leftStickY,
                               float rightStickX, float rightStickY,
                               float leftTrigger, float rightTrigger);
}
