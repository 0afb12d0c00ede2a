/*
 * Request body for creating a room, built by copying six fields from a ChatRoomBuildBean. Its
 * chaining setters let a caller override single values after the copy.
 */
package com.lanvivia.voicemodel.model;

public class BuildRoomBean {
    private String roomName;
    private String avatar;
    private String password;
    private String audioTag;
    private int gameId;
    private int seatType;

    /**
     * roomBuildBean must be non-null, or the first getter throws NullPointerException. The cover,
     * which ChatRoomBuildBean reads from the JSON key avatar, is stored here in the field named
     * avatar. It therefore keeps that name if this bean is serialised by field name.
     */
    public BuildRoomBean(ChatRoomBuildBean roomBuildBean) {
        this.avatar = roomBuildBean.getRoomCover();
        this.roomName = roomBuildBean.getRoomName();
        this.gameId = roomBuildBean.getGameId();
        this.audioTag = roomBuildBean.getAudioTag();
        this.password = roomBuildBean.getPassword();
        this.seatType = roomBuildBean.getSeatType();
    }

    public String getAudioTag() {
        return audioTag;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getGameId() {
        return gameId;
    }

    public String getPassword() {
        return password;
    }

    public String getRoomName() {
        return roomName;
    }

    public int getSeatType() {
        return seatType;
    }

    public BuildRoomBean setAudioTag(String audioTag) {
        this.audioTag = audioTag;
        return this;
    }

    public BuildRoomBean setAvatar(String avatar) {
        this.avatar = avatar;
        return this;
    }

    public BuildRoomBean setGameId(int gameId) {
        this.gameId = gameId;
        return this;
    }

    public BuildRoomBean setPassword(String password) {
        this.password = password;
        return this;
    }

    public BuildRoomBean setRoomName(String roomName) {
        this.roomName = roomName;
        return this;
    }

    public BuildRoomBean setSeatType(int seatType) {
        this.seatType = seatType;
        return this;
    }
}
