package app.ble.gamepad;

/**
 * Codes of the controls of a BLE gamepad, as reported in {@link ButtonState#code} and
 * {@link DpadState#code}.
 */
public class KeyCodes {
    public static class Key {
        public static final int BTN_A = 1;
        public static final int BTN_B = 2;
        public static final int BTN_X = 3;
        public static final int BTN_Y = 4;
        public static final int BTN_LB = 5;
        public static final int BTN_RB = 6;
        public static final int BTN_LT = 7;
        public static final int BTN_RT = 8;
        public static final int BTN_SELECT = 9;
        public static final int BTN_START = 10;
        public static final int BTN_THUMBL = 11;
        public static final int BTN_THUMBR = 12;
        public static final int BTN_BACK = 13;
        public static final int BTN_MENU = 14;
        public static final int BTN_HOME = 15;
        public static final int BTN_C = 16;
        public static final int BTN_Z = 17;
        public static final int BTN_M1 = 18;
        public static final int BTN_M2 = 19;
        public static final int BTN_M3 = 20;
        public static final int BTN_M4 = 21;
        public static final int BTN_M5 = 22;
        public static final int BTN_M6 = 23;

        public static final int DPAD_CROSS_KEY = 30;
        public static final int DPAD_THUMBSTICK_L = 31;
        public static final int DPAD_THUMBSTICK_R = 32;
        public static final int DPAD_THUMBSTICK_S = 33;

        /** Directions of a pad (code of the pad + these). */
        public static final int DIR_UP = 100;
        public static final int DIR_DOWN = 200;
        public static final int DIR_LEFT = 300;
        public static final int DIR_RIGHT = 400;
    }
}
