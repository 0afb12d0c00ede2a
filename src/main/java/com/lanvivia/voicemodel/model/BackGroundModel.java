/*
 * Holds one selectable room background as plain fields: a numeric id, an image name and an image
 * url, plus a selection flag, with getters and setters and no other logic.
 */
package com.lanvivia.voicemodel.model;

/**
 * A room background to choose; check marks the chosen one.
 */
public class BackGroundModel {
    private int id;
    private String img_name;
    private String img_url;
    /**
     * A new instance starts with check false, so it stays unchosen until setCheck(true) is called.
     */
    private boolean check;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImg_name() {
        return img_name;
    }

    public void setImg_name(String img_name) {
        this.img_name = img_name;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

}
