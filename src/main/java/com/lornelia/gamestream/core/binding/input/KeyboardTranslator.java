package com.lornelia.gamestream.core.binding.input;

import android.view.KeyEvent;

/**
 * Maps Android key codes to the Windows virtual-key codes the remote machine takes (the VK_
 * values of {@link FDKeycodeTranslator}). Unknown keys give 0, which callers do not send.
 */
public class KeyboardTranslator {

    public static short translate(int keycode) {
        int code;
        if (keycode >= KeyEvent.KEYCODE_0 && keycode <= KeyEvent.KEYCODE_9) {
            code = FDKeycodeTranslator.VK_0 + (keycode - KeyEvent.KEYCODE_0);
        } else if (keycode >= KeyEvent.KEYCODE_A && keycode <= KeyEvent.KEYCODE_Z) {
            code = FDKeycodeTranslator.VK_A + (keycode - KeyEvent.KEYCODE_A);
        } else if (keycode >= KeyEvent.KEYCODE_NUMPAD_0 && keycode <= KeyEvent.KEYCODE_NUMPAD_9) {
            code = FDKeycodeTranslator.VK_NUMPAD0 + (keycode - KeyEvent.KEYCODE_NUMPAD_0);
        } else if (keycode >= KeyEvent.KEYCODE_F1 && keycode <= KeyEvent.KEYCODE_F12) {
            code = FDKeycodeTranslator.VK_F1 + (keycode - KeyEvent.KEYCODE_F1);
        } else {
            switch (keycode) {
                case KeyEvent.KEYCODE_ALT_LEFT: code = FDKeycodeTranslator.VK_LALT; break;
                case KeyEvent.KEYCODE_ALT_RIGHT: code = FDKeycodeTranslator.VK_RALT; break;
                case KeyEvent.KEYCODE_BACKSLASH: code = FDKeycodeTranslator.VK_BACK_SLASH; break;
                case KeyEvent.KEYCODE_CAPS_LOCK: code = FDKeycodeTranslator.VK_CAPS_LOCK; break;
                case KeyEvent.KEYCODE_CLEAR: code = FDKeycodeTranslator.VK_CLEAR; break;
                case KeyEvent.KEYCODE_COMMA: code = 0xBC; break;
                case KeyEvent.KEYCODE_CTRL_LEFT: code = FDKeycodeTranslator.VK_LCONTROL; break;
                case KeyEvent.KEYCODE_CTRL_RIGHT: code = FDKeycodeTranslator.VK_RCONTROL; break;
                case KeyEvent.KEYCODE_DEL: code = FDKeycodeTranslator.VK_BACK_SPACE; break;
                case KeyEvent.KEYCODE_DPAD_LEFT: code = FDKeycodeTranslator.VK_LEFT; break;
                case KeyEvent.KEYCODE_DPAD_RIGHT: code = FDKeycodeTranslator.VK_RIGHT; break;
                case KeyEvent.KEYCODE_DPAD_UP: code = FDKeycodeTranslator.VK_UP; break;
                case KeyEvent.KEYCODE_DPAD_DOWN: code = FDKeycodeTranslator.VK_DOWN; break;
                case KeyEvent.KEYCODE_ENTER:
                case KeyEvent.KEYCODE_NUMPAD_ENTER: code = '\r'; break;
                case KeyEvent.KEYCODE_EQUALS: code = 0xBB; break;
                case KeyEvent.KEYCODE_ESCAPE: code = FDKeycodeTranslator.VK_ESCAPE; break;
                case KeyEvent.KEYCODE_FORWARD_DEL: code = 0x2E; break;
                case KeyEvent.KEYCODE_GRAVE: code = FDKeycodeTranslator.VK_BACK_QUOTE; break;
                case KeyEvent.KEYCODE_INSERT: code = 0x2D; break;
                case KeyEvent.KEYCODE_LEFT_BRACKET: code = 0xDB; break;
                case KeyEvent.KEYCODE_RIGHT_BRACKET: code = 0xDD; break;
                case KeyEvent.KEYCODE_META_LEFT: code = FDKeycodeTranslator.VK_LWINDOWS; break;
                case KeyEvent.KEYCODE_META_RIGHT: code = FDKeycodeTranslator.VK_RWINDOWS; break;
                case KeyEvent.KEYCODE_MINUS: code = 0xBD; break;
                case KeyEvent.KEYCODE_MOVE_END: code = FDKeycodeTranslator.VK_END; break;
                case KeyEvent.KEYCODE_MOVE_HOME: code = FDKeycodeTranslator.VK_HOME; break;
                case KeyEvent.KEYCODE_NUM_LOCK: code = FDKeycodeTranslator.VK_NUM_LOCK; break;
                case KeyEvent.KEYCODE_NUMPAD_ADD: code = 0x6B; break;
                case KeyEvent.KEYCODE_NUMPAD_DIVIDE: code = 0x6F; break;
                case KeyEvent.KEYCODE_NUMPAD_DOT: code = 0x6E; break;
                case KeyEvent.KEYCODE_NUMPAD_MULTIPLY: code = 0x6A; break;
                case KeyEvent.KEYCODE_NUMPAD_SUBTRACT: code = 0x6D; break;
                case KeyEvent.KEYCODE_PAGE_DOWN: code = FDKeycodeTranslator.VK_PAGE_DOWN; break;
                case KeyEvent.KEYCODE_PAGE_UP: code = FDKeycodeTranslator.VK_PAGE_UP; break;
                case KeyEvent.KEYCODE_PERIOD: code = 0xBE; break;
                case KeyEvent.KEYCODE_APOSTROPHE: code = FDKeycodeTranslator.VK_QUOTE; break;
                case KeyEvent.KEYCODE_SCROLL_LOCK: code = FDKeycodeTranslator.VK_SCROLL_LOCK; break;
                case KeyEvent.KEYCODE_SEMICOLON: code = 0xBA; break;
                case KeyEvent.KEYCODE_SHIFT_LEFT: code = FDKeycodeTranslator.VK_LSHIFT; break;
                case KeyEvent.KEYCODE_SHIFT_RIGHT: code = FDKeycodeTranslator.VK_RSHIFT; break;
                case KeyEvent.KEYCODE_SLASH: code = 0xBF; break;
                case KeyEvent.KEYCODE_SPACE: code = FDKeycodeTranslator.VK_SPACE; break;
                case KeyEvent.KEYCODE_SYSRQ: code = 0x2C; break;
                case KeyEvent.KEYCODE_TAB: code = FDKeycodeTranslator.VK_TAB; break;
                case KeyEvent.KEYCODE_BREAK: code = FDKeycodeTranslator.VK_PAUSE; break;
                default: code = 0; break;
            }
        }
        return (short) code;
    }
}
