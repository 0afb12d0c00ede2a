package app.ble.gamepad;

/**
 * Raw position of a stick, 0..255 on each axis.
 */
public interface StickListener {
    void onStick(DpadState stick, int x, int y);
}
