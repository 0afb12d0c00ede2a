/*
 * Holds two lists of goods ids for the one-key initialization, one of goods not open and one of
 * goods open. Both lists are stored and returned as given, and nothing here checks that an id
 * appears in only one of them.
 */
package com.lornelia.cloud.bean;

import java.util.List;

/**
 * Describe: 游戏扩展图-一键初始化列表
 */
public class ExpandOneKeyBean {

    /**
     * Elements are boxed Integer, so an element may be null, and unboxing a null element to int
     * throws NullPointerException.
     */
    private List<Integer> not_open_goods_ids;
    private List<Integer> open_goods_ids;

    public List<Integer> getNot_open_goods_ids() {
        return not_open_goods_ids;
    }

    public List<Integer> getOpen_goods_ids() {
        return open_goods_ids;
    }

    public void setNot_open_goods_ids(List<Integer> not_open_goods_ids) {
        this.not_open_goods_ids = not_open_goods_ids;
    }

    public void setOpen_goods_ids(List<Integer> open_goods_ids) {
        this.open_goods_ids = open_goods_ids;
    }

}
