package com.lornelia.gamestream.core.widget.messageview;

import com.lornelia.gamestream.core.bean.INoProguard;

/**
 * 电台消息: the push messages of the stream's message channel (radio marquee, recharge guide,
 * timeslot start and end, ...), parsed from JSON with Gson.
 */
public class RadioMsgHelper {

    /**
     * One message: its type (which push it is) and its body.
     */
    public static class MessagBean implements INoProguard {
        private String type;
        private BaseBean data;

        public MessagBean() {
        }

        public MessagBean(String type, BaseBean data) {
            this.type = type;
            this.data = data;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public BaseBean getData() {
            return data;
        }

        public void setData(BaseBean data) {
            this.data = data;
        }
    }

    /**
     * Body of a message: the text shown, and for an ad its title, id and link.
     */
    public static class BaseBean implements INoProguard {
        private String title;
        private String content;
        private String id;
        private String url;

        public BaseBean() {
        }

        public BaseBean(String title, String content) {
            this.title = title;
            this.content = content;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getId() {
            return id;
        }

        public String getUrl() {
            return url;
        }
    }
}
