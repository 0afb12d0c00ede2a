package app.ble.gamepad;

/**
 * Raw position of the extra stick of gamepads without a scaled one, 0..255 on each axis.
 */
public interface RawStickListener {
    void onRawStick(int x, int y);
}
