package com.lornelia.cloud.util;

/**
 * Switches the server hands out at start (see HomePagePresenter) and the recharge page address.
 */
public class Constant {

    /** Whether games may be started through the fast-login path. */
    public static boolean GAME_FAST_LOGIN_ENABLE = false;

    /** Whether the mine tab shows the comment-reward button. */
    public static boolean MINE_COMMEND_PRIZE = false;

    public static final String Recharge_Url = AppConstants.RECHARGE_RESTRUCTION_URL;
}
