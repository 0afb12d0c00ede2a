package app.ble.gamepad;

/**
 * State of a direction pad or stick: its four directions as buttons and, for sticks, the
 * position (-1..1 on each axis).
 */
public class DpadState {
    public final int code;
    public final ButtonState up;
    public final ButtonState down;
    public final ButtonState left;
    public final ButtonState right;
    public float x;
    public float y;

    public DpadState(int code) {
        this.code = code;
        up = new ButtonState(code + KeyCodes.Key.DIR_UP);
        down = new ButtonState(code + KeyCodes.Key.DIR_DOWN);
        left = new ButtonState(code + KeyCodes.Key.DIR_LEFT);
        right = new ButtonState(code + KeyCodes.Key.DIR_RIGHT);
    }

    public void setValue(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
