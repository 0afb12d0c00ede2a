package com.lornelia.cloud.util;

import android.content.Context;

import com.lornelia.base.components.AppInfo;

/**
 * Gives the client library (com.lornelia.base) the app's context and version before its web
 * socket handle runs: the handle reads them through AppInfo.
 */
public class ClientInitializer {
    public static void init(Context context) {
        AppInfo.obtainAppInfo(context.getApplicationContext());
    }
}
