package com.lornelia.games.binding.input.driver;

/**
 * A USB game controller driven by the app: it keeps the state of buttons, sticks and triggers
 * and reports it to its listener.
 */
public abstract class AbstractController {
    private final int deviceId;
    private final InputDriverListener listener;

    protected short buttonFlags;
    protected float leftTrigger, rightTrigger;
    protected float rightStickX, rightStickY;
    protected float leftStickX, leftStickY;

    public AbstractController(int deviceId, InputDriverListener listener) {
        this.deviceId = deviceId;
        this.listener = listener;
    }

    public int getControllerId() {
        return deviceId;
    }

    /**
     * Sets (data != 0) or clears buttonFlag in the button state.
     */
    protected void setButtonFlag(int buttonFlag, int data) {
        if (data != 0) {
            buttonFlags |= buttonFlag;
        } else {
            buttonFlags &= ~buttonFlag;
        }
    }

    protected void reportInput() {
        listener.reportControllerState(deviceId, buttonFlags, leftStickX, leftStickY,
                rightStickX, rightStickY, leftTrigger, rightTrigger);
    }

    protected void notifyDeviceAdded() {
        listener.deviceAdded(deviceId);
    }

    protected void notifyDeviceRemoved() {
        listener.deviceRemoved(deviceId);
    }

    /**
     * Starts reading the controller; false when it cannot be used.
     */
    public abstract boolean start();

    public abstract void stop();
}
