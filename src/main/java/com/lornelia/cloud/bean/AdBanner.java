/*
 * Plain holder for one banner: image address, click type, click target and title, set and read
 * with no validation, so any of them can be null.
 */
package com.lornelia.cloud.bean;

/**
 * Banner of the old home page.
 */
public class AdBanner {

    private String banner_url;
    private String click_type;
    /**
     * Kept as raw text; nothing here checks click_type or interprets this target.
     */
    private String click_url;
    private String title;

    public String getBanner_url() {
        return banner_url;
    }

    public void setBanner_url(String banner_url) {
        this.banner_url = banner_url;
    }

    public String getClick_type() {
        return click_type;
    }

    public void setClick_type(String click_type) {
        this.click_type = click_type;
    }

    public String getClick_url() {
        return click_url;
    }

    public void setClick_url(String click_url) {
        this.click_url = click_url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
