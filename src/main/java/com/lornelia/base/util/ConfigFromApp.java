package com.lornelia.base.util;

import com.lornelia.gamestream.core.bean.ShareData;

/**
 * Settings the app hands to the streaming screen: the switches from the server's switch
 * control (set by the home page) and the product being played.
 */
public final class ConfigFromApp {

    /** Show the prompt about an external input device when one is connected. */
    public static boolean SHOW_EXTERNAL_DIALOG;
    /** Offer the game repair item in the in-game menu. */
    public static boolean IS_SHOW_GAME_REPAIR;
    /** What the in-game share dialog shares; null until the switch control is loaded. */
    public static ShareData SHARE_DATA;
    /** Product code of the game being streamed. */
    public static String CUR_PRODUCT_CODE;
    /** Whether this is the user's first login, which opens the default keyboard. */
    public static boolean IS_FIRST_LOGIN;

    private ConfigFromApp() {
    }
}
