/*
 * Body of the bind request: openid and platform say which third-party account, relation_id ties it
 * to the signed-in user, and userInfo carries that account's user data as one string.
 */
package com.lornelia.cloud.data.io.login;

/**
 * Request that binds a QQ (platform 3) or WeChat account to the signed-in user.
 */
public class QQOrWechatBindReq {

    private String openid;
    /**
     * An int here, while PlatformData keeps the same platform codes as strings.
     */
    private int platform;
    private String relation_id;
    /**
     * A single string, so structured user data has to be serialized into it before sending.
     */
    private String userInfo;

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public int getPlatform() {
        return platform;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public String getRelation_id() {
        return relation_id;
    }

    public void setRelation_id(String relation_id) {
        this.relation_id = relation_id;
    }

    public String getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(String userInfo) {
        this.userInfo = userInfo;
    }
}
