/*
 * Holds a room's id, name, type and logo with getters and setters only; id and room_type stay 0
 * and the strings stay null until set.
 */
package com.lanvivia.voicemodel.model;

/**
 * The room a user owns, as shown on the user card.
 */
public class RoomInfoModel {
    private int id;
    private String room_name;
    /**
     * room_type is an int, and nothing here checks its range.
     */
    private int room_type;
    private String logo;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getRoom_name() {
        return room_name;
    }

    public void setRoom_name(String room_name) {
        this.room_name = room_name;
    }

    public int getRoom_type() {
        return room_type;
    }

    public void setRoom_type(int room_type) {
        this.room_type = room_type;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

}
