package com.lanvivia.voicemodel.model;

/**
 * A tag tab of a room list (name, icon); select marks the chosen one.
 */
public class TabTagModel {
    private int id;
    private String name;
    private String url;
    private boolean select;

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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

}
