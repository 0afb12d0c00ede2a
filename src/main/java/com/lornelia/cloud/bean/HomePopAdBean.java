/*
 * Holds two banners for the home page pop-up, first and second, each a BannerBean. Either may be
 * null until set.
 */
package com.lornelia.cloud.bean;

/**
 * Describe: 首页弹窗的banner
 */
public class HomePopAdBean {

    private BannerBean first;
    private BannerBean second;

    public BannerBean getFirst() {
        return first;
    }

    public BannerBean getSecond() {
        return second;
    }

    public void setFirst(BannerBean first) {
        this.first = first;
    }

    public void setSecond(BannerBean second) {
        this.second = second;
    }
}
