/*
 * Plain holder for one user's game card, with getters and setters and no logic of its own.
 */
package com.lanvivia.voicemodel.model;

/**
 * A game card of a user: the game and the nickname to team up with.
 */
public class GangUpCardModel {
    private int id;
    private String avatar;
    private String nickname;
    /**
     * remark is free text; nothing here limits its length or checks it for null.
     */
    private String remark;
    /**
     * game_id is a String while id is an int, so the two cannot be compared directly; the
     * snake_case names carry into the accessors, as getGame_id and getGame_name.
     */
    private String game_id;
    private String game_name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getGame_id() {
        return game_id;
    }

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }

    public String getGame_name() {
        return game_name;
    }

    public void setGame_name(String game_name) {
        this.game_name = game_name;
    }

}
