package com.lornelia.cloud;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;

/**
 * Push helpers of the cloud-PC screens: the push API key comes from the manifest's meta-data, and
 * whether the device is bound to the push service is remembered.
 */
public class Utils {
    private static final String KEY_BIND_FLAG = "bind_flag";

    /** A meta-data string of the application element, or null when it is not there. */
    public static String getMetaValue(Context context, String metaKey) {
        if (context == null || metaKey == null) {
            return null;
        }
        try {
            ApplicationInfo ai = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = ai.metaData;
            return metaData == null ? null : metaData.getString(metaKey);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** Set when binding to the push service succeeded, cleared when unbinding succeeded. */
    public static void setBind(Context context, boolean flag) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        sp.edit().putString(KEY_BIND_FLAG, flag ? "ok" : "not").commit();
    }
}
