/*
 * Reply of the message center: success and msg report the outcome, and data holds the messages as
 * MessageItem objects. Every item field except index is a string as sent, so types, times and read
 * flags must be parsed or compared as text by whoever shows them.
 */
package com.lornelia.cloud.data.io.message;

import java.util.List;

/**
 * Messages of the message center.
 */
public class MessageCenterRes {

    private boolean success;
    private String msg;
    /**
     * Null when the reply has no list, so check it before looping.
     */
    private List<MessageItem> data;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<MessageItem> getData() {
        return data;
    }

    public void setData(List<MessageItem> data) {
        this.data = data;
    }

    /**
     * One message: msg_type "1" activity, "2" notice; ctime in seconds; is_read "0"/"1".
     */
    public static class MessageItem {

        /**
         * The message id string, used as sent.
         */
        private String msgid;
        /**
         * Compare as text, e.g. "1".equals(msg_type), since the value is a string.
         */
        private String msg_type;
        private String msg_title;
        private String msg_content;
        private String image_url;
        /**
         * Seconds as a string: parse it and multiply by 1000 for the milliseconds java.util.Date
         * takes, e.g. "1600000000" becomes 1600000000000L. A null or non-numeric value fails at
         * the parse.
         */
        private String ctime;
        /**
         * Test with "1".equals(is_read); a null value equals neither "0" nor "1".
         */
        private String is_read;
        /**
         * Kept as a raw string; nothing here gives its values a meaning.
         */
        private String click_type;
        /**
         * Raw string read together with click_type; nothing here parses it.
         */
        private String click_event;
        /**
         * An int that defaults to 0 for every item until set, so items that were never numbered
         * all share 0.
         */
        private int index;

        public String getMsgid() {
            return msgid;
        }

        public void setMsgid(String msgid) {
            this.msgid = msgid;
        }

        public String getMsg_type() {
            return msg_type;
        }

        public void setMsg_type(String msg_type) {
            this.msg_type = msg_type;
        }

        public String getMsg_title() {
            return msg_title;
        }

        public void setMsg_title(String msg_title) {
            this.msg_title = msg_title;
        }

        public String getMsg_content() {
            return msg_content;
        }

        public void setMsg_content(String msg_content) {
            this.msg_content = msg_content;
        }

        public String getImage_url() {
            return image_url;
        }

        public void setImage_url(String image_url) {
            this.image_url = image_url;
        }

        public String getCtime() {
            return ctime;
        }

        public void setCtime(String ctime) {
            this.ctime = ctime;
        }

        public String getIs_read() {
            return is_read;
        }

        public void setIs_read(String is_read) {
            this.is_read = is_read;
        }

        public String getClick_type() {
            return click_type;
        }

        public void setClick_type(String click_type) {
            this.click_type = click_type;
        }

        public String getClick_event() {
            return click_event;
        }

        public void setClick_event(String click_event) {
            this.click_event = click_event;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }
    }
}
