package com.lornelia.cloud.bean;

import com.google.gson.JsonElement;

/**
 * Frame of the cloud-PC socket: cmd (heartbeat, "invalid", server data, retry), the payload in
 * data.data (JSON of a websocket DataBean) and in ext the id to acknowledge.
 */
public class WssBean {

    private String cmd;
    private Data data;
    private Ext ext;

    public String getCmd() {
        return cmd;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public Ext getExt() {
        return ext;
    }

    public void setExt(Ext ext) {
        this.ext = ext;
    }

    /**
     * Payload holder.
     */
    public static class Data {

        private JsonElement data;

        public JsonElement getData() {
            return data;
        }

        public void setData(JsonElement data) {
            this.data = data;
        }
    }

    /**
     * Acknowledgement data.
     */
    public static class Ext {

        private String msgId;

        public String getMsgId() {
            return msgId;
        }

        public void setMsgId(String msgId) {
            this.msgId = msgId;
        }
    }
}
