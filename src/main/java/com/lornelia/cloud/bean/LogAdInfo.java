/*
 * Records one ad event for logging: the click value, the ad's title and link, and uname. The
 * constructor fills all four fields, and the setters can change any of them later.
 */
package com.lornelia.cloud.bean;

/**
 * Ad shown to a user, reported to the log interface (is_click 1 when it was clicked).
 */
public class LogAdInfo {

    /**
     * An int rather than a boolean, and nothing here keeps it to 0 or 1.
     */
    private int is_click;
    private String title;
    private String uname;
    private String url;

    public int getIs_click() {
        return is_click;
    }

    public void setIs_click(int is_click) {
        this.is_click = is_click;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * This is the only constructor, so every instance is built with all four values given.
     */
    public LogAdInfo(int is_click, String title, String uname, String url) {
        this.is_click = is_click;
        this.title = title;
        this.uname = uname;
        this.url = url;
    }
}
