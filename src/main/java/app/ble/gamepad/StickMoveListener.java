package app.ble.gamepad;

/**
 * Position of a stick after the dead zone, -1..1 on each axis.
 */
public interface StickMoveListener {
    void onStickMove(DpadState stick, float x, float y);
}
