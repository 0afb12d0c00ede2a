/*
 * Wraps one product name and never returns null for it.
 */
package com.lanvivia.voicemodel.model;

import android.text.TextUtils;

/**
 * 大家来开黑
 */

public class PlayGameModel {
    //开黑产品名称
    private String product_info_name;

    /**
     * Null or empty gives the placeholder 「无」, e.g. "" → 「无」.
     */
    public String getProduct_info_name() {
        return TextUtils.isEmpty(product_info_name)?"「无」":product_info_name;
    }

    public void setProduct_info_name(String product_info_name) {
        this.product_info_name = product_info_name;
    }
}
