/*
 * Keeps a tip's title, page url, button text and an int member status. The strings start null and
 * vip_status starts at 0 until their setters run.
 */
package com.lornelia.cloud.bean;

/**
 * Tip shown before connecting: its page, title and whether the user is a member.
 */
public class TipBeanData {

    private String title;
    private String url;
    /**
     * An int whose meaning is left to callers; this class checks no values.
     */
    private int vip_status;
    private String btn_msg;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getVip_status() {
        return vip_status;
    }

    public void setVip_status(int vip_status) {
        this.vip_status = vip_status;
    }

    public String getBtn_msg() {
        return btn_msg;
    }

    public void setBtn_msg(String btn_msg) {
        this.btn_msg = btn_msg;
    }
}
