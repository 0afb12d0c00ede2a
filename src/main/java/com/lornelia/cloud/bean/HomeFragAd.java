/*
 * Holds two lists of strings, banner data and text data, which plain accessors store and return as
 * given, with no copying and no null checks.
 */
package com.lornelia.cloud.bean;

import java.util.List;

public class HomeFragAd {
    private List<String> adBannerData;
    private List<String> adTextData;

    public List<String> getAdBannerData() {
        return adBannerData;
    }

    public void setAdBannerData(List<String> adBannerData) {
        this.adBannerData = adBannerData;
    }

    public List<String> getAdTextData() {
        return adTextData;
    }

    public void setAdTextData(List<String> adTextData) {
        this.adTextData = adTextData;
    }
}
