package app.ble.gamepad;

/**
 * Motion of the gamepad (gyroscope): speeds on two axes and the angle.
 */
public interface MotionListener {
    void motionEventHandler(int xSpeed, int ySpeed, int angle);
}
