package com.lornelia.cloud.util;

/**
 * Pages and one-shot flags shared by the older MVP screens (HomeActivity and its tabs, the game
 * detail screen, the wait screen). The pages are the app's web pages from AppConstants; the flags
 * are set by one screen and read (and cleared) by another.
 */
public class AppConfig {

    /** Recharge page. */
    public static String chargeUrl = AppConstants.CHARGE_URL;
    /** Membership (level privileges) page, opened from the join-membership prompt. */
    public static String membershipUrl = AppConstants.gradeCreditsUrl;
    /** Page that explains how to get the authority a service asks for. */
    public static String authorityUrl = AppConstants.gradeCreditsUrl;
    /** Medal list, opened from the user info screen. */
    public static final String MINE_MEDAL_URL = AppConstants.MEDAL_LIST_URL;

    /** Set when the user info must be fetched again when the home screen resumes. */
    public static boolean needRefreshUserInfo = false;
    /** Set when the home tab should scroll back to the top the next time it is shown. */
    public static boolean scrollHomeToTop = false;
    /** Set when back sent the app to the background from the home screen. */
    public static boolean exitToBackground = false;
    /** Set when a service was added, so the service lists reload. */
    public static boolean serviceAdded = false;
    /** Set when the membership changed, so the screens that show it reload. */
    public static boolean membershipChanged = false;
}
