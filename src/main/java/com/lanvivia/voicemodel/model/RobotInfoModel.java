/*
 * Plain holder for a profile with uid, nickname, avatar, gender, attention and fans counts, birth
 * city, an in_my_attention_list flag and a game signature. Each field has a void setter and a
 * getter that only store and return the value. Nothing is checked or derived, and unset fields
 * keep Java defaults: null for strings, 0 for the counts and false for the flag.
 */
package com.lanvivia.voicemodel.model;

public class RobotInfoModel {

    private String uid;
    private String nickname;
    private String avatar;
    /**
     * Kept as a free string, not an enum or number, so any value given is stored as is.
     */
    private String gender;
    private int attention ;
    private String product_info_name;
    private int fans;
    private String birth_city;
    /**
     * Read through isIn_my_attention_list, and false until set.
     */
    private boolean in_my_attention_list ;
    private String game_signature;

    public void setAttention(int attention) {
        this.attention = attention;
    }

    public int getAttention() {
        return attention;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setBirth_city(String birth_city) {
        this.birth_city = birth_city;
    }

    public String getBirth_city() {
        return birth_city;
    }

    public void setFans(int fans) {
        this.fans = fans;
    }

    public int getFans() {
        return fans;
    }

    public void setGame_signature(String game_signature) {
        this.game_signature = game_signature;
    }

    public String getGame_signature() {
        return game_signature;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getGender() {
        return gender;
    }

    public void setIn_my_attention_list(boolean in_my_attention_list) {
        this.in_my_attention_list = in_my_attention_list;
    }

    public boolean isIn_my_attention_list() {
        return in_my_attention_list;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getNickname() {
        return nickname;
    }

    public void setProduct_info_name(String product_info_name) {
        this.product_info_name = product_info_name;
    }

    public String getProduct_info_name() {
        return product_info_name;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }
}
