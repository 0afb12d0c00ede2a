/*
 * Describes a package in the meal list with seven string fields and plain accessors. It has the
 * same cid, c_type, productcode, productName, intro and imgUrl as Meal, plus an end time in etime.
 * Neither class extends the other, so an instance of one cannot be passed where the other is
 * expected.
 */
package com.lornelia.cloud.bean;

/**
 * Package of the meal list.
 */
public class MealWithEndTime {

    private String cid;
    private String c_type;
    private String productcode;
    private String productName;
    private String intro;
    private String imgUrl;
    /**
     * The end time is kept as text with no format checked here, so readers parse it themselves.
     */
    private String etime;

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

    public String getEtime() {
        return etime;
    }

    public void setEtime(String etime) {
        this.etime = etime;
    }
}
