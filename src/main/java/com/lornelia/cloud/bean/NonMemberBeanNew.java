/*
 * Holds a product code string and two booleans, all passed through unchanged by their accessors.
 */
package com.lornelia.cloud.bean;

/**
 *      商品接口需要的数据
 */
public class NonMemberBeanNew {
    //免费领取的情况
    private String product_code;
    /**
     * Both booleans default to false when never set, so an absent key and an explicit false look
     * the same.
     */
    private boolean use_code;
    private boolean use_vip_server;

    public String getProduct_code() {
        return product_code;
    }

    public boolean isUse_code() {
        return use_code;
    }

    public boolean isUse_vip_server() {
        return use_vip_server;
    }

    public void setProduct_code(String product_code) {
        this.product_code = product_code;
    }

    public void setUse_code(boolean use_code) {
        this.use_code = use_code;
    }

    public void setUse_vip_server(boolean use_vip_server) {
        this.use_vip_server = use_vip_server;
    }
}
