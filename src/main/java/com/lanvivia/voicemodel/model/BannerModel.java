package com.lanvivia.voicemodel.model;

/**
 * A banner of the voice home or a room: image, title, target (url_type 1 a page of the app, 2 a room id, otherwise a web url).
 */
public class BannerModel {
    private int id;
    private String name;
    private String img_url;
    private String url;
    private int url_type;
    private boolean in_black_list;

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

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getUrl_type() {
        return url_type;
    }

    public void setUrl_type(int url_type) {
        this.url_type = url_type;
    }

    public boolean isIn_black_list() {
        return in_black_list;
    }

    public void setIn_black_list(boolean in_black_list) {
        this.in_black_list = in_black_list;
    }

}
