/*
 * Models a socket message with a type, a message id and a nested Data holding a medal's picture
 * link, click link and title. Both classes are plain holders. data is null until set, so a message
 * without a payload must be checked before the picture is read.
 */
package com.lornelia.cloud.bean;

/**
 * Socket message "homeplay": the medal picture to show on the home page.
 */
public class MedalBaen {

    /**
     * Holds the message kind, which nothing here checks against any expected value.
     */
    private String type;
    private String msgid;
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
     * Medal picture and its page.
     */
    public static class Data {

        private String pic_url;
        private String click_url;
        private String title;

        public String getPic_url() {
            return pic_url;
        }

        public void setPic_url(String pic_url) {
            this.pic_url = pic_url;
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
