/*
 * Holds a titled list of suggested products: a title string and a List of ProductBean entries.
 * Each ProductBean carries an event id, id, item, product code, icon, name, tags and a short
 * description. The getters and setters only store and return values, with no checks.
 */
package com.lornelia.cloud.bean;

import java.util.List;

public class MaybeLikeProductBean {

    /**
     * title and list are independent, so an empty or null list can sit under a non-null title.
     */
    private String title;
    private List<ProductBean> list;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<ProductBean> getList() {
        return list;
    }

    public void setList(List<ProductBean> list) {
        this.list = list;
    }

    /**
     * The int fields event_id and id read 0 until set, so 0 can't be told apart from a missing
     * value. The String and List fields read null.
     */
    public static class ProductBean {

        private int event_id;
        private int id;
        private String item;
        private String product_code;
        private String product_icon;
        private String product_name;
        /**
         * The getter returns this same list, so edits made through it change the bean.
         */
        private List<String> tags;
        /** The one-line description shown under the name. */
        private String desc;

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public int getEvent_id() {
            return event_id;
        }

        public void setEvent_id(int event_id) {
            this.event_id = event_id;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getItem() {
            return item;
        }

        public void setItem(String item) {
            this.item = item;
        }

        public String getProduct_code() {
            return product_code;
        }

        public void setProduct_code(String product_code) {
            this.product_code = product_code;
        }

        public String getProduct_icon() {
            return product_icon;
        }

        public void setProduct_icon(String product_icon) {
            this.product_icon = product_icon;
        }

        public String getProduct_name() {
            return product_name;
        }

        public void setProduct_name(String product_name) {
            this.product_name = product_name;
        }

        public List<String> getTags() {
            return tags;
        }

        public void setTags(List<String> tags) {
            this.tags = tags;
        }
    }
}
