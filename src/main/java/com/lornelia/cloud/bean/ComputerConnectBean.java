/*
 * Holds a response envelope made of an int code, a status flag and one Des payload. Des has string
 * fields for two uuids, a session key, a uid, a message and a title, plus a list of strings under
 * turn. Every accessor reads or writes its field directly, with no checks or copies.
 * ConnectComputerBean reuses Des under a different field name.
 */
package com.lornelia.cloud.bean;

import java.util.List;

public class ComputerConnectBean {

    private int code;
    /**
     * Stays null until set, so callers must null-check it before reading any Des field.
     */
    private Des data;
    private boolean status;

    public int getCode() {
        return code;
    }

    public Des getData() {
        return data;
    }

    public boolean isStatus() {
        return status;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(Des data) {
        this.data = data;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    /**
     * Static, so a Des can be built on its own without an enclosing ComputerConnectBean instance.
     */
    public static class Des {

        private String from_uuid;
        private String to_uuid;
        private String session_key;
        private String uid;
        private String msg;
        private String title;
        /**
         * The setter stores the caller's list itself, so later changes to that list show through
         * getTurn.
         */
        private List<String> turn;

        public String getFrom_uuid() {
            return from_uuid;
        }

        public String getTo_uuid() {
            return to_uuid;
        }

        public String getSession_key() {
            return session_key;
        }

        public String getUid() {
            return uid;
        }

        public String getMsg() {
            return msg;
        }

        public String getTitle() {
            return title;
        }

        public List<String> getTurn() {
            return turn;
        }

        public void setFrom_uuid(String from_uuid) {
            this.from_uuid = from_uuid;
        }

        public void setTo_uuid(String to_uuid) {
            this.to_uuid = to_uuid;
        }

        public void setSession_key(String session_key) {
            this.session_key = session_key;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTurn(List<String> turn) {
            this.turn = turn;
        }
    }
}
