package com.lornelia.gamestream.core.widget.textinput.mapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Turns the codes of the text keyboard's keys (DLKeyboardView) into the Windows virtual-key codes
 * the cloud machine takes. Character keys carry their character (ASCII, US layout; characters
 * that need shift get a shift press around them); function keys carry negative codes. A code
 * with nothing to send gives an empty list.
 */
public class KeyCodeMapper {
    public static final int VK_BACK = 0x08;
    public static final int VK_TAB = 0x09;
    public static final int VK_RETURN = 0x0D;
    public static final int VK_SHIFT = 0x10;
    public static final int VK_ESCAPE = 0x1B;
    public static final int VK_SPACE = 0x20;
    public static final int VK_LEFT = 0x25;
    public static final int VK_UP = 0x26;
    public static final int VK_RIGHT = 0x27;
    public static final int VK_DOWN = 0x28;
    public static final int VK_DELETE = 0x2E;
    public static final int VK_LWIN = 0x5B;
    public static final int VK_LCONTROL = 0xA2;
    public static final int VK_RCONTROL = 0xA3;
    public static final int VK_LMENU = 0xA4;
    public static final int VK_RMENU = 0xA5;

    /** Codes of the function keys (as the keyboard's layouts give them). */
    public static final int CODE_SHIFT = -1;
    public static final int CODE_HIDE = -3;
    public static final int CODE_ENTER = -4;
    public static final int CODE_BACKSPACE = -5;
    public static final int CODE_TAB = -1001;
    public static final int CODE_ESC = -1007;
    public static final int CODE_UP = -1016;
    public static final int CODE_DOWN = -1018;
    public static final int CODE_DELETE = -1020;
    public static final int CODE_WIN = -1021;
    public static final int CODE_DOT = -2033;
    public static final int CODE_CTRL_LEFT = -3002;
    public static final int CODE_CTRL_RIGHT = -3003;
    public static final int CODE_ALT_LEFT = -3006;
    public static final int CODE_ALT_RIGHT = -3007;

    /** Codes 37 and 39 are the left and right arrows (their virtual-key codes), not '%' and '\''. */
    private static final int CODE_ARROW_LEFT = VK_LEFT;
    private static final int CODE_ARROW_RIGHT = VK_RIGHT;

    private static final Map<Integer, Integer> FUNCTION_KEYS = new HashMap<>();
    /** Unshifted virtual key of each punctuation character, and whether it needs shift. */
    private static final Map<Character, int[]> PUNCTUATION = new HashMap<>();

    static {
        FUNCTION_KEYS.put(CODE_ENTER, VK_RETURN);
        FUNCTION_KEYS.put(CODE_BACKSPACE, VK_BACK);
        FUNCTION_KEYS.put(CODE_TAB, VK_TAB);
        FUNCTION_KEYS.put(CODE_ESC, VK_ESCAPE);
        FUNCTION_KEYS.put(CODE_UP, VK_UP);
        FUNCTION_KEYS.put(CODE_DOWN, VK_DOWN);
        FUNCTION_KEYS.put(CODE_DELETE, VK_DELETE);
        FUNCTION_KEYS.put(CODE_WIN, VK_LWIN);
        FUNCTION_KEYS.put(CODE_DOT, 0xBE);
        FUNCTION_KEYS.put(CODE_CTRL_LEFT, VK_LCONTROL);
        FUNCTION_KEYS.put(CODE_CTRL_RIGHT, VK_RCONTROL);
        FUNCTION_KEYS.put(CODE_ALT_LEFT, VK_LMENU);
        FUNCTION_KEYS.put(CODE_ALT_RIGHT, VK_RMENU);
        FUNCTION_KEYS.put(CODE_ARROW_LEFT, VK_LEFT);
        FUNCTION_KEYS.put(CODE_ARROW_RIGHT, VK_RIGHT);
        FUNCTION_KEYS.put(VK_SPACE, VK_SPACE);

        punctuation("`~", 0xC0);
        punctuation("1!", '1');
        punctuation("2@", '2');
        punctuation("3#", '3');
        punctuation("4$", '4');
        punctuation("5%", '5');
        punctuation("6^", '6');
        punctuation("7&", '7');
        punctuation("8*", '8');
        punctuation("9(", '9');
        punctuation("0)", '0');
        punctuation("-_", 0xBD);
        punctuation("=+", 0xBB);
        punctuation("[{", 0xDB);
        punctuation("]}", 0xDD);
        punctuation("\\|", 0xDC);
        punctuation(";:", 0xBA);
        punctuation("'\"", 0xDE);
        punctuation(",<", 0xBC);
        punctuation(".>", 0xBE);
        punctuation("/?", 0xBF);
    }

    private static void punctuation(String plainAndShifted, int vk) {
        PUNCTUATION.put(plainAndShifted.charAt(0), new int[]{vk, 0});
        PUNCTUATION.put(plainAndShifted.charAt(1), new int[]{vk, 1});
    }

    /**
     * The virtual keys to send for a key going down (pressed true) or up. A shifted character
     * presses shift first and releases it last.
     */
    public List<Integer> getKeyCodes(int code, boolean pressed) {
        Integer function = FUNCTION_KEYS.get(code);
        if (function != null) {
            return Collections.singletonList(function);
        }
        if (code <= 0 || code > 0x7E) {
            return Collections.emptyList();
        }
        char c = (char) code;
        int vk;
        boolean shift;
        if (c >= 'a' && c <= 'z') {
            vk = Character.toUpperCase(c);
            shift = false;
        } else if (c >= 'A' && c <= 'Z') {
            vk = c;
            shift = true;
        } else if (PUNCTUATION.containsKey(c)) {
            int[] entry = PUNCTUATION.get(c);
            vk = entry[0];
            shift = entry[1] == 1;
        } else {
            return Collections.emptyList();
        }
        List<Integer> keys = new ArrayList<>(2);
        if (shift && pressed) keys.add(VK_SHIFT);
        keys.add(vk);
        if (shift && !pressed) keys.add(VK_SHIFT);
        return keys;
    }

    /**
     * Whether typing this key ends latched Ctrl/Alt: any key that sends something, except the
     * modifiers themselves.
     */
    public boolean releasesModifiers(int code) {
        if (code == CODE_CTRL_LEFT || code == CODE_CTRL_RIGHT || code == CODE_ALT_LEFT || code == CODE_ALT_RIGHT) {
            return false;
        }
        return !getKeyCodes(code, true).isEmpty();
    }

    /**
     * The number a key's click is tracked under: function keys (negative codes) by the absolute
     * value of their code; character keys are not tracked (0).
     */
    public int getCharCount(int code) {
        return code < 0 ? -code : 0;
    }
}
