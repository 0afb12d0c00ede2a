/*
 * Holds one user's profile as read from JSON by Gson: identity, display text, levels, attention
 * and fans counts, and a tag array. getProduct_info_name and getBirth_city substitute fixed labels
 * for empty values. getSexStr turns the gender code into a label the same way UserBean does. The
 * other members are plain getters and setters.
 */
package com.lornelia.cloud.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class UserInfoModel {

    private String name;
    /**
     * Reads "userId" or "uid" into this single field, whereas UserBean keeps uid and userId apart.
     */
    @SerializedName(value = "userId", alternate = {"uid"})
    private String userId;
    @SerializedName(value = "realname", alternate = {"nickname"})
    private String realname;
    private String gender;
    private String game_signature;
    private String header_frame;
    private String avatar;
    private String product_info_name;
    private int anchor_level;
    private int rich_level;
    /**
     * attention and fans here are int counts, not the FansInfo objects UserBean keeps under the
     * same names.
     */
    private int attention;
    private int fans;
    /**
     * Gson fills myAttention from the "in_my_attention_list" key, so the Java name differs from
     * the JSON one.
     */
    @SerializedName("in_my_attention_list")
    private boolean myAttention;
    private String birth_city;
    private String roomId;
    private String vip_status;
    /**
     * vip_grade is a String here, so it cannot be compared directly with UserBean's int vipGrade.
     */
    private String vip_grade;
    private String type;
    private String[] tags;

    public int getAnchor_level() {
        return anchor_level;
    }

    public int getRich_level() {
        return rich_level;
    }

    public void setAnchor_level(int anchor_level) {
        this.anchor_level = anchor_level;
    }

    public void setRich_level(int rich_level) {
        this.rich_level = rich_level;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setGame_signature(String game_signature) {
        this.game_signature = game_signature;
    }

    public void setHeader_frame(String header_frame) {
        this.header_frame = header_frame;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setProduct_info_name(String product_info_name) {
        this.product_info_name = product_info_name;
    }

    public void setAttention(int attention) {
        this.attention = attention;
    }

    public void setFans(int fans) {
        this.fans = fans;
    }

    public void setBirth_city(String birth_city) {
        this.birth_city = birth_city;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setVip_status(String vip_status) {
        this.vip_status = vip_status;
    }

    public void setVip_grade(String vip_grade) {
        this.vip_grade = vip_grade;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public String getUserId() {
        return userId;
    }

    public String getGender() {
        return gender;
    }

    public String getGame_signature() {
        return game_signature;
    }

    public String getHeader_frame() {
        return header_frame;
    }

    public String getAvatar() {
        return avatar;
    }

    /**
     * A null or empty value returns a fixed placeholder label, and the stored field is not
     * changed.
     */
    public String getProduct_info_name() {
        return TextUtils.isEmpty(product_info_name) ? "「无」" : product_info_name;
    }

    public int getAttention() {
        return attention;
    }

    public int getFans() {
        return fans;
    }

    public boolean isMyAttention() {
        return myAttention;
    }

    public void setMyAttention(boolean myAttention) {
        this.myAttention = myAttention;
    }

    public String getBirth_city() {
        return TextUtils.isEmpty(birth_city) ? "外星球" : birth_city;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getVip_status() {
        return vip_status;
    }

    public String getVip_grade() {
        return vip_grade;
    }

    public String getType() {
        return type;
    }

    /**
     * Returns the stored array itself, so element changes a caller makes show up in this model.
     * The array is null when tags was never set or was absent from the JSON.
     */
    public String[] getTags() {
        return tags;
    }

    public void setTags(String[] tags) {
        this.tags = tags;
    }

    public String getSexStr() {
        // Checked before the switch because switching on a null String throws. "1" and "2" map to
        // their labels, and anything else, for example "0", maps to the unknown label.
        if (TextUtils.isEmpty(gender)) return "未知";
        switch (gender) {
            case "1":
                return "男";
            case "2":
                return "女";
            default:
                return "未知";
        }
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }
}
