/*
 * Plain holder of three strings, the name and two image references, with getters and setters and
 * no logic; nothing here checks that either image is present.
 */
package com.lanvivia.voicemodel.model;

/**
 * A built-in emoticon: its name, still image and animated image.
 */
public class EmoticonModel {
    private String name;
    private String s_img;
    private String d_img;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getS_img() {
        return s_img;
    }

    public void setS_img(String s_img) {
        this.s_img = s_img;
    }

    public String getD_img() {
        return d_img;
    }

    public void setD_img(String d_img) {
        this.d_img = d_img;
    }

}
