/*
 * Holds one device's button state. A key map is seeded with 16 gamepad and dpad codes at 0;
 * pressKey stores 1 and releaseKey stores 0. Three AxisState direction holders cover the dpad and
 * both sticks.
 */
package com.ralveria.player.myplayer;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.KeyEvent;

import java.util.HashMap;
import java.util.Map;

public class JoyStick {
    private static final String TAG = "JoyStick";

    private int deviceId = 0;
    private int index = 0;

    public Map<Integer, Integer> keyStates = null;
    /**
     * No method of this class reads or writes hatState.
     */
    public byte hatState = 0;

    public class AxisState {
        public boolean up = false;
        public boolean down = false;
        public boolean left = false;
        public boolean right = false;
    }
    public AxisState leftStick = new AxisState();
    public AxisState rightStick = new AxisState();
    public AxisState dpad = new AxisState();

    public JoyStick(int deviceId, int index) {
        this.deviceId = deviceId;
        this.index = index;
        
        initKeys();
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public int getIndex() {
        return index;
    }

    /**
     * Only codes seeded by initKeys, or added later by a press or release, are known.
     */
    public boolean hasKey(int keyCode) {
        return keyStates.containsKey(keyCode);
    }

    public void pressKey(int keyCode) {
        keyStates.put(keyCode, 1);
    }

    public void releaseKey(int keyCode) {
        keyStates.put(keyCode, 0);
    }

    public void onKeyMultiple(int keyCode) {
        Log.d(TAG, "keyMultiple(" + keyCode + ")");
    }

    /**
     * The code must be in the map; a missing code gives null, which cannot be unboxed for the
     * comparison.
     */
    public boolean isKeyPressed(int keyCode) {
        return keyStates.get(keyCode) == 1;
    }

    /**
     * 0 selects the dpad, 1 the left stick and 2 the right stick; every other number falls back to
     * the dpad, so the result is never null.
     */
    public AxisState getButtonState(int button) {
        if(button == 0) {
            return dpad;
        }else if(button == 1) {
            return leftStick;
        }else if(button == 2) {
            return rightStick;
        }
        return dpad;
    }

    /**
     * SuppressLint silences lint's advice to use a SparseArray for these Integer keys; the
     * constructor calls this method before it returns.
     */
    @SuppressLint("UseSparseArrays")
    protected void initKeys() {
        keyStates = new HashMap<Integer, Integer>();

        keyStates.put(KeyEvent.KEYCODE_DPAD_UP, 0);
        keyStates.put(KeyEvent.KEYCODE_DPAD_DOWN, 0);
        keyStates.put(KeyEvent.KEYCODE_DPAD_LEFT, 0);
        keyStates.put(KeyEvent.KEYCODE_DPAD_RIGHT, 0);

		keyStates.put(KeyEvent.KEYCODE_BUTTON_A, 0);
		keyStates.put(KeyEvent.KEYCODE_BUTTON_B, 0);
		keyStates.put(KeyEvent.KEYCODE_BUTTON_X, 0);
		keyStates.put(KeyEvent.KEYCODE_BUTTON_Y, 0);
		keyStates.put(KeyEvent.KEYCODE_BUTTON_L1, 0);
		keyStates.put(KeyEvent.KEYCODE_BUTTON_R1, 0);
		keyStates.put(KeyEvent.KEYCODE_BUTTON_L2, 0);
		keyStates.put(KeyEvent.KEYCODE_BUTTON_R2, 0);
		keyStates.put(KeyEvent.KEYCODE_BUTTON_THUMBL, 0);
		keyStates.put(KeyEvent.KEYCODE_BUTTON_THUMBR, 0);
		keyStates.put(KeyEvent.KEYCODE_BUTTON_START, 0);
		keyStates.put(KeyEvent.KEYCODE_BUTTON_SELECT, 0);
    }
}
