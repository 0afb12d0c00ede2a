/*
 * Holds a fan-group member listing in two nested layers: the outer object wraps one Page, and the
 * Page pairs a total count with the members it carries.
 */
package com.lanvivia.voicemodel.model;

import java.util.List;

/**
 * A page of the members of a room owner's fan group.
 */
public class FansGroupV2Model {
    /**
     * Null until set, so a caller must check it before reaching the members.
     */
    private Page list;

    public Page getList() {
        return list;
    }

    public void setList(Page list) {
        this.list = list;
    }


    public static class Page {
        private int total;
        private List<UserBean> list;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public List<UserBean> getList() {
            return list;
        }

        public void setList(List<UserBean> list) {
            this.list = list;
        }
    }
}
