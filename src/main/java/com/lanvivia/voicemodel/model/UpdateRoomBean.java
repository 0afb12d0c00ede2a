/*
 * Holds a room's cover, game id and name, product code and room name, with plain getters and
 * setters and no checks. Note that gameId is an int here, while ServiceChatRoomModel.RoomInfo
 * keeps game_id as a String, so moving values between the two needs a conversion.
 */
package com.lanvivia.voicemodel.model;

public class UpdateRoomBean {
    private String cover;
    private int gameId;
    private String gameName;
    private String produceCode;
    private String roomName;

    public String getCover() {
        return cover;
    }

    public int getGameId() {
        return gameId;
    }

    public String getGameName() {
        return gameName;
    }

    public String getProduceCode() {
        return produceCode;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public void setProduceCode(String produceCode) {
        this.produceCode = produceCode;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }
}
