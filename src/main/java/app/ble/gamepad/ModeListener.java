package app.ble.gamepad;

public interface ModeListener {
    void onMode(int mode);
}
