/*
 * Carries two text values, an expiry time and a product name, behind plain getters and setters
 * with no other logic.
 */
package com.lornelia.cloud.bean;

public class RentAccountInfo {

    /**
     * expire_time : 1551513600
     * product_name : 云帐号试用版
     */

    private String expire_time;
    private String product_name;

    /**
     * expire_time is held as a String, so a caller must parse it before any numeric comparison.
     */
    public String getExpire_time() {
        return expire_time;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setExpire_time(String expire_time) {
        this.expire_time = expire_time;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }
}
