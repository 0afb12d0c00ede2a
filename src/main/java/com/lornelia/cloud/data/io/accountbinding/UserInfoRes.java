/*
 * Three independent strings about one third-party account, set one by one; nothing ties them
 * together, so one being filled says nothing about the others.
 */
package com.lornelia.cloud.data.io.accountbinding;

/**
 * User data of a bound third-party account.
 */
public class UserInfoRes {

    private String nickname;
    private String avatar;
    /**
     * Null until set, like the other two fields.
     */
    private String openid;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }
}
