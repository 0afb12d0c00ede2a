/*
 * Translates Android key codes into the VK_ codes held in the private constants below, covering
 * keyboard and directional keys. A single lazily created instance builds one HashMap at
 * construction. mapKeyCode looks codes up in that map and returns UNKNOWN for anything absent.
 * Digits and letters map to the ASCII codes of '0'-'9' and uppercase 'A'-'Z'. Number pad keys map
 * to a run starting at 0x60, function keys to a run starting at 0x70, and modifiers to separate
 * left and right codes.
 */
package com.ralveria.player.myplayer;

import android.view.KeyEvent;

import java.util.HashMap;
import java.util.Map;

public class KeyCodeMapper {
    private static final String TAG = "keyMouseBase";

    /* 虚拟键码值，Android keycode 将映射为这些值 */
    private static final int VK_0=48;
    /**
     * Digits 48-57 equal the ASCII codes of '0' to '9'.
     */
    private static final int VK_1=49;
    private static final int VK_2=50;
    private static final int VK_3=51;
    private static final int VK_4=52;
    private static final int VK_5=53;
    private static final int VK_6=54;
    private static final int VK_7=55;
    private static final int VK_8=56;
    private static final int VK_9=57;
    /**
     * Letters 65-90 equal the ASCII codes of uppercase 'A' to 'Z'.
     */
    private static final int VK_A=65;
    private static final int VK_B=66;
    private static final int VK_C=67;
    private static final int VK_D=68;
    private static final int VK_E=69;
    private static final int VK_F=70;
    private static final int VK_G=71;
    private static final int VK_H=72;
    private static final int VK_I=73;
    private static final int VK_J=74;
    private static final int VK_K=75;
    private static final int VK_L=76;
    private static final int VK_M=77;
    private static final int VK_N=78;
    private static final int VK_O=79;
    private static final int VK_P=80;
    private static final int VK_Q=81;
    private static final int VK_R=82;
    private static final int VK_S=83;
    private static final int VK_T=84;
    private static final int VK_U=85;
    private static final int VK_V=86;
    private static final int VK_W=87;
    private static final int VK_X=88;
    private static final int VK_Y=89;
    private static final int VK_Z=90;
    /**
     * Returned by mapKeyCode for any Android code without an entry; it is public so callers can
     * compare against it.
     */
    public static final int UNKNOWN = 0xffff;

    /**
     * Number pad codes run in one contiguous block from 0x60, so numpad digit n maps to 0x60 + n.
     */
    private static final int VK_NUMPAD0 = 0x60;
    private static final int VK_NUMPAD1 = 0x61;
    private static final int VK_NUMPAD2 = 0x62;
    private static final int VK_NUMPAD3 = 0x63;
    private static final int VK_NUMPAD4 = 0x64;
    private static final int VK_NUMPAD5 = 0x65;
    private static final int VK_NUMPAD6 = 0x66;
    private static final int VK_NUMPAD7 = 0x67;
    private static final int VK_NUMPAD8 = 0x68;
    private static final int VK_NUMPAD9 = 0x69;

    /**
     * Function key codes also run contiguously, from F1 at 0x70 through F12 at 0x7B.
     */
    private static final int VK_F1 = 0x70;
    private static final int VK_F2 = 0x71;
    private static final int VK_F3 = 0x72;
    private static final int VK_F4 = 0x73;
    private static final int VK_F5 = 0x74;
    private static final int VK_F6 = 0x75;
    private static final int VK_F7 = 0x76;
    private static final int VK_F8 = 0x77;
    private static final int VK_F9 = 0x78;
    private static final int VK_F10 = 0x79;
    private static final int VK_F11 = 0x7A;
    private static final int VK_F12 = 0x7B;

    /**
     * Lock, editing, navigation and whitespace keys; initMap gives each of them exactly one entry.
     */
    private static final int VK_NUMLOCK = 0x90;
    private static final int VK_CAPITAL = 0x14;
    private static final int VK_SCROLL = 0x91;
    private static final int VK_PAUSE = 0x13;
    /**
     * Has the same value as VK_BACK below.
     */
    private static final int VK_BACKSPACE = 0x08;
    private static final int VK_RETURN = 0x0D;
    private static final int VK_ESCAPE = 0x1B;
    private static final int VK_TAB = 0x09;
    private static final int VK_SPACE = 0x20;
    private static final int VK_PRIOR = 0x21;
    private static final int VK_NEXT = 0x22;
    private static final int VK_END = 0x23;
    private static final int VK_HOME = 0x24;

    /**
     * Arrow codes are the targets of the Android DPAD direction codes, so dpad presses come out as
     * arrow keys.
     */
    private static final int VK_LEFT = 0x25;
    private static final int VK_UP = 0x26;
    private static final int VK_RIGHT = 0x27;
    private static final int VK_DOWN = 0x28;

    private static final int VK_INSERT = 0x2D;
    private static final int VK_DELETE = 0x2E;
    /**
     * Equal to VK_BACKSPACE, so KEYCODE_BACK and KEYCODE_DEL both map to 0x08.
     */
    private static final int VK_BACK = 0x08;

    /**
     * Left and right modifiers keep distinct codes, so a consumer can tell the two sides apart.
     */
    private static final int VK_LSHIFT    = 0xA0;
    private static final int VK_RSHIFT    = 0xA1;
    private static final int VK_LCONTROL  = 0xA2;
    private static final int VK_RCONTROL  = 0xA3;
    private static final int VK_LMENU     = 0xA4;
    private static final int VK_RMENU     = 0xA5;


    /**
     * Created on the first getInstance call; every later call returns the same mapper.
     */
    private static KeyCodeMapper instance = null;
    /**
     * Filled once by initMap and only read afterwards. No value in it is null, which mapKeyCode
     * relies on when it unboxes.
     */
    private Map<Integer, Integer> keyCodeMap;

    public static KeyCodeMapper getInstance() {
        if(instance == null) {
            instance = new KeyCodeMapper();
        }
        return instance;
    }

    /**
     * Protected rather than private, so code in this package or a subclass can build a mapper
     * without going through getInstance.
     */
    protected KeyCodeMapper() {
        initMap();
    }

    private void initMap() {
        // Each put uses a different Android key code, so no entry overwrites another. The only
        // shared target is 0x08, reached from both BACK and DEL.
        keyCodeMap = new HashMap<Integer, Integer>();

        /*pc control key*/
        keyCodeMap.put(KeyEvent.KEYCODE_BACK, VK_BACKSPACE);
        // Tab and Enter use the same values as the ASCII tab and carriage return characters.
        keyCodeMap.put(KeyEvent.KEYCODE_TAB, VK_TAB);
        keyCodeMap.put(KeyEvent.KEYCODE_ENTER, VK_RETURN);
        //键盘按键Pause/Break的keyCode是121
        keyCodeMap.put(KeyEvent.KEYCODE_BREAK, VK_PAUSE);
        //键盘按键Caps Lock的keyCode是115
        keyCodeMap.put(KeyEvent.KEYCODE_CAPS_LOCK, VK_CAPITAL);
        //键盘按键Esc的keyCode是111
        keyCodeMap.put(KeyEvent.KEYCODE_ESCAPE, VK_ESCAPE);
        //键盘按键Space的keyCode是62
        keyCodeMap.put(KeyEvent.KEYCODE_SPACE, VK_SPACE);
        //键盘按键Page Up的keyCode是92
        keyCodeMap.put(KeyEvent.KEYCODE_PAGE_UP, VK_PRIOR);
        //键盘按键Page Down的keyCode是93
        keyCodeMap.put(KeyEvent.KEYCODE_PAGE_DOWN, VK_NEXT);
        //键盘按键End的keyCode是123
        keyCodeMap.put(KeyEvent.KEYCODE_MOVE_END, VK_END);
        //键盘按键Home的keyCode是122
        keyCodeMap.put(KeyEvent.KEYCODE_MOVE_HOME, VK_HOME);
        //键盘按键Left的keyCode是21
        keyCodeMap.put(KeyEvent.KEYCODE_DPAD_LEFT, VK_LEFT);
        //键盘按键Up的keyCode是19
        keyCodeMap.put(KeyEvent.KEYCODE_DPAD_UP, VK_UP);
        //键盘按键Right的keyCode是22
        keyCodeMap.put(KeyEvent.KEYCODE_DPAD_RIGHT, VK_RIGHT);
        //键盘按键Down的keyCode是20
        keyCodeMap.put(KeyEvent.KEYCODE_DPAD_DOWN, VK_DOWN);
        //键盘按键Insert的keyCode是124
        keyCodeMap.put(KeyEvent.KEYCODE_INSERT, VK_INSERT);
        //键盘按键Delete的keyCode是112
        keyCodeMap.put(KeyEvent.KEYCODE_FORWARD_DEL, VK_DELETE);
        // KEYCODE_DEL is the Android backspace key; it maps to 0x08, the same target as
        // KEYCODE_BACK above.
        keyCodeMap.put(KeyEvent.KEYCODE_DEL, VK_BACK);

        /*number key*///键盘数字键的keyCode是7-16
        keyCodeMap.put(KeyEvent.KEYCODE_0, VK_0);
        keyCodeMap.put(KeyEvent.KEYCODE_1, VK_1);
        keyCodeMap.put(KeyEvent.KEYCODE_2, VK_2);
        keyCodeMap.put(KeyEvent.KEYCODE_3, VK_3);
        keyCodeMap.put(KeyEvent.KEYCODE_4, VK_4);
        // Example: KEYCODE_5 maps to 53, so mapKeyCode returns the ASCII code of the digit typed.
        keyCodeMap.put(KeyEvent.KEYCODE_5, VK_5);
        keyCodeMap.put(KeyEvent.KEYCODE_6, VK_6);
        keyCodeMap.put(KeyEvent.KEYCODE_7, VK_7);
        keyCodeMap.put(KeyEvent.KEYCODE_8, VK_8);
        keyCodeMap.put(KeyEvent.KEYCODE_9, VK_9);
        //键盘按键A-Z的keyCode是29-54
        keyCodeMap.put(KeyEvent.KEYCODE_A, VK_A);
        keyCodeMap.put(KeyEvent.KEYCODE_B, VK_B);
        keyCodeMap.put(KeyEvent.KEYCODE_C, VK_C);
        keyCodeMap.put(KeyEvent.KEYCODE_D, VK_D);
        keyCodeMap.put(KeyEvent.KEYCODE_E, VK_E);
        keyCodeMap.put(KeyEvent.KEYCODE_F, VK_F);
        keyCodeMap.put(KeyEvent.KEYCODE_G, VK_G);
        keyCodeMap.put(KeyEvent.KEYCODE_H, VK_H);
        keyCodeMap.put(KeyEvent.KEYCODE_I, VK_I);
        keyCodeMap.put(KeyEvent.KEYCODE_J, VK_J);
        keyCodeMap.put(KeyEvent.KEYCODE_K, VK_K);
        keyCodeMap.put(KeyEvent.KEYCODE_L, VK_L);
        keyCodeMap.put(KeyEvent.KEYCODE_M, VK_M);
        keyCodeMap.put(KeyEvent.KEYCODE_N, VK_N);
        keyCodeMap.put(KeyEvent.KEYCODE_O, VK_O);
        keyCodeMap.put(KeyEvent.KEYCODE_P, VK_P);
        keyCodeMap.put(KeyEvent.KEYCODE_Q, VK_Q);
        keyCodeMap.put(KeyEvent.KEYCODE_R, VK_R);
        keyCodeMap.put(KeyEvent.KEYCODE_S, VK_S);
        keyCodeMap.put(KeyEvent.KEYCODE_T, VK_T);
        keyCodeMap.put(KeyEvent.KEYCODE_U, VK_U);
        keyCodeMap.put(KeyEvent.KEYCODE_V, VK_V);
        keyCodeMap.put(KeyEvent.KEYCODE_W, VK_W);
        keyCodeMap.put(KeyEvent.KEYCODE_X, VK_X);
        keyCodeMap.put(KeyEvent.KEYCODE_Y, VK_Y);
        keyCodeMap.put(KeyEvent.KEYCODE_Z, VK_Z);

        /*KeyPad key*/
        //键盘的keypad number的keyCode是144-153
        keyCodeMap.put(KeyEvent.KEYCODE_NUMPAD_0, VK_NUMPAD0);
        keyCodeMap.put(KeyEvent.KEYCODE_NUMPAD_1, VK_NUMPAD1);
        keyCodeMap.put(KeyEvent.KEYCODE_NUMPAD_2, VK_NUMPAD2);
        keyCodeMap.put(KeyEvent.KEYCODE_NUMPAD_3, VK_NUMPAD3);
        keyCodeMap.put(KeyEvent.KEYCODE_NUMPAD_4, VK_NUMPAD4);
        // Numpad digits have their own entries apart from the top-row digits: KEYCODE_NUMPAD_5
        // gives 0x65, while KEYCODE_5 gives 53.
        keyCodeMap.put(KeyEvent.KEYCODE_NUMPAD_5, VK_NUMPAD5);
        keyCodeMap.put(KeyEvent.KEYCODE_NUMPAD_6, VK_NUMPAD6);
        keyCodeMap.put(KeyEvent.KEYCODE_NUMPAD_7, VK_NUMPAD7);
        keyCodeMap.put(KeyEvent.KEYCODE_NUMPAD_8, VK_NUMPAD8);
        keyCodeMap.put(KeyEvent.KEYCODE_NUMPAD_9, VK_NUMPAD9);
        //键盘按键Num Lock的keyCode是143
        keyCodeMap.put(KeyEvent.KEYCODE_NUM_LOCK, VK_NUMLOCK);

        /*function key*/
        //键盘的function number的keyCode是131-142
        keyCodeMap.put(KeyEvent.KEYCODE_F1, VK_F1);
        keyCodeMap.put(KeyEvent.KEYCODE_F2, VK_F2);
        keyCodeMap.put(KeyEvent.KEYCODE_F3, VK_F3);
        keyCodeMap.put(KeyEvent.KEYCODE_F4, VK_F4);
        keyCodeMap.put(KeyEvent.KEYCODE_F5, VK_F5);
        keyCodeMap.put(KeyEvent.KEYCODE_F6, VK_F6);
        keyCodeMap.put(KeyEvent.KEYCODE_F7, VK_F7);
        keyCodeMap.put(KeyEvent.KEYCODE_F8, VK_F8);
        keyCodeMap.put(KeyEvent.KEYCODE_F9, VK_F9);
        keyCodeMap.put(KeyEvent.KEYCODE_F10, VK_F10);
        keyCodeMap.put(KeyEvent.KEYCODE_F11, VK_F11);
        keyCodeMap.put(KeyEvent.KEYCODE_F12, VK_F12);

        keyCodeMap.put(KeyEvent.KEYCODE_SCROLL_LOCK, VK_SCROLL);

        keyCodeMap.put(KeyEvent.KEYCODE_SHIFT_LEFT, VK_LSHIFT);
        keyCodeMap.put(KeyEvent.KEYCODE_SHIFT_RIGHT, VK_RSHIFT);

        keyCodeMap.put(KeyEvent.KEYCODE_CTRL_LEFT, VK_LCONTROL);
        keyCodeMap.put(KeyEvent.KEYCODE_CTRL_RIGHT, VK_RCONTROL);

        // The Alt keys map to the MENU codes 0xA4 and 0xA5.
        keyCodeMap.put(KeyEvent.KEYCODE_ALT_LEFT, VK_LMENU);
        keyCodeMap.put(KeyEvent.KEYCODE_ALT_RIGHT, VK_RMENU);
    }

    /**
     * The presence test comes first so that a missing key never unboxes a null. KEYCODE_A returns
     * 65; a key with no entry, such as KEYCODE_VOLUME_UP, returns UNKNOWN (0xffff).
     */
    public int mapKeyCode(int keyCode) {
        if(!keyCodeMap.containsKey(keyCode)) {
            return UNKNOWN;
        }

        return keyCodeMap.get(keyCode);
    }
}
