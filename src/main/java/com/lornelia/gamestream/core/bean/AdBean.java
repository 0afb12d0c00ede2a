package com.lornelia.gamestream.core.bean;

/**
 * Banner shown over the stream: its picture, the page it opens and its title.
 */
public class AdBean implements INoProguard {
    private String id;
    private String title;
    private String image;
    private String url;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }
}
