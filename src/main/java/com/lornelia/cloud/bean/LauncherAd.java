/*
 * Holds a launch ad's picture, link, title, status code and rtime, all through plain accessors
 * with no parsing or validation.
 */
package com.lornelia.cloud.bean;

/**
 * Launch screen ad; rtime is the time of its last change, status 100 means a new one.
 */
public class LauncherAd {

    /**
     * Reads 0 until set, which is not the 100 the class comment gives for a new ad.
     */
    private int status;
    /**
     * Kept as text, so any comparison of change times is left to the caller.
     */
    private String rtime;
    private String pic;
    private String url;
    private String title;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getRtime() {
        return rtime;
    }

    public void setRtime(String rtime) {
        this.rtime = rtime;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
