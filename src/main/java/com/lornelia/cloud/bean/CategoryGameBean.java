/*
 * Holds one page of game entries along with the paging numbers that came with them, as plain
 * getters and setters with no checks or derived values. The nested types define the shape of an
 * entry and of the paging block, and the outer class only joins a list of one with a single
 * instance of the other.
 */
package com.lornelia.cloud.bean;

import java.util.List;

public class CategoryGameBean {

    /**
     * Null until setList runs, and getList returns this same list object, so changes made through
     * it appear here.
     */
    private List<ListBean> list;
    private PageBean page;

    public List<ListBean> getList() {
        return list;
    }

    public PageBean getPage() {
        return page;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public void setPage(PageBean page) {
        this.page = page;
    }

    /**
     * One game entry. Its string fields stay null and its two int fields stay 0 when never set.
     */
    public static class ListBean {

        private String depict;
        private String game_icon;
        private String game_name;
        private int id;
        private String lib_depict;
        /**
         * A single string, not a list, and nothing here splits it.
         */
        private String tags;
        private String product_code;
        private String often_image;
        private int use_count;

        public String getDepict() {
            return depict;
        }

        public String getGame_icon() {
            return game_icon;
        }

        public String getGame_name() {
            return game_name;
        }

        public int getId() {
            return id;
        }

        public String getLib_depict() {
            return lib_depict;
        }

        public String getOften_image() {
            return often_image;
        }

        public String getProduct_code() {
            return product_code;
        }

        public String getTags() {
            return tags;
        }

        public int getUse_count() {
            return use_count;
        }

        public void setDepict(String depict) {
            this.depict = depict;
        }

        public void setGame_icon(String game_icon) {
            this.game_icon = game_icon;
        }

        public void setGame_name(String game_name) {
            this.game_name = game_name;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setLib_depict(String lib_depict) {
            this.lib_depict = lib_depict;
        }

        public void setOften_image(String often_image) {
            this.often_image = often_image;
        }

        public void setProduct_code(String product_code) {
            this.product_code = product_code;
        }

        public void setTags(String tags) {
            this.tags = tags;
        }

        public void setUse_count(int use_count) {
            this.use_count = use_count;
        }
    }

    /**
     * Stored exactly as set. Nothing checks that page lies within total_page or that the counts
     * agree with each other or with the size of the list.
     */
    public static class PageBean {

        private int page_size;
        private int total_page;
        private int total_count;
        private int page;

        public int getPage() {
            return page;
        }

        public int getPage_size() {
            return page_size;
        }

        public int getTotal_count() {
            return total_count;
        }

        public int getTotal_page() {
            return total_page;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public void setPage_size(int page_size) {
            this.page_size = page_size;
        }

        public void setTotal_count(int total_count) {
            this.total_count = total_count;
        }

        public void setTotal_page(int total_page) {
            this.total_page = total_page;
        }
    }
}
