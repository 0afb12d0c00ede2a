/*
 * Holds the chosen ad platform plus one slot id per supported platform, each exposed through a
 * plain getter and setter with no checks.
 */
package com.lornelia.cloud.bean;

/**
 * Third-party ad slot: the ad platform and the slot ids per platform.
 */
public class Ad {

    private String ad_platform;
    /**
     * Each platform keeps its own id field, so whichever id is used depends on ad_platform, not on
     * which fields are filled.
     */
    private String tencent_ad_id;
    private String tiktok_ad_id;

    public String getAd_platform() {
        return ad_platform;
    }

    public void setAd_platform(String ad_platform) {
        this.ad_platform = ad_platform;
    }

    public String getTencent_ad_id() {
        return tencent_ad_id;
    }

    public void setTencent_ad_id(String tencent_ad_id) {
        this.tencent_ad_id = tencent_ad_id;
    }

    public String getTiktok_ad_id() {
        return tiktok_ad_id;
    }

    public void setTiktok_ad_id(String tiktok_ad_id) {
        this.tiktok_ad_id = tiktok_ad_id;
    }
}
