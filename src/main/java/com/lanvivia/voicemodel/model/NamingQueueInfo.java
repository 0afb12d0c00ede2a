/*
 * Represents one queue entry: its own id, a room id, a user id with the matching UserBean, and a
 * crystal amount. Setters return this so an entry can be built in one chained expression.
 */
package com.lanvivia.voicemodel.model;

/**
 * description : 挂档队列
 */
public class NamingQueueInfo {

    private int id;
    private int room_id;
    /**
     * user_id is stored apart from user, and nothing here makes the two agree.
     */
    private int user_id;
    private UserBean user;
    private int crystal;

    public int getId() {
        return id;
    }

    public int getRoom_id() {
        return room_id;
    }

    public int getUser_id() {
        return user_id;
    }

    public UserBean getUser() {
        return user;
    }

    public int getCrystal() {
        return crystal;
    }

    public NamingQueueInfo setId(int id) {
        this.id = id;
        return this;
    }

    public NamingQueueInfo setRoom_id(int room_id) {
        this.room_id = room_id;
        return this;
    }

    public NamingQueueInfo setUser_id(int user_id) {
        this.user_id = user_id;
        return this;
    }

    public NamingQueueInfo setUser(UserBean user) {
        this.user = user;
        return this;
    }

    public NamingQueueInfo setCrystal(int crystal) {
        this.crystal = crystal;
        return this;
    }
}
