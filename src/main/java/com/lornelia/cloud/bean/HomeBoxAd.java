/*
 * Four strings for the home pop-up ad: title, picture, and the click type and click url that
 * decide what a tap opens. No checks are made, and unset fields are null.
 */
package com.lornelia.cloud.bean;

/**
 * Pop-up box ad of the home page.
 */
public class HomeBoxAd {

    private String title;
    private String pic;
    /**
     * Kept as text, not a number, so compare it as a string.
     */
    private String click_type;
    private String click_url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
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
}
