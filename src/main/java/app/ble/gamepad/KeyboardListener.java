package app.ble.gamepad;

import java.util.ArrayList;

/**
 * Keys of the gamepad in keyboard/mouse mode: the releases and presses since the last report.
 */
public interface KeyboardListener {
    void keyBoardMouseEventHandler(ArrayList<GamepadKeyEvent> eventlist);
}
