/*
 * Returns whether the calling process or its caller holds the given permission, and false for a
 * null context.
 */
package com.huawei.saott.core;

import android.content.Context;
import android.content.pm.PackageManager;

public class PermissionUtil {
    public static boolean hasPermission(Context context,String permission){
        if (context == null){
            return false;
        }
        return context.checkCallingOrSelfPermission(permission)
                == PackageManager.PERMISSION_GRANTED;
    }
}
