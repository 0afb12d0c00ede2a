package app.ble.gamepad;

/**
 * State of one button: pressed, and its value (0..1, partial for triggers).
 */
public class ButtonState {
    public final int code;
    public boolean pressed;
    public float value;

    public ButtonState(int code) {
        this.code = code;
    }

    public void setState(float value, boolean pressed) {
        this.value = value;
        this.pressed = pressed;
    }
}
