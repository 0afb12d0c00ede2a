/*
 * Models the message list reply in three levels. The outer object holds a success flag, a text msg
 * and a list of DataBeanX. Each DataBeanX holds an id, a type, a read flag, a creation time and a
 * DataBean. Each DataBean holds a title, content, image, click type and click event. The nested
 * classes are static, so they are built without an outer instance. Every level holds plain fields,
 * so any list or nested object is null until set and must be checked before going deeper.
 */
package com.lornelia.cloud.bean;

import java.util.List;

/**
 * Reply of the message list.
 */
public class MessageBean {

    private boolean success;
    private String msg;
    /**
     * Each entry wraps its contents one level down. Reading a title means
     * getData().get(i).getData().getTitle(), with a null check at each step.
     */
    private List<DataBeanX> data;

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

    public List<DataBeanX> getData() {
        return data;
    }

    public void setData(List<DataBeanX> data) {
        this.data = data;
    }

    /**
     * One message: msg_type "1" activity, "2" notice; data holds its contents.
     */
    public static class DataBeanX {

        private String msgid;
        private String msg_type;
        /**
         * A string, so a test compares text rather than a boolean.
         */
        private String is_read;
        /**
         * The creation time is kept as text, and no format is checked here.
         */
        private String ctime;
        private DataBean data;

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

        public String getIs_read() {
            return is_read;
        }

        public void setIs_read(String is_read) {
            this.is_read = is_read;
        }

        public String getCtime() {
            return ctime;
        }

        public void setCtime(String ctime) {
            this.ctime = ctime;
        }

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }
    }

    /**
     * Contents of a message and what a click opens.
     */
    public static class DataBean {

        private String title;
        private String content;
        private String image_url;
        /**
         * click_type and click_event are separate strings with no link between them here, so
         * pairing an event with its type is left to the reader.
         */
        private String click_type;
        private String click_event;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getImage_url() {
            return image_url;
        }

        public void setImage_url(String image_url) {
            this.image_url = image_url;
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
    }
}
