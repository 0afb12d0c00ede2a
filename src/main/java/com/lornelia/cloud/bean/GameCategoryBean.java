/*
 * Holds one category result: a tag, a use count and the list of GameInfo entries under it. Each
 * GameInfo carries a description, id, open flag with its text, product code, icon and name, tags
 * both as one string and as a list, and its own use count. The class only stores and returns
 * values. Nothing links the category's use count to its entries' counts.
 */
package com.lornelia.cloud.bean;

import java.util.List;

/**
 * Describe: “分类”接口
 */
public class GameCategoryBean {

    /**
     * Null until set. The getter returns this same list, so changes made through it are seen by
     * the bean.
     */
    private List<GameInfo> product;
    private String tag;
    /**
     * Separate from each GameInfo's use_count, and no code here sums or compares them.
     */
    private int use_count;

    public List<GameInfo> getProduct() {
        return product;
    }

    public String getTag() {
        return tag;
    }

    public int getUse_count() {
        return use_count;
    }

    public void setProduct(List<GameInfo> product) {
        this.product = product;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setUse_count(int use_count) {
        this.use_count = use_count;
    }

    /**
     * Plain holder whose int fields read 0 and whose String and List fields read null until set.
     */
    public static class GameInfo{
        private String desc;
        private int id;
        /**
         * is_open is a raw int and is_open_txt is a separate String. Each setter updates only its
         * own field, so keeping the text in step with the flag is up to callers.
         */
        private int is_open;
        private String is_open_txt;
        private String product_code;
        private String product_info_icon;
        private String product_info_name;
        /**
         * tags and tags_arr are set independently and neither is derived from the other here. A
         * caller that changes one must also change the other if both are read.
         */
        private String tags;
        private List<String> tags_arr;
        private int use_count;

        public String getDesc() {
            return desc;
        }

        public int getId() {
            return id;
        }

        public int getIs_open() {
            return is_open;
        }

        public String getIs_open_txt() {
            return is_open_txt;
        }

        public String getProduct_code() {
            return product_code;
        }

        public String getProduct_info_icon() {
            return product_info_icon;
        }

        public String getProduct_info_name() {
            return product_info_name;
        }

        public String getTags() {
            return tags;
        }

        public List<String> getTags_arr() {
            return tags_arr;
        }

        public int getUse_count() {
            return use_count;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIs_open(int is_open) {
            this.is_open = is_open;
        }

        public void setIs_open_txt(String is_open_txt) {
            this.is_open_txt = is_open_txt;
        }

        public void setProduct_code(String product_code) {
            this.product_code = product_code;
        }

        public void setProduct_info_icon(String product_info_icon) {
            this.product_info_icon = product_info_icon;
        }

        public void setProduct_info_name(String product_info_name) {
            this.product_info_name = product_info_name;
        }

        public void setTags(String tags) {
            this.tags = tags;
        }

        public void setTags_arr(List<String> tags_arr) {
            this.tags_arr = tags_arr;
        }

        public void setUse_count(int use_count) {
            this.use_count = use_count;
        }
    }
}
