/*
 * Holds the parameters for joining a room: game id, room name, avatar, an optional audio tag and
 * seat type, password, start game id, background and proclamation. Four constructors fill
 * different subsets, and any field they skip keeps its default: "" for background and
 * proclamation, null for the other strings, 0 for seatType. Only the constructors set audioTag,
 * seatType, background and proclamation.
 */
package com.lanvivia.voicemodel.model;

public class JoinModel {
    private String gameId;
    private String roomName;
    private String avatar;
    private String audioTag;
    /**
     * 0 unless the constructor that takes audioTag and seatType sets it.
     */
    private int seatType;

    public String getAvatar() {
        return avatar;
    }

    public String getGameId() {
        return gameId;
    }

    /**
     * Reads a field declared further down, which Java allows.
     */
    public String getPassword() {
        return password;
    }

    public String getRoomName() {
        return roomName;
    }

    public String getStartGameId() {
        return startGameId;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    /**
     * The only setter that returns this, so it can be chained.
     */
    public JoinModel setPassword(String password) {
        this.password = password;
        return this;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public void setStartGameId(String startGameId) {
        this.startGameId = startGameId;
    }

    /**
     * Declared after the methods; null until set.
     */
    private String password;
    private String startGameId;

    /**
     * 背景图
     */
    private String background = "";
    /**
     * 公告
     */
    private String proclamation = "";


    /**
     * Passing null here replaces the "" defaults of background and proclamation.
     */
    public JoinModel(String gameId, String roomName, String avatar, String background, String proclamation) {
        this.gameId = gameId;
        this.roomName = roomName;
        this.avatar = avatar;
        this.background = background;
        this.proclamation = proclamation;
    }

    /**
     * Leaves background and proclamation at "", audioTag null and seatType 0.
     */
    public JoinModel(String gameId, String roomName, String avatar) {
        this.gameId = gameId;
        this.roomName = roomName;
        this.avatar = avatar;
    }

    /**
     * Differs from the other five-argument constructor only by its last parameter, an int here, so
     * a call with an int there picks this one.
     */
    public JoinModel(String gameId, String roomName, String avatar, String audioTag,int seatType) {
        this.gameId = gameId;
        this.roomName = roomName;
        this.avatar = avatar;
        this.audioTag = audioTag;
        this.seatType=seatType;
    }

    /**
     * Every field keeps its default until a setter runs.
     */
    public JoinModel() {

    }
}
