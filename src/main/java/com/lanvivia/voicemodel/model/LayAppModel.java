/*
 * Holds the app's platform and version as Strings, with an empty constructor and setters for
 * filling after creation; both stay null until set.
 */
package com.lanvivia.voicemodel.model;

/**
 * Report data: the app.
 */
public class LayAppModel {
    private String platform;
    private String version;

    public LayAppModel() {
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
