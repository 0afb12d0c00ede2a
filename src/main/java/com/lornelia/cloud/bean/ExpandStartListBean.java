/*
 * Holds a game's expansions as a list of ListBean entries; each entry carries its goods id, name
 * and icon plus three int flags for ownership, whether it is switched on, and its kind. The ints
 * are primitives, so an unset flag reads 0, which by the class comment means not owned or not
 * switched on.
 */
package com.lornelia.cloud.bean;

import java.util.List;

/**
 * Expansions (extra goods) of a game that can be started with it.
 */
public class ExpandStartListBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One expansion: goods_status 1 = owned, is_open 1 = switched on, type its kind.
     */
    public static class ListBean {

        private int goods_id;
        private String goods_name;
        private String goods_icon;
        /**
         * Owned only when 1; any other value, including the default 0, means not owned.
         */
        private int goods_status;
        /**
         * Switched on only when 1; 0 by default.
         */
        private int is_open;
        private int type;

        public int getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(int goods_id) {
            this.goods_id = goods_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public String getGoods_icon() {
            return goods_icon;
        }

        public void setGoods_icon(String goods_icon) {
            this.goods_icon = goods_icon;
        }

        public int getGoods_status() {
            return goods_status;
        }

        public void setGoods_status(int goods_status) {
            this.goods_status = goods_status;
        }

        public int getIs_open() {
            return is_open;
        }

        public void setIs_open(int is_open) {
            this.is_open = is_open;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
