/*
 * Models one page of a paged room list: paging counters plus a list of nested Room objects. Each
 * Room refers to GameBean, UserBean and up to two RoomTag labels. Every class is plain getters and
 * setters with no derived values, so comparing current_page with last_page is the only paging
 * information this class offers.
 */
package com.lanvivia.voicemodel.model;

import java.util.List;

/**
 * A page of voice rooms of a home tab (entertainment, game, group lists).
 */
public class EntertainModel {
    private int current_page;
    private int last_page;
    private int total;
    /**
     * Stays null until setData is called or the field is filled, so an empty page and a page with
     * no list are different cases.
     */
    private List<Room> data;

    public int getCurrent_page() {
        return current_page;
    }

    public void setCurrent_page(int current_page) {
        this.current_page = current_page;
    }

    public int getLast_page() {
        return last_page;
    }

    public void setLast_page(int last_page) {
        this.last_page = last_page;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<Room> getData() {
        return data;
    }

    public void setData(List<Room> data) {
        this.data = data;
    }


    /**
     * Models one room entry in data; its int fields default to 0 and its object fields to null
     * when not set.
     */
    public static class Room {
        private int id;
        private String room_name;
        /**
         * room_type and room_sub_type are plain integer codes, and this class attaches no meaning
         * to either.
         */
        private int room_type;
        private int room_sub_type;
        private String logo;
        private String password;
        private int hotValue;
        private String game_name;
        /**
         * game_name and game are set independently, and nothing here keeps them consistent with
         * each other.
         */
        private GameBean game;
        private String audio_tag;
        private int battle_status;
        /**
         * is_redEnvelop is an int, not a boolean, so callers must compare it with a number rather
         * than test it directly.
         */
        private int is_redEnvelop;
        private String avatar;
        private String realname;
        private UserBean user;
        /**
         * tag and roomGroupEntertainment share the RoomTag shape but are separate fields, so a
         * room may carry neither label, either one or both.
         */
        private RoomTag tag;
        private RoomTag roomGroupEntertainment;
        /**
         * firstTag defaults to false, and nothing in this class derives it from the other fields.
         */
        private boolean firstTag;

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

        public int getRoom_sub_type() {
            return room_sub_type;
        }

        public void setRoom_sub_type(int room_sub_type) {
            this.room_sub_type = room_sub_type;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public int getHotValue() {
            return hotValue;
        }

        public void setHotValue(int hotValue) {
            this.hotValue = hotValue;
        }

        public String getGame_name() {
            return game_name;
        }

        public void setGame_name(String game_name) {
            this.game_name = game_name;
        }

        public GameBean getGame() {
            return game;
        }

        public void setGame(GameBean game) {
            this.game = game;
        }

        public String getAudio_tag() {
            return audio_tag;
        }

        public void setAudio_tag(String audio_tag) {
            this.audio_tag = audio_tag;
        }

        public int getBattle_status() {
            return battle_status;
        }

        public void setBattle_status(int battle_status) {
            this.battle_status = battle_status;
        }

        public int getIs_redEnvelop() {
            return is_redEnvelop;
        }

        public void setIs_redEnvelop(int is_redEnvelop) {
            this.is_redEnvelop = is_redEnvelop;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getRealname() {
            return realname;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }

        public UserBean getUser() {
            return user;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        public RoomTag getTag() {
            return tag;
        }

        public void setTag(RoomTag tag) {
            this.tag = tag;
        }

        public RoomTag getRoomGroupEntertainment() {
            return roomGroupEntertainment;
        }

        public void setRoomGroupEntertainment(RoomTag roomGroupEntertainment) {
            this.roomGroupEntertainment = roomGroupEntertainment;
        }

        public boolean isFirstTag() {
            return firstTag;
        }

        public void setFirstTag(boolean firstTag) {
            this.firstTag = firstTag;
        }
    }

    /**
     * Models a label attached to a room: a name, a url and a description, each an optional string
     * that stays null until set.
     */
    public static class RoomTag {
        private String name;
        private String url;
        private String description;

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
