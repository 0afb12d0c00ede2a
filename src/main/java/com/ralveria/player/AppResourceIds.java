/*
 * Constant holder for the game pad's resource ids from the com.ralveria.ui R class, grouped in
 * nested classes named after the resource kinds. Each field holds the value of the R field of the
 * same name, so code that uses these constants refers to one place instead of R. Nothing here is
 * computed or changed at run time.
 */
package com.ralveria.player;

import com.ralveria.ui.R;

/**
 * The resource ids of the XM game player (the game pad controller, its cross and rockers, and the
 * timer colours), gathered in one place.
 */
public final class AppResourceIds {

    /**
     * The private constructor keeps the class from being instantiated. Only its nested constants
     * are used.
     */
    private AppResourceIds() {
    }

    /**
     * The game pad controller's layout.
     */
    public static final class layout {
        public static final int view_controller_gamepad = R.layout.view_controller_gamepad;
    }

    /**
     * Ids for the four face buttons, the back, exit, start and two shoulder buttons, the cross,
     * and the left and right rockers.
     */
    public static final class id {
        public static final int view_controller_gamepad_button_A = R.id.view_controller_gamepad_button_A;
        public static final int view_controller_gamepad_button_B = R.id.view_controller_gamepad_button_B;
        public static final int view_controller_gamepad_button_X = R.id.view_controller_gamepad_button_X;
        public static final int view_controller_gamepad_button_Y = R.id.view_controller_gamepad_button_Y;
        public static final int view_controller_gamepad_button_back = R.id.view_controller_gamepad_button_back;
        public static final int view_controller_gamepad_button_exit = R.id.view_controller_gamepad_button_exit;
        public static final int view_controller_gamepad_button_lb = R.id.view_controller_gamepad_button_lb;
        public static final int view_controller_gamepad_button_rb = R.id.view_controller_gamepad_button_rb;
        public static final int view_controller_gamepad_button_start = R.id.view_controller_gamepad_button_start;
        public static final int view_controller_gamepad_cross = R.id.view_controller_gamepad_cross;
        public static final int view_controller_gamepad_rocker_left = R.id.view_controller_gamepad_rocker_left;
        public static final int view_controller_gamepad_rocker_right = R.id.view_controller_gamepad_rocker_right;
    }

    /**
     * Each rocker background and the rocker centre come as a normal and a pressed pair. The cross
     * has one normal image plus one pressed image per direction.
     */
    public static final class drawable {
        public static final int rocker_bg_left_gamepad_normal = R.drawable.rocker_bg_left_gamepad_normal;
        public static final int rocker_bg_left_gamepad_pressed = R.drawable.rocker_bg_left_gamepad_pressed;
        public static final int rocker_bg_right_gamepad_normal = R.drawable.rocker_bg_right_gamepad_normal;
        public static final int rocker_bg_right_gamepad_pressed = R.drawable.rocker_bg_right_gamepad_pressed;
        public static final int rocker_center_gamepad_normal = R.drawable.rocker_center_gamepad_normal;
        public static final int rocker_center_gamepad_pressed = R.drawable.rocker_center_gamepad_pressed;
        public static final int stick_cross_down_gamepad_pressed = R.drawable.stick_cross_down_gamepad_pressed;
        public static final int stick_cross_gamepad_normal = R.drawable.stick_cross_gamepad_normal;
        public static final int stick_cross_left_gamepad_pressed = R.drawable.stick_cross_left_gamepad_pressed;
        public static final int stick_cross_right_gamepad_pressed = R.drawable.stick_cross_right_gamepad_pressed;
        public static final int stick_cross_up_gamepad_pressed = R.drawable.stick_cross_up_gamepad_pressed;
    }

    /**
     * Named ColorIds, unlike the lower-case kind names above. Callers must use this exact class
     * name.
     */
    public static final class ColorIds {
        public static final int red = R.color.red;
        public static final int white = R.color.white;
    }
}
