/*
 * Holds one WebSocket message as Gson maps it: a command string, a data part whose "package"
 * member stays an untyped JsonObject, and an extra part carrying a message id.
 */
package com.lornelia.base.communication.websocket.business;

import com.lornelia.gamestream.core.bean.INoProguard;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

public class WebSocketBean implements INoProguard {
    /**
     * 在当前状态下，是无效的
     */
    public final static String INVALID = "invalid";

    /**
     * Each field stays null when the JSON lacks that member, since Gson sets only the members it
     * finds.
     */
    private String cmd;
    private DataBean data;
    private ExtBean ext;

    public String getCmd() {
        return cmd;
    }

    public DataBean getData() {
        return data;
    }

    public ExtBean getExt() {
        return ext;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setExt(ExtBean ext) {
        this.ext = ext;
    }

    public static class DataBean implements INoProguard {
        /**
         * The JSON key is "package", a Java keyword that can't name a field, so the annotation
         * maps it onto packageX.
         */
        @SerializedName("package")
        private JsonObject packageX;

        public JsonObject getPackageX() {
            return packageX;
        }

        public void setPackageX(JsonObject packageX) {
            this.packageX = packageX;
        }
    }

    public static class ExtBean implements INoProguard {
        private String msgId;

        public String getMsgId() {
            return msgId;
        }

        public void setMsgId(String msgId) {
            this.msgId = msgId;
        }
    }
}
