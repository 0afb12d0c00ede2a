/*
 * Holds one redirect URL string, and its setter returns the same object so calls can be chained.
 */
package com.lornelia.cloud.bean;

public class FangkuaiAuthBean {
    private String redirecturl;

    public String getRedirecturl() {
        return redirecturl;
    }

    public FangkuaiAuthBean setRedirecturl(String redirecturl) {
        this.redirecturl = redirecturl;
        return this;
    }
}
