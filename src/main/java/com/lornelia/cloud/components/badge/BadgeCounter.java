package com.lornelia.cloud.components.badge;

import android.content.ComponentName;
import android.content.Context;

import java.util.List;

/**
 * Interface that all supported Launchers should implement to set the Badge Count.
 */
public interface BadgeCounter {

    /**
     * Method used to set the badgeCount on the specified Launcher.
     *
     * @param context      Context used to update the counter.
     * @param componentName The ComponentName of the current Activity.
     * @param badgeCount   The Badge count that will be used to update the
     *                     counter Badge count.
     */
    void setBadgeCount(Context context, ComponentName componentName,
                  int badgeCount) throws BadgeException;

    /**
     * Return a list of packages as String that the counter supports.
     *
     * @return List of Supported Packages.
     */
    List<String> getSupportedPackages();


}
