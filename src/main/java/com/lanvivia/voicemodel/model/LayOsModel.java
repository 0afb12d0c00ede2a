/*
 * Holds the operating system's name, platform and version as Strings, filled by setters after the
 * empty constructor; nothing here reads them from the device.
 */
package com.lanvivia.voicemodel.model;

/**
 * Report data: the operating system.
 */
public class LayOsModel {
    private String name;
    private String platform;
    private String version;

    public LayOsModel() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

}
