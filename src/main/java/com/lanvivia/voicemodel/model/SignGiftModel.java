/*
 * Describes a sign-in reward state: whether the user has signed in yet, a tips text, a validity
 * duration and a list of rewards. SignDay is one entry in that list, holding an image URL, a
 * number, two text lines and a type string.
 */
package com.lanvivia.voicemodel.model;

import java.util.List;

public class SignGiftModel {
    private boolean check_in; //false 尚未签到
    /**
     * Starts as an empty string, so getTips returns null only if setTips(null) was called or
     * parsing set it to null.
     */
    private String tips = "";    //签到文案
    private int duration;  //有效时长
    private List<SignDay> rewards;

    public int getDuration() {
        return duration;
    }

    public List<SignDay> getRewards() {
        return rewards;
    }

    public String getTips() {
        return tips;
    }

    public boolean isCheck_in() {
        return check_in;
    }

    public void setCheck_in(boolean check_in) {
        this.check_in = check_in;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setRewards(List<SignDay> rewards) {
        this.rewards = rewards;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    /**
     * This is a non-static inner class, so every SignDay instance is tied to an enclosing
     * SignGiftModel and cannot be created with a plain new from outside without one.
     */
    public class SignDay {
        private String img_url;
        private int number;
        private String text1;
        private String text2;
        private String type;

        public String getImg_url() {
            return img_url;
        }

        public int getNumber() {
            return number;
        }

        public String getText1() {
            return text1;
        }

        public String getText2() {
            return text2;
        }

        public String getType() {
            return type;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public void setText1(String text1) {
            this.text1 = text1;
        }

        public void setText2(String text2) {
            this.text2 = text2;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
