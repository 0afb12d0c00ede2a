/*
 * Holds the bought expansions as a list of ListBean entries, each with goods id, name, icon, kind
 * and purchase time. The list is stored as passed, not copied, and is null until set.
 */
package com.lornelia.cloud.bean;

import java.util.List;

/**
 * Expansions the user bought.
 */
public class ExpandMyGoodBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * A bought expansion with its purchase time.
     */
    public static class ListBean {

        private int goods_id;
        private String goods_name;
        private String goods_icon;
        /**
         * Numeric kind of the goods, the same int field as in the start list entries; 0 when
         * unset.
         */
        private int type;
        /**
         * Purchase time kept as the text it arrived in; nothing here parses it or checks its
         * format.
         */
        private String created_at;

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

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }
    }
}
