/*
 * User info reply: on success the profile fields (nickname, head image URL, sex, ids) are filled;
 * on error errcode and errmsg are. Since errcode is an int, a reply without it reads as 0, which
 * is how a caller tells success.
 */
package com.lornelia.cloud.data.io.login;

/**
 * WeChat user info (sns/userinfo), or an error in errcode/errmsg.
 */
public class WechatUserInfoRes {

    /**
     * Defaults to 0 when absent, the same as a successful reply.
     */
    private int errcode;
    private String errmsg;
    private String access_token;
    /**
     * The lifetime as a string, like in WechatAccessCodeRes.
     */
    private String expires_in;
    private String openid;
    private String unionid;
    private String nickname;
    /**
     * Kept as sent; nothing here checks or rewrites the URL.
     */
    private String headimgurl;
    /**
     * An int, so a reply without sex reads as 0.
     */
    private int sex;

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

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }
}
