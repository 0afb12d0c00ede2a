/*
 * Lighter view of a WeChat reply with only errcode, errmsg, access_token and openid, all strings,
 * so one class can read both an error and a success.
 */
package com.lornelia.cloud.data.io.login;

/**
 * Error reply of the WeChat interfaces (errcode/errmsg), with the token fields when it succeeded.
 */
public class WechatErrorRes {

    /**
     * A String, so a missing code is null rather than 0, and a test must compare with "0" as text,
     * not with the number 0.
     */
    private String errcode;
    private String errmsg;
    private String access_token;
    private String openid;

    public String getErrcode() {
        return errcode;
    }

    public void setErrcode(String errcode) {
        this.errcode = errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }
}
