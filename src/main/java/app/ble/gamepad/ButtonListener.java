package app.ble.gamepad;

public interface ButtonListener {
    void onButtonChanged(ButtonState button, float value, boolean pressed);
}
