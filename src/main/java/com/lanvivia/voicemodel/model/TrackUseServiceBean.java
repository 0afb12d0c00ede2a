package com.lanvivia.voicemodel.model;

/**
 * Tracks a user going from a room to a game's service page and into the game (status 0, then 600 on the service page).
 */
public class TrackUseServiceBean {
    private int roomId;
    private int roomType;
    private int tractStatus;

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public int getRoomType() {
        return roomType;
    }

    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }

    public int getTractStatus() {
        return tractStatus;
    }

    public void setTractStatus(int tractStatus) {
        this.tractStatus = tractStatus;
    }

}
