package com.lornelia.dlbaselib.base;

import android.content.Context;

import com.lornelia.base.components.AppInfo;

/** The application context for the base library's helpers (toasts, resources). */
public final class AppContext {

    private AppContext() {
    }

    /** The application context held by {@link AppInfo}; null before the application has set it. */
    public static Context getContext() {
        return AppInfo.getContext();
    }
}
