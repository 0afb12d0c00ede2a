package com.lornelia.cloud.bean;

/**
 * Entry of the discovery list: picture, name and what a click does ("1" opens clickUrl as a
 * page, "4" plays it as a video).
 */
public class Found {

    private String name;
    private String pic;
    private String clickType;
    private String clickUrl;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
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
