/*
 * Holds the profile of one account as plain fields with getters and setters and no logic. The
 * fields cover identity and contact strings, membership and growth values, third-party binding
 * flags with nicknames, and the teenager mode settings. Numeric-looking values such as points,
 * coupon_nums, growUpValue and vipGrade are Strings. The ints preSell, is_identify, the bind flags
 * and youth_model start at 0. Nothing here cross-checks related fields, so a bind flag and its
 * nickname, or youth_model and its restriction flag and tip, are set independently.
 */
package com.lornelia.cloud.bean;

/**
 * Account information of the signed-in user (user info interface): names, contact data,
 * bindings, membership (preSell 1 = member, vipGrade, ext = level), growth, points and the teenager
 * mode switch.
 */
public class UserInfo {

    private String uname;
    private String nickname;
    private String avatar;
    private String phone;
    private String email;
    private String gender;
    private String birth_city;
    private String game_signature;
    /**
     * Text; any use as a level number needs parsing by the caller.
     */
    private String ext;
    private String vipGrade;
    private String growUpValue;
    /**
     * Kept as text and not derived here from growUpValue or ext.
     */
    private String needExt5;
    private String points;
    private String coupon_nums;
    /**
     * Starts at 0 when unset, which a caller reads as not equal to 1.
     */
    private int preSell;
    private String invitecode;
    /**
     * Unlike the other fields, this one is public, so code can change it without calling
     * setIs_identify; both paths write the same field.
     */
    public int is_identify;
    /**
     * An int flag paired with qq_nickname. The two are set separately, so the nickname can be null
     * whatever the flag says.
     */
    private int qq_bind;
    private String qq_nickname;
    /**
     * Same pattern as qq_bind: an int flag whose nickname lives in wx_nickname, which this class
     * does not keep in step with it.
     */
    private int wx_bind;
    private String wx_nickname;
    /**
     * An int mode value, independent of youth_model_astrict; the class does not derive one from
     * the other.
     */
    private int youth_model;
    /**
     * A primitive, so false until set true. youth_model_astrict_tip holds the accompanying text
     * and can be null.
     */
    private boolean youth_model_astrict;
    private String youth_model_astrict_tip;
    /** The avatar frame the user wears; empty when none. */
    private String head_frame;

    /**
     * Returns the stored frame String, which is null until setHead_frame runs.
     */
    public String isHead_frame() {
        return head_frame;
    }

    public void setHead_frame(String head_frame) {
        this.head_frame = head_frame;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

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

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getBirth_city() {
        return birth_city;
    }

    public void setBirth_city(String birth_city) {
        this.birth_city = birth_city;
    }

    public String getGame_signature() {
        return game_signature;
    }

    public void setGame_signature(String game_signature) {
        this.game_signature = game_signature;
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

    public String getNeedExt5() {
        return needExt5;
    }

    public void setNeedExt5(String needExt5) {
        this.needExt5 = needExt5;
    }

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public String getCoupon_nums() {
        return coupon_nums;
    }

    public void setCoupon_nums(String coupon_nums) {
        this.coupon_nums = coupon_nums;
    }

    public int getPreSell() {
        return preSell;
    }

    public void setPreSell(int preSell) {
        this.preSell = preSell;
    }

    public String getInvitecode() {
        return invitecode;
    }

    public void setInvitecode(String invitecode) {
        this.invitecode = invitecode;
    }

    public int getIs_identify() {
        return is_identify;
    }

    public void setIs_identify(int is_identify) {
        this.is_identify = is_identify;
    }

    public int getQq_bind() {
        return qq_bind;
    }

    public void setQq_bind(int qq_bind) {
        this.qq_bind = qq_bind;
    }

    public String getQq_nickname() {
        return qq_nickname;
    }

    public void setQq_nickname(String qq_nickname) {
        this.qq_nickname = qq_nickname;
    }

    public int getWx_bind() {
        return wx_bind;
    }

    public void setWx_bind(int wx_bind) {
        this.wx_bind = wx_bind;
    }

    public String getWx_nickname() {
        return wx_nickname;
    }

    public void setWx_nickname(String wx_nickname) {
        this.wx_nickname = wx_nickname;
    }

    public int getYouth_model() {
        return youth_model;
    }

    public void setYouth_model(int youth_model) {
        this.youth_model = youth_model;
    }

    public boolean isYouth_model_astrict() {
        return youth_model_astrict;
    }

    public void setYouth_model_astrict(boolean youth_model_astrict) {
        this.youth_model_astrict = youth_model_astrict;
    }

    public String getYouth_model_astrict_tip() {
        return youth_model_astrict_tip;
    }

    public void setYouth_model_astrict_tip(String youth_model_astrict_tip) {
        this.youth_model_astrict_tip = youth_model_astrict_tip;
    }
}
