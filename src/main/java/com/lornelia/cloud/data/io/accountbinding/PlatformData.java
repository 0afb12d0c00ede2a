package com.lornelia.cloud.data.io.accountbinding;

/**
 * Platform whose binding is asked for ("3" QQ, "4" WeChat).
 */
public class PlatformData {

    private String platform;

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }
}
