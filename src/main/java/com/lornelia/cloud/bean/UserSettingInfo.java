/*
 * Holds a success flag and message, plus speed_mode and show_root twice: once at the top level and
 * once inside the nested DataBean. The two copies are separate fields that are never synced, so a
 * reader must pick one source. The top-level values start at 0 and false, and data stays null
 * until setData runs.
 */
package com.lornelia.cloud.bean;

/**
 * Reply of the user settings interface.
 */
public class UserSettingInfo {

    private boolean success;
    private String msg;
    private int speed_mode;
    private boolean show_root;
    /**
     * Null until set, so reading data.getSpeed_mode() needs a null check.
     */
    private DataBean data;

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

    public int getSpeed_mode() {
        return speed_mode;
    }

    public void setSpeed_mode(int speed_mode) {
        this.speed_mode = speed_mode;
    }

    public boolean isShow_root() {
        return show_root;
    }

    public void setShow_root(boolean show_root) {
        this.show_root = show_root;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Settings as the old settings screen reads them.
     */
    public static class DataBean {

        /**
         * Separate from the outer speed_mode; setting one leaves the other unchanged.
         */
        private int speed_mode;
        private boolean show_root;

        public int getSpeed_mode() {
            return speed_mode;
        }

        public void setSpeed_mode(int speed_mode) {
            this.speed_mode = speed_mode;
        }

        public boolean isShow_root() {
            return show_root;
        }

        public void setShow_root(boolean show_root) {
            this.show_root = show_root;
        }
    }
}
