package com.lornelia.cloud.util;

/**
 * The app's start-up settings the cloud-computer pages read: the recharge page they open.
 */
public final class InitHelper {

    private static final InitHelper INSTANCE = new InitHelper();

    private InitHelper() {
    }

    public static InitHelper getInstance() {
        return INSTANCE;
    }

    public static String getRechargeUrl() {
        return AppConstants.CHARGE_URL;
    }
}
