/*
 * Plain holder of an app's name and package name, filled through setters; neither string is
 * checked, so either stays null until set.
 */
package com.lornelia.cloud.data.io;

/**
 * Installed app: name and package.
 */
public class AppEntity {

    private String appName;
    private String packageName;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
