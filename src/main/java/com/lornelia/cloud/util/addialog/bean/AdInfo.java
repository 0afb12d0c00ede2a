package com.lornelia.cloud.util.addialog.bean;

/**
 * One advertisement shown in an ad or banner pop-up: its title, the link it opens and its image.
 * The pop-up marks it clicked, and the click log reports that flag with the title and link.
 */
public class AdInfo {
    private String title;
    private String url;
    private String activityImg;
    private int activityImgId;
    private String adId;
    private boolean clicked;

    public AdInfo() {
    }

    public AdInfo(String title, String url, String activityImg) {
        this.title = title;
        this.url = url;
        this.activityImg = activityImg;
    }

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

    public String getActivityImg() {
        return activityImg;
    }

    public void setActivityImg(String activityImg) {
        this.activityImg = activityImg;
    }

    public int getActivityImgId() {
        return activityImgId;
    }

    public void setActivityImgId(int activityImgId) {
        this.activityImgId = activityImgId;
    }

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public boolean isClicked() {
        return clicked;
    }

    public void setClicked(boolean clicked) {
        this.clicked = clicked;
    }
}
