package com.lornelia.gamestream.core.widget.virtualkeyboardview.bean;

import java.io.Serializable;

/**
 * One keyboard category (cate_id, cate_name) of the classify list; shown as a top-level entry of
 * type 1 that opens the category's keyboards.
 */
public class ClassifyData implements Serializable, IVKeyboardListBean {
    private int cate_id;
    private String cate_name;

    public ClassifyData() {
    }

    public ClassifyData(int cate_id, String cate_name) {
        this.cate_id = cate_id;
        this.cate_name = cate_name;
    }

    @Override
    public int getType() {
        return 1;
    }

    public int getCate_id() {
        return cate_id;
    }

    public void setCate_id(int cate_id) {
        this.cate_id = cate_id;
    }

    public String getCate_name() {
        return cate_name;
    }

    public void setCate_name(String cate_name) {
        this.cate_name = cate_name;
    }
}
