/*
 * Links a user to a room by id. It carries the user's UserBean, that user's FansInfo, a numeric
 * user id, and created and updated timestamps kept as raw strings.
 */
package com.lanvivia.voicemodel.model;

public class VoiceManagerModel {
    private String created_at;
    private UserBean.FansInfo fans;
    private int id;
    private int room_id;
    private String updated_at;
    private UserBean user;
    /**
     * A long, unlike id and room_id, so user ids above 2147483647 fit here; copying this into an
     * int would cut them off.
     */
    private long user_id;

    public String getCreated_at() {
        return created_at;
    }

    public UserBean.FansInfo getFans() {
        return fans;
    }

    public int getId() {
        return id;
    }

    public int getRoom_id() {
        return room_id;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public UserBean getUser() {
        return user;
    }

    public long getUser_id() {
        return user_id;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setFans(UserBean.FansInfo fans) {
        this.fans = fans;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setRoom_id(int room_id) {
        this.room_id = room_id;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }
}
