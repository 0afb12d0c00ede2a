package com.lornelia.gamestream.core.binding.input;

import android.content.Context;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;

import com.lornelia.games.communication.dlstream.NvConnection;
import com.lornelia.games.communication.dlstream.input.KeyboardPacket;

/**
 * The phone's soft keyboard as a keyboard of the cloud machine: typed text is turned into key
 * presses (with shift where the character needs it), and the rockers of the virtual gamepad into
 * stick positions. Nothing is sent while disabled.
 */
public class VirtualKeyboard {
    private static final byte KEY_DOWN = 0x03;
    private static final byte KEY_UP = 0x04;

    private final Context context;
    private final NvConnection connection;
    private final KeyCharacterMap charMap = KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD);
    private boolean enabled = true;
    /** Text of the composition already sent, so a growing composition sends only its new part. */
    private String composing = "";
    /** Stick positions of the virtual gamepad, sent together. */
    private short leftStickX, leftStickY, rightStickX, rightStickY;

    public VirtualKeyboard(Context context, NvConnection connection) {
        this.context = context;
        this.connection = connection;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        if (!enabled) reset();
    }

    public boolean isEnabled() {
        return enabled;
    }

    /** Forgets any composition in progress and centres the sticks. */
    public void reset() {
        composing = "";
        leftStickX = leftStickY = rightStickX = rightStickY = 0;
    }

    /**
     * Sends text from the input method. While composing (isFinal false) only the characters
     * added since the last call go out; a final text ends the composition.
     */
    public void sendText(String text, boolean isFinal) {
        if (!enabled || connection == null || text == null) return;
        String toSend = text;
        if (!composing.isEmpty() && text.startsWith(composing)) {
            toSend = text.substring(composing.length());
        } else if (!composing.isEmpty()) {
            int common = 0;
            while (common < composing.length() && common < text.length()
                    && composing.charAt(common) == text.charAt(common)) {
                common++;
            }
            short backspace = KeyboardTranslator.translate(KeyEvent.KEYCODE_DEL);
            for (int i = common; i < composing.length(); i++) {
                connection.sendKey(backspace, KEY_DOWN, (byte) 0);
                connection.sendKey(backspace, KEY_UP, (byte) 0);
            }
            toSend = text.substring(common);
        }
        composing = isFinal ? "" : text;
        for (int i = 0; i < toSend.length(); i++) {
            sendChar(toSend.charAt(i));
        }
    }

    /**
     * A rocker of the virtual gamepad moved: angle in degrees (0 to the right, counter-clockwise),
     * distance as a share of the rocker's radius (0 when released), rockerType which rocker (105
     * the left stick, 106 and 107 the right stick, others drive the left stick). The position goes
     * out as a gamepad state with both sticks.
     */
    public void handleAxis(double angle, float distanceRatio, int rockerType) {
        if (!enabled || connection == null) return;
        float ratio = Math.max(0f, Math.min(1f, distanceRatio));
        double radian = Math.toRadians(angle);
        short x = (short) Math.round(Math.cos(radian) * ratio * Short.MAX_VALUE);
        short y = (short) Math.round(Math.sin(radian) * ratio * Short.MAX_VALUE);
        if (rockerType == 106 || rockerType == 107) {
            rightStickX = x;
            rightStickY = y;
        } else {
            leftStickX = x;
            leftStickY = y;
        }
        connection.sendGamepadPacket((short) 0, (short) 0, (short) 0, (byte) 0, (byte) 0,
                leftStickX, leftStickY, rightStickX, rightStickY);
    }

    private void sendChar(char c) {
        KeyEvent[] events = charMap.getEvents(new char[]{c});
        if (events == null) return;
        for (KeyEvent event : events) {
            int keyCode = event.getKeyCode();
            if (keyCode == KeyEvent.KEYCODE_SHIFT_LEFT || keyCode == KeyEvent.KEYCODE_SHIFT_RIGHT) {
                continue;
            }
            short vk = KeyboardTranslator.translate(keyCode);
            if (vk == 0) continue;
            byte modifiers = event.isShiftPressed() ? KeyboardPacket.MODIFIER_SHIFT : 0;
            connection.sendKey(vk, event.getAction() == KeyEvent.ACTION_DOWN ? KEY_DOWN : KEY_UP, modifiers);
        }
    }
}
