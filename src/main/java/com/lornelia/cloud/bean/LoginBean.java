/*
 * Holds a signed-in account's uname, token, client type, profile fields such as nickname, phone
 * and VIP grade, and push registration values. Apart from toString, every member is a plain
 * accessor with no checks. toString builds a query fragment from uname and type only, so the token
 * and every other field stay out of it.
 */
package com.lornelia.cloud.bean;

/**
 * Account data the login interfaces return, kept while the user is signed in.
 */
public class LoginBean {

    /**
     * Read by toString as the value of the uname parameter. If it is null, the text null is
     * printed in its place.
     */
    private String uname;
    private String token;
    /**
     * Second value of toString's query. With uname "a" and type "2", the result is uname=a&type=2.
     */
    private String type;
    private String nickname;
    private String phone;
    private String device;
    private String ext;
    private String vipGrade;
    /**
     * The growth value and points are kept as strings, so any arithmetic needs parsing first.
     */
    private String growUpValue;
    private String points;
    /**
     * The only int field, reading 0 until set.
     */
    private int preSell;
    private String pushId;
    private String push_tag;

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public String getVipGrade() {
        return vipGrade;
    }

    public void setVipGrade(String vipGrade) {
        this.vipGrade = vipGrade;
    }

    public String getGrowUpValue() {
        return growUpValue;
    }

    public void setGrowUpValue(String growUpValue) {
        this.growUpValue = growUpValue;
    }

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public int getPreSell() {
        return preSell;
    }

    public void setPreSell(int preSell) {
        this.preSell = preSell;
    }

    public String getPushId() {
        return pushId;
    }

    public void setPushId(String pushId) {
        this.pushId = pushId;
    }

    public String getPush_tag() {
        return push_tag;
    }

    public void setPush_tag(String push_tag) {
        this.push_tag = push_tag;
    }

    /** The query of the app's socket (WebSocketUtil.getWsUrl): the account and the client type the caller set. */
    @Override
    public String toString() {
        // Both values are joined exactly as they are, with no encoding applied.
        return "uname=" + uname + "&type=" + type;
    }
}
