/*
 * Holds a single string, svalue, which its getter and setter pass through unchanged.
 */
package com.lornelia.cloud.bean;

/**
 *        会员折扣
 */
public class MemberDiscountInfo {
    private String svalue;

    public String getSvalue() {
        return svalue;
    }

    public void setSvalue(String svalue) {
        this.svalue = svalue;
    }
}
