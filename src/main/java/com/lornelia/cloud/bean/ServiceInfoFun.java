/*
 * Holds one feature entry as five independent String fields with plain getters and setters.
 * Nothing is checked or derived, so every field stays null until its setter runs, and callers
 * decide how click_type selects what click_url opens.
 */
package com.lornelia.cloud.bean;

/**
 * Feature entry of a service page: picture, title, button text and what a click opens.
 */
public class ServiceInfoFun {

    private String title;
    private String pic_url;
    private String btn_text;
    /**
     * Kept as a raw String; this class enforces no set of allowed values.
     */
    private String click_type;
    private String click_url;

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

    public String getBtn_text() {
        return btn_text;
    }

    public void setBtn_text(String btn_text) {
        this.btn_text = btn_text;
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
