/*
 * Holds a plugin's display name, icon, package name and apk path as four strings with plain
 * accessors. Nothing here checks that the path exists or that it matches the package name.
 */
package com.lornelia.cloud.bean;

/**
 * Plugin app: name, icon, package and the path of its apk.
 */
public class PluginInfo {

    private String name;
    private String icon;
    private String packageName;
    private String apppath;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getApppath() {
        return apppath;
    }

    public void setApppath(String apppath) {
        this.apppath = apppath;
    }
}
