/*
 * Holds one replacement record as a wrapper with a single info object. Its nested class carries
 * the record's fields through plain getters and setters that do no checks. The field names keep
 * their snake_case form, and the getters and setters read and write them unchanged.
 */
package com.lornelia.cloud.app.bindphone.bean;

import java.util.List;

public class ReplacePhoneRecord {

    /**
     * Null until setInfo is called, so callers of getInfo must handle null.
     */
    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    /**
     * The numeric fields default to 0 and the others to null until they are set.
     */
    public static class InfoBean {

        private int id;
        private String mobile;
        private String replacement;
        private String notify_email;
        private String often_game;
        /**
         * network and status are plain ints; nothing here limits their range or gives their values
         * a meaning.
         */
        private int network;
        private int status;
        private String cause;
        private String desc;
        private String order_img;
        /**
         * The element type is unknown, so callers must check or cast each item they read.
         */
        private List<?> show_img;

        public String getCause() {
            return cause;
        }

        public String getDesc() {
            return desc;
        }

        public int getId() {
            return id;
        }

        public String getMobile() {
            return mobile;
        }

        public int getNetwork() {
            return network;
        }

        public String getNotify_email() {
            return notify_email;
        }

        public String getOften_game() {
            return often_game;
        }

        public String getOrder_img() {
            return order_img;
        }

        public String getReplacement() {
            return replacement;
        }

        public List<?> getShow_img() {
            return show_img;
        }

        public int getStatus() {
            return status;
        }

        public void setCause(String cause) {
            this.cause = cause;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setNetwork(int network) {
            this.network = network;
        }

        public void setNotify_email(String notify_email) {
            this.notify_email = notify_email;
        }

        public void setOften_game(String often_game) {
            this.often_game = often_game;
        }

        public void setOrder_img(String order_img) {
            this.order_img = order_img;
        }

        public void setReplacement(String replacement) {
            this.replacement = replacement;
        }

        public void setShow_img(List<?> show_img) {
            this.show_img = show_img;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        /**
         * Each string field is wrapped in single quotes, so a null mobile prints as mobile='null';
         * the list prints through its own toString, or as null.
         */
        @Override
        public String toString() {
            return "InfoBean{" +
                    "id=" + id +
                    ", mobile='" + mobile + '\'' +
                    ", replacement='" + replacement + '\'' +
                    ", notify_email='" + notify_email + '\'' +
                    ", often_game='" + often_game + '\'' +
                    ", network=" + network +
                    ", status=" + status +
                    ", cause='" + cause + '\'' +
                    ", desc='" + desc + '\'' +
                    ", order_img='" + order_img + '\'' +
                    ", show_img=" + show_img +
                    '}';
        }
    }
}
