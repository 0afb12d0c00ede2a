/*
 * Profile of another user as read from JSON through Gson, with follow counts, levels, nameplate,
 * room and tags. Three fields are bound to JSON keys that differ from their names:
 * in_my_attention_list fills myAttention, realname or nickname fills realname, and userId or uid
 * fills userId. Most getters return the stored value, but getBirth_city, getProduct_info_name and
 * getSexStr return display text when the stored value is null or empty. No getter hands back those
 * raw empty values.
 */
package com.lanvivia.voicemodel.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class UserInfoModel {

    private int anchor_level;
    /**
     * 关注数量
     */
    private int attention;
    private String avatar;
    /**
     * 所在城市
     */
    private String birth_city;
    /**
     * 粉丝
     */
    private int fans;
    private String game_signature;
    /**
     * 性别：1：男，2：女，其他：未知
     */
    private String gender;
    private String header_frame;
    /**
     * 是否关注
     */
    @SerializedName("in_my_attention_list")
    private boolean myAttention;

    /**
     * 昵称
     */
    private String name;
    private NameplateModel nameplate;
    private String product_info_name;
    /**
     * Accepts either realname or nickname as the JSON key, so payloads using either name fill the
     * same field.
     */
    @SerializedName(value = "realname",alternate = "nickname")
    private String realname;
    private int rich_level;
    private RoomInfoModel room;
    private String roomId;
    /**
     * getTags returns this same array, so a caller that changes its elements changes this object's
     * tags.
     */
    private String[] tags;
    private String type;
    /**
     * Accepts either userId or uid as the JSON key, so both payload shapes fill this field.
     */
    @SerializedName(value = "userId",alternate = "uid")
    private String userId;
    private String vip_grade;
    private String vip_status;

    public UserInfoModel() {
    }

    public int getAnchor_level() {
        return anchor_level;
    }

    public int getAttention() {
        return attention;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getBirth_city() {
        // A null or empty city becomes the placeholder 外星球; for example, "" returns 外星球 and any
        // non-empty name returns itself.
        return TextUtils.isEmpty(birth_city) ? "外星球" : birth_city;
    }

    public int getFans() {
        return fans;
    }

    public String getGame_signature() {
        return game_signature;
    }

    public String getGender() {
        return gender;
    }

    public String getHeader_frame() {
        return header_frame;
    }

    public String getName() {
        return name;
    }

    public NameplateModel getNameplate() {
        return nameplate;
    }

    public String getProduct_info_name() {
        // Uses the same fallback: a null or empty name returns the bracketed placeholder 「无」.
        return TextUtils.isEmpty(product_info_name) ? "「无」" : product_info_name;
    }

    public String getRealname() {
        return realname;
    }

    public int getRich_level() {
        return rich_level;
    }

    public RoomInfoModel getRoom() {
        return room;
    }

    public String getRoomId() {
        return roomId;
    }

    /**
     * 性别：1：男，2：女，其他：未知
     */
    public String getSexStr() {
        // The emptiness check runs first because a switch on a null String throws
        // NullPointerException; with it, both null and "" yield 未知.
        if (TextUtils.isEmpty(gender)) {
            return "未知";
        }
        // Only the exact strings "1" and "2" map to 男 and 女; for example, "01" or " 1" falls to
        // default and returns 未知.
        switch (gender) {
            case "1":
                return "男";
            case "2":
                return "女";
            default:
                return "未知";
        }
    }

    public String[] getTags() {
        return tags;
    }

    public String getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }

    public String getVip_grade() {
        return vip_grade;
    }

    public String getVip_status() {
        return vip_status;
    }

    public boolean isMyAttention() {
        return myAttention;
    }

    public void setAnchor_level(int anchor_level) {
        this.anchor_level = anchor_level;
    }

    public void setAttention(int attention) {
        this.attention = attention;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBirth_city(String birth_city) {
        this.birth_city = birth_city;
    }

    public void setFans(int fans) {
        this.fans = fans;
    }

    public void setGame_signature(String game_signature) {
        this.game_signature = game_signature;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setHeader_frame(String header_frame) {
        this.header_frame = header_frame;
    }

    public void setMyAttention(boolean myAttention) {
        this.myAttention = myAttention;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNameplate(NameplateModel nameplate) {
        this.nameplate = nameplate;
    }

    public void setProduct_info_name(String product_info_name) {
        this.product_info_name = product_info_name;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public void setRich_level(int rich_level) {
        this.rich_level = rich_level;
    }

    public void setRoom(RoomInfoModel room) {
        this.room = room;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setTags(String[] tags) {
        this.tags = tags;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVip_grade(String vip_grade) {
        this.vip_grade = vip_grade;
    }

    public void setVip_status(String vip_status) {
        this.vip_status = vip_status;
    }
}
