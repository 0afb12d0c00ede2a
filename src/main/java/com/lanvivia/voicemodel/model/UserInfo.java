/*
 * Plain holder of an account's profile: avatar, nickname, contact details, binding flags for two
 * social accounts, points, VIP grade and youth-mode settings. Each field has one getter and one
 * setter that read or write it directly, with no checks. Only coupon_nums has a starting value.
 * Count-like values such as points, growUpValue, coupon_nums and vipGrade are kept as Strings, so
 * callers that need numbers must parse them and handle null or non-numeric text themselves.
 */
package com.lanvivia.voicemodel.model;

public class UserInfo {

    /**
     * 用户头像
     */
    private String avatar;
    /**
     * Starts as the text "0", so a fresh object reports zero coupons rather than null; calling
     * setCoupon_nums(null) replaces that default with null.
     */
    private String coupon_nums = "0";
    private String email;
    private String ext;
    private String growUpValue;
    /**
     * 邀请码
     */
    private String invitecode;
    /**
     * Stored as an int, not a boolean; nothing in this class gives its values a meaning, so
     * readers compare it against the codes the data source uses.
     */
    private int is_identify;
    private String needExt5;
    /**
     * 昵称
     */
    private String nickname;
    private String phone;
    private String points;
    private int preSell;
    /**
     * Both binding fields and youth_model are ints with no meaning attached here, unlike
     * youth_model_astrict, which is a real boolean.
     */
    private int qq_bind;
    private String qq_nickname;
    private String uname;
    /**
     * vip等级
     */
    private String vipGrade;
    private int wx_bind;
    private String wx_nickname;
    /**
     * 是否开启青少年模式
     */
    private int youth_model;
    /**
     * 青少年模式关闭是否受限, 默认false
     */
   private boolean youth_model_astrict;
   /**
    * 青少年模式关闭受限时展示的文案
    */
   private String youth_model_astrict_tip;

    public String getAvatar() {
        return avatar;
    }

    public String getCoupon_nums() {
        return coupon_nums;
    }

    public String getEmail() {
        return email;
    }

    public String getExt() {
        return ext;
    }

    public String getGrowUpValue() {
        return growUpValue;
    }

    public String getInvitecode() {
        return invitecode;
    }

    public int getIs_identify() {
        return is_identify;
    }

    public String getNeedExt5() {
        return needExt5;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPhone() {
        return phone;
    }

    public String getPoints() {
        return points;
    }

    public int getPreSell() {
        return preSell;
    }

    public int getQq_bind() {
        return qq_bind;
    }

    public String getQq_nickname() {
        return qq_nickname;
    }

    public String getUname() {
        return uname;
    }

    public String getVipGrade() {
        return vipGrade;
    }

    public int getWx_bind() {
        return wx_bind;
    }

    public String getWx_nickname() {
        return wx_nickname;
    }

    public int getYouth_model() {
        return youth_model;
    }

    public String getYouth_model_astrict_tip() {
        return youth_model_astrict_tip;
    }

    /**
     * Uses the is-prefix form because the field is a boolean, and it returns false until a setter
     * writes true.
     */
    public boolean isYouth_model_astrict() {
        return youth_model_astrict;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCoupon_nums(String coupon_nums) {
        this.coupon_nums = coupon_nums;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public void setGrowUpValue(String growUpValue) {
        this.growUpValue = growUpValue;
    }

    public void setInvitecode(String invitecode) {
        this.invitecode = invitecode;
    }

    public void setIs_identify(int is_identify) {
        this.is_identify = is_identify;
    }

    public void setNeedExt5(String needExt5) {
        this.needExt5 = needExt5;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public void setPreSell(int preSell) {
        this.preSell = preSell;
    }

    public void setQq_bind(int qq_bind) {
        this.qq_bind = qq_bind;
    }

    public void setQq_nickname(String qq_nickname) {
        this.qq_nickname = qq_nickname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public void setVipGrade(String vipGrade) {
        this.vipGrade = vipGrade;
    }

    public void setWx_bind(int wx_bind) {
        this.wx_bind = wx_bind;
    }

    public void setWx_nickname(String wx_nickname) {
        this.wx_nickname = wx_nickname;
    }

    public void setYouth_model(int youth_model) {
        this.youth_model = youth_model;
    }

    public void setYouth_model_astrict(boolean youth_model_astrict) {
        this.youth_model_astrict = youth_model_astrict;
    }

    public void setYouth_model_astrict_tip( String youth_model_astrict_tip) {
        this.youth_model_astrict_tip = youth_model_astrict_tip;
    }
}
