/*
 * Wraps a list of ProductBean entries, each with a status, tags, a game icon and name, a product
 * code, a last-use time as a string, a live count, an image string, a click type, attention and a
 * description. Compared with ProductCodeBean.ProductCode it shares status, product_code,
 * last_use_time, liveCount, click_type, attention and desc. It adds tags, game_icon, game_name and
 * often_image, and has no product_info fields, game_status or in-queue flag.
 */
package com.lornelia.cloud.bean;

import java.util.List;

public class ProductCodeBeanNew {

    /**
     * Null until setList runs; getList hands back this same reference, so changes made through it
     * show up in the bean.
     */
    private List<ProductBean> list;

    public List<ProductBean> getList() {
        return list;
    }

    public void setList(List<ProductBean> list) {
        this.list = list;
    }

    /**
     * Static nested, so entries exist on their own. Its ints start at 0 and its strings at null,
     * and tags is a single string rather than a list.
     */
    public static class ProductBean {

        private int status;
        private String tags;
        private String game_icon;
        private String game_name;
        private String product_code;
        private String last_use_time;
        private int liveCount;
        private String often_image;
        private int click_type;
        private int attention;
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

        private String desc;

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

        public String getTags() {
            return tags;
        }

        public void setTags(String tags) {
            this.tags = tags;
        }

        public String getGame_icon() {
            return game_icon;
        }

        public void setGame_icon(String game_icon) {
            this.game_icon = game_icon;
        }

        public String getGame_name() {
            return game_name;
        }

        public void setGame_name(String game_name) {
            this.game_name = game_name;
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

        public String getOften_image() {
            return often_image;
        }

        public void setOften_image(String often_image) {
            this.often_image = often_image;
        }
    }
}
