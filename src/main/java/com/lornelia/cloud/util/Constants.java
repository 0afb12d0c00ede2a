package com.lornelia.cloud.util;

/**
 * The older home tabs' pages and settings (the web pages they open live on web.example, as the
 * app's other pages do).
 */
public final class Constants {

    private Constants() {
    }

    /** Where the home tab's top bar (avatar, recharge) sits, in pixels from the top. */
    public static final float HOME_TOP_Y = 0f;

    public static final String RECHARGE_URL = Constant.Recharge_Url;
    public static final String REAL_NAME_URL = AppConstants.AUTHENTICATION_URL;
    public static final String URL_COUPON = AppConstants.COUPON_LIST_URL;
    public static final String URL_YUNDOU = AppConstants.CLOUD_BEAN_URL;
    public static final String URL_INTEGRAL = "http://web.example/integral/index";
    public static final String URL_INTEGRAL_RECORD = "http://web.example/integral/record";
    public static final String URL_GROWTH = "http://web.example/growth/index";
    public static final String URL_OFFICIAL_MALL = "http://web.example/mall/index";
    public static final String URL_REDEEM_CODE = AppConstants.EXCHANGE_URL;
    public static final String URL_SHARE_PRIZE = AppConstants.ACTIVITY_SHARE_URL;
    public static final String URL_TEENAGER_MODE = AppConstants.TEENAGER_MODE_URL;
    public static final String URL_WELFARE_TASK = "http://web.example/welfare/task";

    /** The KF5 help center's user, set when the home opens. */
    public static Object kf5Info;
}
