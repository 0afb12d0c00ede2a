/*
 * Groups the message center's list of Message entries with a NotRead object holding unread counts
 * for activities and notices. Message keeps every field as a string, flags and time included,
 * while NotRead uses ints. Both nested classes are static plain holders with no checks. list and
 * notRead are null until set, and the counts read 0 until set.
 */
package com.lornelia.cloud.bean;

import java.util.List;

/**
 * Messages of the message center, and the unread counts.
 */
public class MessageData {

    /**
     * Not kept in step with notRead. Changing the list, or changing an entry's is_read, leaves the
     * counts as they are.
     */
    private List<Message> list;
    private NotRead notRead;

    public List<Message> getList() {
        return list;
    }

    public void setList(List<Message> list) {
        this.list = list;
    }

    public NotRead getNotRead() {
        return notRead;
    }

    public void setNotRead(NotRead notRead) {
        this.notRead = notRead;
    }

    /**
     * One message; is_read and is_top are "0"/"1", ctime is in seconds.
     */
    public static class Message {

        private String id;
        private String msg_title;
        private String msg_content;
        private String image_url;
        /**
         * Seconds as text, so it must be parsed and multiplied by 1000 to get milliseconds. For
         * example, "60" becomes 60000.
         */
        private String ctime;
        /**
         * Compared as text. "0" and "1" are the documented values, but any other string is stored
         * unchanged.
         */
        private String is_read;
        /**
         * Follows the same "0"/"1" convention, and nothing here orders the list by it.
         */
        private String is_top;
        private String click_type;
        private String click_url;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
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

        public String getIs_top() {
            return is_top;
        }

        public void setIs_top(String is_top) {
            this.is_top = is_top;
        }

        public String getClick_type() {
            return click_type;
        }

        public void setClick_type(String click_type) {
            this.click_type = click_type;
        }

        public String getClick_url() {
            return click_url;
        }

        public void setClick_url(String click_url) {
            this.click_url = click_url;
        }
    }

    /**
     * Unread counts per message kind.
     */
    public static class NotRead {

        /**
         * Plain ints, so a total unread figure is summed by the reader: 3 activities and 2 notices
         * make 5.
         */
        private int activity_count;
        private int notice_count;

        public int getActivity_count() {
            return activity_count;
        }

        public void setActivity_count(int activity_count) {
            this.activity_count = activity_count;
        }

        public int getNotice_count() {
            return notice_count;
        }

        public void setNotice_count(int notice_count) {
            this.notice_count = notice_count;
        }
    }
}
