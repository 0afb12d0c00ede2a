package com.lornelia.cloud.util;

import com.lornelia.cloud.App;

/**
 * Switches that depend on the kind of build.
 */
public class AppSwitchUtil {

    /**
     * The phone build (device type "1") has the bottom tabs (home, games, voice, mine, web); the
     * other builds show the game tab only.
     */
    public static boolean isMultiTabEnabled() {
        return "1".equals(App.getAppType());
    }
}
