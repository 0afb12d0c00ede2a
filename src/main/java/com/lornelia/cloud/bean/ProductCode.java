/*
 * Holds a product code with int use, cid and c_type values and an in-queue flag, each behind a
 * plain getter and setter. Unset, the string is null, the ints 0 and the flag false.
 * ProductCodeBean declares a different nested class with the same simple name.
 */
package com.lornelia.cloud.bean;

public class ProductCode {

    private String productcode;
    private int use;
    private int cid;

    public int getC_type() {
        return c_type;
    }

    public void setC_type(int c_type) {
        this.c_type = c_type;
    }

    private int c_type;

    private boolean isInQueue;
    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public boolean isInQueue() {
        return isInQueue;
    }

    public void setInQueue(boolean inQueue) {
        isInQueue = inQueue;
    }

    public int getUse() {
        return use;
    }

    public void setUse(int use) {
        this.use = use;
    }

    public String getProductcode() {
        return productcode;
    }

    public void setProductcode(String productcode) {
        this.productcode = productcode;
    }
}
