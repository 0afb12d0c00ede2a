/*
 * Holds either outcome of the token exchange: on error errcode and errmsg are filled and the token
 * fields stay null; on success errcode keeps 0, Java's default for an unset int, and the token,
 * refresh token, openid, scope and unionid are filled.
 */
package com.lornelia.cloud.data.io.login;

/**
 * WeChat access token for an authorization code (sns/oauth2/access_token), or an error.
 */
public class WechatAccessCodeRes {

    /**
     * An int here, unlike WechatErrorRes, which keeps errcode as a string; a reply without errcode
     * reads as 0.
     */
    private int errcode;
    private String errmsg;
    private String access_token;
    /**
     * The lifetime as a string; parse it before comparing times.
     */
    private String expires_in;
    private String refresh_token;
    private String openid;
    /**
     * The granted scope string as sent, not split into parts.
     */
    private String scope;
    /**
     * May stay null when the reply has no unionid.
     */
    private String unionid;

    public int getErrcode() {
        return errcode;
    }

    public void setErrcode(int errcode) {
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

    public String getExpires_in() {
        return expires_in;
    }

    public void setExpires_in(String expires_in) {
        this.expires_in = expires_in;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getScope() {
        return scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }
}
