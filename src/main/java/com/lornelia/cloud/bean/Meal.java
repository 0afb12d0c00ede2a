/*
 * Describes one package the user holds: its cid and c_type, product code, name, intro, image,
 * attribute text and delivery status. All eight fields are strings behind plain accessors with no
 * checks or conversions. MealWithEndTime has six of these same fields, and has etime in place of
 * productAttrInfo and deliver_status.
 */
package com.lornelia.cloud.bean;

/**
 * A service package the user holds (meal list), with the resource it runs on.
 */
public class Meal {

    private String cid;
    private String c_type;
    private String productcode;
    private String productName;
    private String intro;
    private String imgUrl;
    /**
     * Held as one string, so any structure inside it is left for the reader to parse.
     */
    private String productAttrInfo;
    /**
     * A string, not an enum, so any value is accepted and comparisons are by text.
     */
    private String deliver_status;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getC_type() {
        return c_type;
    }

    public void setC_type(String c_type) {
        this.c_type = c_type;
    }

    public String getProductcode() {
        return productcode;
    }

    public void setProductcode(String productcode) {
        this.productcode = productcode;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getProductAttrInfo() {
        return productAttrInfo;
    }

    public void setProductAttrInfo(String productAttrInfo) {
        this.productAttrInfo = productAttrInfo;
    }

    public String getDeliver_status() {
        return deliver_status;
    }

    public void setDeliver_status(String deliver_status) {
        this.deliver_status = deliver_status;
    }
}
