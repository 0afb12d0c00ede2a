package com.lornelia.cloud.util;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.lornelia.cloud.components.DalongApplication;

/**
 * App-wide helpers of the login screens.
 */
public class AppUtils {

    /**
     * Maps the operator type that the one-key login SDK reports to the code of its agreement:
     * 1 China Mobile, 2 China Unicom, 3 China Telecom, 0 unknown.
     */
    public static int getOperatorCode(String operatorType) {
        if (operatorType == null) {
            return 0;
        }
        switch (operatorType) {
            case "CMCC":
                return 1;
            case "CUCC":
                return 2;
            case "CTCC":
                return 3;
            default:
                return 0;
        }
    }

    /**
     * One-key login needs a ready SIM card; without one the login screen opens SMS code login.
     */
    public static boolean shouldShowVerificationLogin() {
        Context context = DalongApplication.getInstance();
        if (context == null) {
            return false;
        }
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm == null || tm.getSimState() != TelephonyManager.SIM_STATE_READY;
    }

    /**
     * Sharing goes through the WeChat/QQ share SDK; it is off when the app has no WeChat API
     * registered (the build carries no share keys).
     */
    public static boolean isShareDisabled() {
        return com.lornelia.cloud.App.wxApi == null;
    }

    /**
     * The invite reward works by sharing an invite link, so it is hidden when sharing is off.
     */
    public static boolean isInviteRewardHidden() {
        return isShareDisabled();
    }

    /**
     * WeChat and QQ sign-in are off for the same reason as sharing.
     */
    public static boolean isThirdPartyLoginDisabled() {
        return com.lornelia.cloud.App.wxApi == null;
    }

    /** Version code of an installed package, as PackageUtils reads it. */
    public static int getVersionCode(Context context, String packageName) {
        return PackageUtils.getVersionCode(context, packageName);
    }

    /** Version name of an installed package, as PackageUtils reads it. */
    public static String getVersionName(Context context, String packageName) {
        return PackageUtils.getInstalledVersionName(context, packageName);
    }

    /** Version name of a downloaded apk file; "0" when the file is no readable apk. */
    public static String getInstalledVersion(Context context, String apkPath) {
        return PackageUtils.getArchiveVersionName(context, apkPath);
    }

    public static void installApk(Context context, String apkPath) {
        PackageUtils.installApk(context, apkPath);
    }

    /**
     * Checks a downloaded apk before it is installed: "0" when the package manager can read it as
     * an apk, "1" when it cannot (a broken or partial download).
     */
    public static String verify(Context context, String apkPath) {
        try {
            return context.getPackageManager().getPackageArchiveInfo(apkPath, 0) != null ? "0" : "1";
        } catch (RuntimeException e) {
            return "1";
        }
    }
}
