/*
 * Holds an ad's title, picture link and click details as five strings with plain accessors. It
 * keeps two targets, click_url and client_click_url, beside click_type. Nothing here chooses
 * between the two targets, so the click handler decides which one to open.
 */
package com.lornelia.cloud.bean;

/**
 * Ad shown on the service detail page: picture, title and the page a click opens.
 */
public class ServiceInfoAd {

    private String title;
    private String pic_url;
    /**
     * A string rather than a number, so values are matched by text and anything is accepted.
     */
    private String click_type;
    private String click_url;
    private String client_click_url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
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

    public String getClient_click_url() {
        return client_click_url;
    }

    public void setClient_click_url(String client_click_url) {
        this.client_click_url = client_click_url;
    }
}
