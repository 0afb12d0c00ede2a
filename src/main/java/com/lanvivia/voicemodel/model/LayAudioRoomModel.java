/*
 * Holds the figures of one room stay for a report event: ids of the game, owner and room, timing
 * as a duration plus start and end strings, and several roomlist and roomdetail markers. It offers
 * an empty constructor for filling through setters or JSON mapping, and a nine-argument one.
 * Nothing here checks the values or derives one from another.
 */
package com.lanvivia.voicemodel.model;

/**
 * Report data: a stay in a room. The field names follow the RoomDetail event keys, as OnLayUtils fills it from that map through JSON.
 */
public class LayAudioRoomModel {
    /**
     * Field names are part of the mapping from the event keys, so renaming one, even only its
     * case, stops that value from being filled.
     */
    private int gameId;
    private int ownerId;
    private int roomId;
    private int roomlist_function_text_success;
    /**
     * duration_time is an int kept apart from start_time and end_time; nothing here checks that it
     * matches the span between the two strings.
     */
    private int duration_time;
    /**
     * start_time and end_time are raw Strings, so their format is whatever the filler put in.
     */
    private String start_time;
    private String end_time;
    private int roomdetail_up;
    private int roomdetail_up_time;
    /**
     * productcode, roomlist_id, roomlist_mode and room_sub_type are Strings, unlike the int ids
     * above, and none is set by the long constructor.
     */
    private String productcode;
    private String roomlist_id;
    private String roomlist_mode;
    private String room_sub_type;

    public LayAudioRoomModel() {
    }

    /**
     * Takes nine values in field order, leaving productcode, roomlist_id, roomlist_mode and
     * room_sub_type null until their setters run. The leading int parameters sit side by side, so
     * swapping, say, ownerId and roomId compiles without error.
     */
    public LayAudioRoomModel(int gameId, int ownerId, int roomId, int roomlist_function_text_success, int duration_time, String start_time, String end_time, int roomdetail_up, int roomdetail_up_time) {
        this.gameId = gameId;
        this.ownerId = ownerId;
        this.roomId = roomId;
        this.roomlist_function_text_success = roomlist_function_text_success;
        this.duration_time = duration_time;
        this.start_time = start_time;
        this.end_time = end_time;
        this.roomdetail_up = roomdetail_up;
        this.roomdetail_up_time = roomdetail_up_time;
    }

    public int getGameId() {
        return gameId;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public int getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(int ownerId) {
        this.ownerId = ownerId;
    }

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public int getRoomlist_function_text_success() {
        return roomlist_function_text_success;
    }

    public void setRoomlist_function_text_success(int roomlist_function_text_success) {
        this.roomlist_function_text_success = roomlist_function_text_success;
    }

    public int getDuration_time() {
        return duration_time;
    }

    public void setDuration_time(int duration_time) {
        this.duration_time = duration_time;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public int getRoomdetail_up() {
        return roomdetail_up;
    }

    public void setRoomdetail_up(int roomdetail_up) {
        this.roomdetail_up = roomdetail_up;
    }

    public int getRoomdetail_up_time() {
        return roomdetail_up_time;
    }

    public void setRoomdetail_up_time(int roomdetail_up_time) {
        this.roomdetail_up_time = roomdetail_up_time;
    }

    public String getProductcode() {
        return productcode;
    }

    public void setProductcode(String productcode) {
        this.productcode = productcode;
    }

    public String getRoomlist_id() {
        return roomlist_id;
    }

    public void setRoomlist_id(String roomlist_id) {
        this.roomlist_id = roomlist_id;
    }

    public String getRoomlist_mode() {
        return roomlist_mode;
    }

    public void setRoomlist_mode(String roomlist_mode) {
        this.roomlist_mode = roomlist_mode;
    }

    public String getRoom_sub_type() {
        return room_sub_type;
    }

    public void setRoom_sub_type(String room_sub_type) {
        this.room_sub_type = room_sub_type;
    }

}
