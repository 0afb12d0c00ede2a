/*
 * Wraps a list of product entries, each described by the nested ProductCode class. An entry has
 * icon, name and code strings, a last-use time kept as a string, and int values for live count,
 * status, click type, attention and game status, plus an in-queue flag. No method computes
 * anything; every member stores or returns one field.
 */
package com.lornelia.cloud.bean;

import java.util.List;

public class ProductCodeBean {

    /**
     * Inside this class ProductCode means the nested ProductCodeBean.ProductCode, because a member
     * type shadows the top-level com.lornelia.cloud.bean.ProductCode; code elsewhere must import
     * or qualify the one it wants. The list is null until setList runs.
     */
    private List<ProductCode> list;

    /**
     * Returns the stored reference itself, so a caller that adds or removes items changes this
     * bean's list; setList likewise keeps the caller's list rather than a copy.
     */
    public List<ProductCode> getList() {
        return list;
    }

    public void setList(List<ProductCode> list) {
        this.list = list;
    }

    public static class ProductCode {
        private String product_info_icon;
        private String product_info_name;
        private String product_code;
        private String last_use_time;
        private int liveCount;
        private int status;
        private String desc;
        private int click_type;
        private int attention;
        private int game_status;

        public int getAttention() {
            return attention;
        }

        public void setAttention(int attention) {
            this.attention = attention;
        }

        public int getClick_type() {
            return click_type;
        }

        public void setClick_type(int click_type) {
            this.click_type = click_type;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getGame_status() {
            return game_status;
        }

        public void setGame_status(int game_status) {
            this.game_status = game_status;
        }

        private boolean isInQueue;

        public boolean isInQueue() {
            return isInQueue;
        }

        public void setInQueue(boolean inQueue) {
            isInQueue = inQueue;
        }

        public String getProduct_info_icon() {
            return product_info_icon;
        }

        public void setProduct_info_icon(String product_info_icon) {
            this.product_info_icon = product_info_icon;
        }

        public String getProduct_info_name() {
            return product_info_name;
        }

        public void setProduct_info_name(String product_info_name) {
            this.product_info_name = product_info_name;
        }

        public String getProduct_code() {
            return product_code;
        }

        public void setProduct_code(String product_code) {
            this.product_code = product_code;
        }

        public String getLast_use_time() {
            return last_use_time;
        }

        public void setLast_use_time(String last_use_time) {
            this.last_use_time = last_use_time;
        }

        public int getLiveCount() {
            return liveCount;
        }

        public void setLiveCount(int liveCount) {
            this.liveCount = liveCount;
        }
    }
}
