package com.lornelia.cloud.bean;

/**
 * Scrolling text ad of the home tab: its text and, by clickType, what a click opens
 * ("1" the page at clickUrl).
 */
public class AdText {

    private String name;
    private String textInfo;
    private String clickType;
    private String clickUrl;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTextInfo() {
        return textInfo;
    }

    public void setTextInfo(String textInfo) {
        this.textInfo = textInfo;
    }

    public String getClickType() {
        return clickType;
    }

    public void setClickType(String clickType) {
        this.clickType = clickType;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }
}
