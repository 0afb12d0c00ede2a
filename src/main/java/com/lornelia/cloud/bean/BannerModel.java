/*
 * Plain holder with one getter and setter per string field and no checks or defaults, so each
 * field stays null until its setter is called.
 */
package com.lornelia.cloud.bean;

/**
 * Banner of the old home page: name, picture and link.
 */
public class BannerModel {

    private String name;
    private String pic;
    private String url;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
