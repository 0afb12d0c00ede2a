/*
 * Room description that Gson fills from JSON and that BuildRoomBean copies from when a room is
 * created. Fields map to JSON keys of the same name, except roomCover. Gson leaves a missing
 * numeric key at 0 and a missing string at null.
 */
package com.lanvivia.voicemodel.model;

import com.google.gson.annotations.SerializedName;

public class ChatRoomBuildBean {

    private String ownerId;
    private String ownerName;
    /**
     * Gson reads and writes this field under the key avatar. The field can be renamed without
     * affecting JSON, but changing the annotation value breaks parsing of the cover.
     */
    @SerializedName("avatar")
    private String roomCover;
    private String roomIcon;
    private int roomId;
    private String roomName;
    private String productCode;
    /**
     * gameId is numeric while startGameId is a separate String; nothing in this class links the
     * two.
     */
    private int gameId;
    private String audioTag;
    private String type;
    private String password;
    private int subType;
    private int seatType;
    private String startGameId;

    public String getAudioTag() {
        return audioTag;
    }

    public int getGameId() {
        return gameId;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public String getPassword() {
        return password;
    }

    public String getProductCode() {
        return productCode;
    }

    public String getRoomCover() {
        return roomCover;
    }

    public String getRoomIcon() {
        return roomIcon;
    }

    public int getRoomId() {
        return roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public int getSeatType() {
        return seatType;
    }

    public String getStartGameId() {
        return startGameId;
    }

    public int getSubType() {
        return subType;
    }

    public String getType() {
        return type;
    }

    public void setAudioTag(String audioTag) {
        this.audioTag = audioTag;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    /**
     * Only setPassword and setSubType return this for chaining; every other setter returns void.
     */
    public ChatRoomBuildBean setPassword(String password) {
        this.password = password;
        return this;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setRoomCover(String roomCover) {
        this.roomCover = roomCover;
    }

    public void setRoomIcon(String roomIcon) {
        this.roomIcon = roomIcon;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public void setSeatType(int seatType) {
        this.seatType = seatType;
    }

    public void setStartGameId(String startGameId) {
        this.startGameId = startGameId;
    }

    public ChatRoomBuildBean setSubType(int subType) {
        this.subType = subType;
        return this;
    }

    public void setType(String type) {
        this.type = type;
    }
}
