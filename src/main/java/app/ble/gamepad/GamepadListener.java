package app.ble.gamepad;

/**
 * Connection of the gamepad: connected or not, its firmware version and its mode (0..3).
 */
public interface GamepadListener {
    void valueChangedHandler(boolean state);

    void value_Gamepad_Version(String version);

    void modeListenerHandler(String mode, int code);
}
