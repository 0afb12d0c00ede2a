/*
 * Holds a user profile record of four strings (user_name, cover, uid, invite_code) and three ints
 * (live, focus, room_id), each with a plain getter and setter and no validation. Unset strings
 * read null and unset ints 0. uid is a String while room_id is an int, so the two ids can't be
 * compared or swapped without conversion.
 */
package com.lornelia.cloud.bean;

public class SecretBean {

    private String user_name;
    private String cover;
    private int live;
    private int focus;
    private int room_id;
    private String uid;
    private String invite_code;

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public int getLive() {
        return live;
    }

    public void setLive(int live) {
        this.live = live;
    }

    public int getFocus() {
        return focus;
    }

    public void setFocus(int focus) {
        this.focus = focus;
    }

    public int getRoom_id() {
        return room_id;
    }

    public void setRoom_id(int room_id) {
        this.room_id = room_id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getInvite_code() {
        return invite_code;
    }

    public void setInvite_code(String invite_code) {
        this.invite_code = invite_code;
    }
}
