/*
 * Holds one ranking row: a user id, an avatar, a real name, a rich level and a crystal value, with
 * plain getters and setters and no logic.
 */
package com.lanvivia.voicemodel.model;

/**
 * description :PK荣耀排行榜
 */
public class PKRankingModel {

    private String user_id;
    private String avatar;
    private String realname;
    private int rich_level;
    /**
     * crystal is a string while rich_level is an int, so sorting or summing by crystal needs
     * parsing first. Compared as strings, "10" sorts before "9".
     */
    private String crystal;

    public String getUser_id() {
        return user_id;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getRealname() {
        return realname;
    }

    public int getRich_level() {
        return rich_level;
    }

    public String getCrystal() {
        return crystal;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public void setRich_level(int rich_level) {
        this.rich_level = rich_level;
    }

    public void setCrystal(String crystal) {
        this.crystal = crystal;
    }
}
