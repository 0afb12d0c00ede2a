package com.lornelia.cloud.util;

/**
 * Switches that depend on the kind of build.
 */
public class AppSwitchUtil {

    /**
     * This build's home has the bottom tabs (home, games, voice, mine, web): HomePageActivityNew
     * builds them and the server's menu names them, whatever the device type.
     */
    public static boolean isMultiTabEnabled() {
        return true;
    }
}
