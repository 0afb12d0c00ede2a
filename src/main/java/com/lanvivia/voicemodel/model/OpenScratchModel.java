/*
 * Holds the result of opening a scratch item: an int progress, a remaining count and a special end
 * time as strings, and the gift to show. Gift is a non-static inner class, so it can only be
 * created through an enclosing OpenScratchModel instance.
 */
package com.lanvivia.voicemodel.model;

public class OpenScratchModel {

    private int currentProgress;
    /**
     * remainNum and specialEndTime are raw strings; callers must parse them before counting or
     * comparing.
     */
    private String remainNum;
    private String specialEndTime;
    private Gift gift;

    public int getCurrentProgress() {
        return currentProgress;
    }

    public String getRemainNum() {
        return remainNum;
    }

    public String getSpecialEndTime() {
        return specialEndTime;
    }

    public Gift getGift() {
        return gift;
    }

    public void setCurrentProgress(int currentProgress) {
        this.currentProgress = currentProgress;
    }

    public void setRemainNum(String remainNum) {
        this.remainNum = remainNum;
    }

    public void setSpecialEndTime(String specialEndTime) {
        this.specialEndTime = specialEndTime;
    }

    public void setGift(Gift gift) {
        this.gift = gift;
    }

    public class Gift {

        private String gift_name;
        private String img_url;

        public String getGift_name() {
            return gift_name;
        }

        public String getImg_url() {
            return img_url;
        }

        public void setGift_name(String gift_name) {
            this.gift_name = gift_name;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }
    }
}
