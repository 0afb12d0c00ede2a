/*
 * Holds a nameplate's display data as strings and an id, with one getter and setter per field and
 * no logic.
 */
package com.lanvivia.voicemodel.model;

/**
 * A user's nameplate: its image, the tail shown after the name and the colours of its label.
 */
public class NameplateModel {
    private int id;
    private String name;
    /**
     * sub_name is stored beside name and is not built from it.
     */
    private String sub_name;
    private String img_url;
    private String tail_url;
    /**
     * Kept as a String; nothing here parses or checks the colour, so a bad value only fails where
     * it is used.
     */
    private String background_color;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSub_name() {
        return sub_name;
    }

    public void setSub_name(String sub_name) {
        this.sub_name = sub_name;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getTail_url() {
        return tail_url;
    }

    public void setTail_url(String tail_url) {
        this.tail_url = tail_url;
    }

    public String getBackground_color() {
        return background_color;
    }

    public void setBackground_color(String background_color) {
        this.background_color = background_color;
    }

}
