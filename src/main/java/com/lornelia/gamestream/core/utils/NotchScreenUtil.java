package com.lornelia.gamestream.core.utils;

import android.content.Context;
import android.os.Build;

import java.lang.reflect.Method;

/**
 * Notch ("刘海") checks of the vendors whose phones had a notch before Android P offered
 * DisplayCutout: vivo, OPPO and Huawei. Each check asks the vendor's own system API and answers
 * false (size 0) on other phones.
 */
public class NotchScreenUtil {
    private static final int VIVO_NOTCH = 0x00000020;
    private static final int VIVO_NOTCH_HEIGHT_DP = 27;
    private static final int OPPO_NOTCH_HEIGHT_PX = 80;

    /** The vendor notch APIs exist from Android O on. */
    public static boolean isNotchScreenUtilSupport() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    public static boolean hasNotchInScreenAtVivo(Context context) {
        try {
            Class<?> ftFeature = context.getClassLoader().loadClass("android.util.FtFeature");
            Method method = ftFeature.getMethod("isFeatureSupport", int.class);
            return (boolean) method.invoke(ftFeature, VIVO_NOTCH);
        } catch (Throwable e) {
            return false;
        }
    }

    public static int getNotchSizeAtVivo(Context context) {
        return (int) (VIVO_NOTCH_HEIGHT_DP * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static boolean hasNotchInScreenAtOppo(Context context) {
        return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

    public static int getNotchSizeAtOppo(Context context) {
        return OPPO_NOTCH_HEIGHT_PX;
    }

    public static boolean hasNotchInScreenAtHuawei(Context context) {
        try {
            Class<?> util = context.getClassLoader().loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method method = util.getMethod("hasNotchInScreen");
            return (boolean) method.invoke(util);
        } catch (Throwable e) {
            return false;
        }
    }

    /** Huawei reports {width, height}; the height is the notch size. */
    public static int getNotchSizeAtHuawei(Context context) {
        try {
            Class<?> util = context.getClassLoader().loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method method = util.getMethod("getNotchSize");
            int[] size = (int[]) method.invoke(util);
            return size != null && size.length > 1 ? size[1] : 0;
        } catch (Throwable e) {
            return 0;
        }
    }
}
