package app.ble.gamepad;

/**
 * A key of the gamepad's keyboard/mouse mode went down or up; valid is false for the codes the
 * stream does not map.
 */
public class GamepadKeyEvent {
    private int keyCode;
    private boolean pressed;
    private boolean valid;

    public int getKeyCode() {
        return keyCode;
    }

    public void setKeyCode(int keyCode) {
        this.keyCode = keyCode;
    }

    public boolean isDown() {
        return pressed;
    }

    public void setPressed(boolean pressed) {
        this.pressed = pressed;
    }

    public boolean isValid() {
        return valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }
}
