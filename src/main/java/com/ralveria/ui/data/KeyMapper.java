package com.ralveria.ui.data;

import android.view.KeyEvent;

import java.util.HashMap;
import java.util.Map;

/**
 * The constants below are aliases of the platform KeyEvent codes, not new values.
 */
public class KeyMapper {

    public static final int BACK = KeyEvent.KEYCODE_BACK;
    public static final int MENU = KeyEvent.KEYCODE_MENU;
    public static final int DPAD_LEFT = KeyEvent.KEYCODE_DPAD_LEFT;
    public static final int DPAD_RIGHT = KeyEvent.KEYCODE_DPAD_RIGHT;
    public static final int DPAD_UP = KeyEvent.KEYCODE_DPAD_UP;
    public static final int DPAD_DOWN = KeyEvent.KEYCODE_DPAD_DOWN;
    public static final int DPAD_CENTER = KeyEvent.KEYCODE_DPAD_CENTER;
    public static final int HOME = KeyEvent.KEYCODE_HOME;
    public static final int VOLUME_UP = KeyEvent.KEYCODE_VOLUME_UP;
    public static final int VOLUME_DOWN = KeyEvent.KEYCODE_VOLUME_DOWN;

    /**
     * Null until initKeyMap() runs.
     */
    private static Map<Integer, Integer> keyMap = null;

    // Gamepad button remapping table
    public static void initKeyMap() {
        // Makes repeat calls no-ops, so the table is built once.
        if (keyMap != null) return;
        keyMap = new HashMap();
        // Entries are looked up once, not chained. BUTTON_A yields BUTTON_X, not the BUTTON_Y that
        // X maps to. BUTTON_B maps to itself.
        keyMap.put(KeyEvent.KEYCODE_BUTTON_A, KeyEvent.KEYCODE_BUTTON_X);
        keyMap.put(KeyEvent.KEYCODE_BUTTON_B, KeyEvent.KEYCODE_BUTTON_B);
        keyMap.put(KeyEvent.KEYCODE_BUTTON_C, KeyEvent.KEYCODE_BUTTON_A);
        keyMap.put(KeyEvent.KEYCODE_BUTTON_X, KeyEvent.KEYCODE_BUTTON_Y);
        keyMap.put(KeyEvent.KEYCODE_BUTTON_Y, KeyEvent.KEYCODE_BUTTON_L1);
        keyMap.put(KeyEvent.KEYCODE_BUTTON_Z, KeyEvent.KEYCODE_BUTTON_R1);
        keyMap.put(KeyEvent.KEYCODE_BUTTON_L1, KeyEvent.KEYCODE_BUTTON_L2);
        keyMap.put(KeyEvent.KEYCODE_BUTTON_R1, KeyEvent.KEYCODE_BUTTON_R2);
        keyMap.put(KeyEvent.KEYCODE_BUTTON_L2, KeyEvent.KEYCODE_BUTTON_SELECT);
        keyMap.put(KeyEvent.KEYCODE_BUTTON_R2, KeyEvent.KEYCODE_BUTTON_START);
        keyMap.put(KeyEvent.KEYCODE_BUTTON_SELECT, KeyEvent.KEYCODE_BUTTON_THUMBL);
        keyMap.put(KeyEvent.KEYCODE_BUTTON_START, KeyEvent.KEYCODE_BUTTON_THUMBR);
        }

    /**
     * Independent of keyMap. Here BUTTON_A becomes DPAD_CENTER and BUTTON_B becomes BACK, and any
     * other code passes through unchanged.
     */
    public static int normalizeKeyCode(int code) {
        switch (code) {
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_BUTTON_B:
                return BACK;
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_BUTTON_A:
                return DPAD_CENTER;
            default:
                return code;
            }
        }

    /**
     * event must not be null.
     */
    public static int normalizeKeyEvent(KeyEvent event) {
        return normalizeKeyCode(event.getKeyCode());
        }
    }
