/*
 * Tracks one input device's button and direction state and passes vibration on to it. A key map
 * seeded with 18 Android key codes holds 1 for pressed and 0 for released; pressKey and releaseKey
 * write it and isKeyPressed reads it. Three AxisState objects hold up, down, left and right flags
 * for the dpad and both sticks, reached through getButtonState. Vibration works only after
 * setDevice has attached an InputDevice, and only on API 16 or later.
 */
package com.ralveria.player.myplayer;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Vibrator;
import android.util.Log;
import android.view.InputDevice;
import android.view.KeyEvent;

import java.util.HashMap;
import java.util.Map;

public class GamePad {
    private static final String TAG = "GamePad";

    private static final int FLAG_1 = 1;
    private static final int FLAG_2 = 1 << 1;
    private static final int FLAG_4 = 1 << 2;
    private static final int FLAG_8 = 1 << 3;
    private static final int FLAG_16 = 1 << 4;
    private static final int FLAG_32 = 1 << 5;
    private static final int FLAG_64 = 1 << 6;
    private static final int FLAG_128 = 1 << 7;
    private static final int FLAG_256 = 1 << 8;
    private static final int FLAG_512 = 1 << 9;
    private static final int FLAG_4096 = 1 << 12;
    private static final int FLAG_8192 = 1 << 13;
    private static final int FLAG_16384 = 1 << 14;
    private static final int FLAG_32768 = 1 << 15;

    private int index = 0;

    private int deviceId;
	public InputDevice device;

    /**
     * Only the codes that initKeys puts here count as known to hasKey; the map holds no other code
     * until pressKey or releaseKey adds one.
     */
    public Map<Integer, Integer> keyStates = null;

    /**
     * Plain mutable flags that start false; no method of this class sets them.
     */
    public class AxisState{
        public boolean up = false;
        public boolean down = false;
        public boolean left = false;
        public boolean right = false;
    }
    public AxisState leftStick = new AxisState();
    public AxisState rightStick = new AxisState();
    public AxisState dpad = new AxisState();

    public GamePad(int deviceId, int index) {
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
     * GamePadManager.dispatchKey calls this before pressKey or releaseKey, so key events change
     * only the seeded codes.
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
     * Precondition: keyCode is in the map, as hasKey reports; a missing code gives a null that
     * cannot be unboxed for the comparison.
     */
    public boolean isKeyPressed(int keyCode) {
        return keyStates.get(keyCode) == 1;
    }

    /**
     * Button 0 selects the dpad, 1 the left stick and 2 the right stick; any other number gives
     * null, so callers must check the result.
     */
    public AxisState getButtonState(int button) {
        if(button == 0) {
            return dpad;
        }else if(button == 1) {
            return leftStick;
        }else if(button == 2) {
            return rightStick;
        }

        return null;
    }

    private void initKeys() {
        keyStates = new HashMap<Integer, Integer>();

        keyStates.put(KeyEvent.KEYCODE_BACK, 0);
        keyStates.put(KeyEvent.KEYCODE_DPAD_CENTER, 0);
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

    public void setDevice(InputDevice device) {
        this.device = device;
    }

    /**
     * The millisecond count is widened to long for the Vibrator call; nothing happens when
     * getVibrator returns null.
     */
    public void vibrate(int millis) {
        Vibrator vibrator = getVibrator();
        if (vibrator != null)
            vibrator.vibrate(millis);
    }

    /**
     * The repeat value goes straight to Vibrator, where -1 plays the pattern once and an index
     * repeats the pattern from that position.
     */
    public void vibratePattern(long[] pattern, int repeat) {
        Vibrator vibrator = getVibrator();
        if (vibrator != null)
            vibrator.vibrate(pattern, repeat);
    }

    /**
     * TargetApi only quiets lint; the SDK_INT check is what keeps InputDevice.getVibrator from
     * running below API 16. The result is null when the API is too old or no device is attached.
     */
    @TargetApi(16)
    private final Vibrator getVibrator() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && device != null ? device.getVibrator() : null;
    }
}
