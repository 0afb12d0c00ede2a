/*
 * Plain pair of an effect id and its image url, with getters and setters and no logic.
 */
package com.lanvivia.voicemodel.model;

/**
 * The entrance effect a user wears.
 */
public class EntryEffectModel {
    private int id;
    private String img_url;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

}
