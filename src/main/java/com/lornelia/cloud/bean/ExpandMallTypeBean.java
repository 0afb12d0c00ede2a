/*
 * Holds the list of goods types for the mall filter; each ListBean pairs a numeric id with its
 * display name, and the list is null until set.
 */
package com.lornelia.cloud.bean;

import java.util.List;

/**
 * Goods types of the expansion mall filter.
 */
public class ExpandMallTypeBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * A goods type.
     */
    public static class ListBean {

        private int type_id;
        private String type_name;

        /**
         * No-arg constructor for an empty entry filled through setters; type_id is 0 and type_name
         * null until set.
         */
        public ListBean() {
        }

        /**
         * Builds a filled entry directly, e.g. new ListBean(3, "Maps") gives type_id 3 and
         * type_name "Maps".
         */
        public ListBean(int type_id, String type_name) {
            this.type_id = type_id;
            this.type_name = type_name;
        }

        public int getType_id() {
            return type_id;
        }

        public void setType_id(int type_id) {
            this.type_id = type_id;
        }

        public String getType_name() {
            return type_name;
        }

        public void setType_name(String type_name) {
            this.type_name = type_name;
        }
    }
}
