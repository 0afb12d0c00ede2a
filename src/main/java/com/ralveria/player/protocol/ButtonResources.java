/*
 * Stateless lookup from the key string of a game pad button to its background drawable id, done in
 * one switch.
 */
package com.ralveria.player.protocol;

import com.ralveria.ui.R;

/**
 * The background drawable of a game pad button, by the button's key in the joypad layout
 * (JoypadJsonParser: BUTTON_A, BUTTON_LB, ...). An unknown key gets 0, i.e. no background.
 */
public class ButtonResources {

    public static int getButtonResId(String tag) {
        // Checked first because a switch on a null String throws NullPointerException.
        if (tag == null) {
            return 0;
        }
        // Matching is exact and case-sensitive: "button_a" or " BUTTON_A" fall to the default.
        switch (tag) {
            case "BUTTON_A":
                return R.drawable.xm_gamepad_button_a;
            case "BUTTON_B":
                return R.drawable.xm_gamepad_button_b;
            case "BUTTON_X":
                return R.drawable.xm_gamepad_button_x;
            case "BUTTON_Y":
                return R.drawable.xm_gamepad_button_y;
            case "BUTTON_LB":
                return R.drawable.xm_gamepad_button_lb;
            case "BUTTON_RB":
                return R.drawable.xm_gamepad_button_rb;
            // Both keys share the LT image, so "BUTTON_LRT" and "BUTTON_LT" look the same.
            case "BUTTON_LT":
            case "BUTTON_LRT":
                return R.drawable.xm_gamepad_button_lt;
            case "BUTTON_RT":
                return R.drawable.xm_gamepad_button_rt;
            case "BUTTON_START":
                return R.drawable.xm_gamepad_button_start;
            case "BUTTON_BACK":
                return R.drawable.xm_gamepad_button_back;
            case "BUTTON_EXIT":
                return R.drawable.xm_gamepad_button_exit;
            default:
                return 0;
        }
    }
}
