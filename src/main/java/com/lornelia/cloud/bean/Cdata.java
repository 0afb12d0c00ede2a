/*
 * Four string fields for a started service, each with a plain getter and setter and no validation;
 * values are held as given, so an unset field is null and codes such as pcode and productcode are
 * kept as text, not numbers.
 */
package com.lornelia.cloud.bean;

/**
 * Connection data of a started service.
 */
public class Cdata {

    private String resid;
    private String login_name;
    private String pcode;
    private String productcode;

    public String getResid() {
        return resid;
    }

    public void setResid(String resid) {
        this.resid = resid;
    }

    public String getLogin_name() {
        return login_name;
    }

    public void setLogin_name(String login_name) {
        this.login_name = login_name;
    }

    public String getPcode() {
        return pcode;
    }

    public void setPcode(String pcode) {
        this.pcode = pcode;
    }

    public String getProductcode() {
        return productcode;
    }

    public void setProductcode(String productcode) {
        this.productcode = productcode;
    }
}
