/*
 * Holds the user's personal-page profile: names, contact fields, avatar and frame images, balances
 * and counters, VIP grade and status, invite code, a list of service modules, several button and
 * flag ints, a signature, growth, real-name and youth-mode flags, and a month card. Each field has
 * a plain getter, and every field except month_card also has a setter. None of the accessors
 * checks or converts values. All int fields read 0 until set, so 0 is also what a caller sees for
 * a value that never arrived.
 */
package com.lornelia.cloud.bean;

import java.util.List;

public class MineInfoBean {

    private String nickname;
    /** The month card (包月): null when the answer has none. */
    private MonthCardInfo month_card;
    private String uname;
    private String phone;
    private String email;
    private String header_frame;
    /**
     * coupon_nums, bean, free_duration, integral, total_duration and growth are ints. Each is
     * limited to the int range, and no unit is stated here.
     */
    private int coupon_nums;
    private int bean;
    private int free_duration;
    private String avatar;
    /**
     * vip_grade and vip_status are separate ints. Nothing here ties a grade to a status, so
     * callers read both.
     */
    private int vip_grade;
    private int vip_status;
    private int integral;
    private int total_duration;
    private String invite_code;
    private String avatar_background;
    /**
     * Null until set. The getter returns this same list object, so edits made through it are seen
     * by the bean.
     */
    private List<MineModuleBean> service_list;
    /**
     * identity_auth_btn, identity_youth_btn and limit_youth_btn are ints, not booleans. Any value
     * other than the ones callers test for passes through unchanged.
     */
    private int identity_auth_btn;
    private int identity_youth_btn;
    private int limit_youth_btn;
    private String game_signature;
    private int growth;
    /**
     * is_real_name and is_youth_model are int flags, not booleans. A caller checking for 1 treats
     * 0 and every other number the same way.
     */
    private int is_real_name;

    private int is_youth_model;

    public String getAvatar_background() {
        return avatar_background;
    }

    public void setAvatar_background(String avatar_background) {
        this.avatar_background = avatar_background;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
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

    public String getHeader_frame() {
        return header_frame;
    }

    public void setHeader_frame(String header_frame) {
        this.header_frame = header_frame;
    }

    public int getCoupon_nums() {
        return coupon_nums;
    }

    public void setCoupon_nums(int coupon_nums) {
        this.coupon_nums = coupon_nums;
    }

    public int getBean() {
        return bean;
    }

    public void setBean(int bean) {
        this.bean = bean;
    }

    public int getFree_duration() {
        return free_duration;
    }

    public void setFree_duration(int free_duration) {
        this.free_duration = free_duration;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getVip_grade() {
        return vip_grade;
    }

    public void setVip_grade(int vip_grade) {
        this.vip_grade = vip_grade;
    }

    public int getVip_status() {
        return vip_status;
    }

    public void setVip_status(int vip_status) {
        this.vip_status = vip_status;
    }

    public int getIntegral() {
        return integral;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    public int getTotal_duration() {
        return total_duration;
    }

    public void setTotal_duration(int total_duration) {
        this.total_duration = total_duration;
    }

    public String getInvite_code() {
        return invite_code;
    }

    public void setInvite_code(String invite_code) {
        this.invite_code = invite_code;
    }

    public List<MineModuleBean> getService_list() {
        return service_list;
    }

    public void setService_list(List<MineModuleBean> service_list) {
        this.service_list = service_list;
    }

    public int getIdentity_auth_btn() {
        return identity_auth_btn;
    }

    public void setIdentity_auth_btn(int identity_auth_btn) {
        this.identity_auth_btn = identity_auth_btn;
    }

    public int getIdentity_youth_btn() {
        return identity_youth_btn;
    }

    public void setIdentity_youth_btn(int identity_youth_btn) {
        this.identity_youth_btn = identity_youth_btn;
    }

    public int getLimit_youth_btn() {
        return limit_youth_btn;
    }

    public void setLimit_youth_btn(int limit_youth_btn) {
        this.limit_youth_btn = limit_youth_btn;
    }

    /**
     * Returns the stored value as is, which is null when it was never set.
     */
    public String getGame_signature() {
        return game_signature ;
    }

    public void setGame_signature(String game_signature) {
        this.game_signature = game_signature;
    }

    public int getGrowth() {
        return growth;
    }

    public void setGrowth(int growth) {
        this.growth = growth;
    }

    public int getIs_real_name() {
        return is_real_name;
    }

    public void setIs_real_name(int is_real_name) {
        this.is_real_name = is_real_name;
    }

    public int getIs_youth_model() {
        return is_youth_model;
    }

    public void setIs_youth_model(int is_youth_model) {
        this.is_youth_model = is_youth_model;
    }

    public MonthCardInfo getMonth_card() {
        return month_card;
    }
}
