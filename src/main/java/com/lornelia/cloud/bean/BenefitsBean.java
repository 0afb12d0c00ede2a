/*
 * Carries one message of the benefits kind: a type string and message id on the outer object, and
 * the ad itself in the nested Data holder. Every field is a plain string with a getter and setter
 * and no checks, so an absent part stays null.
 */
package com.lornelia.cloud.bean;

/**
 * Socket message "benefits": the benefit ad to show on the home page.
 */
public class BenefitsBean {

    private String type;
    private String msgid;
    /**
     * Null until set, so check it before reading the ad's picture, page or title.
     */
    private Data data;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMsgid() {
        return msgid;
    }

    public void setMsgid(String msgid) {
        this.msgid = msgid;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Ad picture and its page.
     */
    public static class Data {

        private String adv_image;
        private String click_url;
        private String title;

        public String getAdv_image() {
            return adv_image;
        }

        public void setAdv_image(String adv_image) {
            this.adv_image = adv_image;
        }

        public String getClick_url() {
            return click_url;
        }

        public void setClick_url(String click_url) {
            this.click_url = click_url;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
