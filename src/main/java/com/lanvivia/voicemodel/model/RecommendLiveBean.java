/*
 * Flat holder for one live room entry: game_id, id, logo, room_name and room_type. Unlike
 * RecommendRoomModel.RoomInfo it defines no equals or hashCode, so two instances compare equal
 * only when they are the same object.
 */
package com.lanvivia.voicemodel.model;

public class RecommendLiveBean {

    private int game_id;
    private int id;
    private String logo;
    private String room_name;
    private int room_type;

    public int getGame_id() {
        return game_id;
    }

    public int getId() {
        return id;
    }

    public String getLogo() {
        return logo;
    }

    public String getRoom_name() {
        return room_name;
    }

    public int getRoom_type() {
        return room_type;
    }

    public void setGame_id(int game_id) {
        this.game_id = game_id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setRoom_name(String room_name) {
        this.room_name = room_name;
    }

    public void setRoom_type(int room_type) {
        this.room_type = room_type;
    }
}
