/*
 * Result of the QQ login: the access token, its lifetime and the user's openid and unionid, all
 * kept as the strings they arrive as.
 */
package com.lornelia.cloud.data.io.login;

/**
 * QQ login result: token, its lifetime and the user's ids.
 */
public class QQUserInfoRes {

    private String access_token;
    /**
     * A string, so it has to be parsed to a number before any time arithmetic, and a non-numeric
     * value fails at that step.
     */
    private String expires_in;
    private String openid;
    /**
     * May stay null when the login result carries no unionid.
     */
    private String unionid;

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

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }
}
