package com.lanvivia.voicemodel.model;

/**
 * An emoticon the user added: its image (isStatic 1 a still image), id and sign; show marks it chosen while editing.
 */
public class CustomEmoModel {
    private int picId;
    private String imageUrl;
    private String sign;
    private int isStatic;
    private boolean show;

    public int getPicId() {
        return picId;
    }

    public void setPicId(int picId) {
        this.picId = picId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public int getIsStatic() {
        return isStatic;
    }

    public void setIsStatic(int isStatic) {
        this.isStatic = isStatic;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

}
