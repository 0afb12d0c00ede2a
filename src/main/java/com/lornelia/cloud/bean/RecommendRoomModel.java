/*
 * Holds one page of a room listing: a page number, a next-page URL, a total count and a list of
 * RoomInfo entries, plus one RoomInfo held apart in firstRoom. RoomInfo carries one room's text,
 * counters and flags, and its owner is a nested UserBean that Gson fills from either a "user" or
 * an "owner" key. RoomInfo equality rests on id and user_id alone. Hash-based collections and
 * List.contains or remove therefore treat two rooms with those values equal as one, whatever their
 * other fields hold. The remaining members are plain getters and setters.
 */
package com.lornelia.cloud.bean;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Objects;

public class RecommendRoomModel {

    /**
     * The page counters are ints, so a key missing from the JSON leaves them at 0 rather than
     * null.
     */
    private int current_page;
    private String next_page_url;
    private int total;
    /**
     * Stays null when the JSON has no data key. getData hands back this same list object, so a
     * caller that adds or removes items changes this model.
     */
    private List<RoomInfo> data;

    /**
     * Has no serialized-name annotation and is reached only through its getter and setter. It is
     * independent of data: setting it neither adds the room to data nor removes it.
     */
    private RoomInfo firstRoom;

    public int getCurrent_page() {
        return current_page;
    }

    public List<RoomInfo> getData() {
        return data;
    }

    public RoomInfo getFirstRoom() {
        return firstRoom;
    }

    public String getNext_page_url() {
        return next_page_url;
    }

    public int getTotal() {
        return total;
    }

    public void setCurrent_page(int current_page) {
        this.current_page = current_page;
    }

    public void setData(List<RoomInfo> data) {
        this.data = data;
    }

    public void setFirstRoom(RoomInfo firstRoom) {
        this.firstRoom = firstRoom;
    }

    public void setNext_page_url(String next_page_url) {
        this.next_page_url = next_page_url;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * One room entry. Integer flags such as battle_status, is_recommended, status and room_type
     * are kept as raw ints, and nothing here checks their values. id is an int, while user_id and
     * game_id are Strings.
     */
    public static class RoomInfo {

        private String activation_at;
        private String background;
        private int battle_status;
        private String created_at;
        private String game_id;
        private String game_name;
        private int hotValue;
        private int id;
        private int is_recommended;
        private String logo;
        private String password;
        private String proclamation;
        private String productCode;
        private String room_name;
        private int status;
        private String tag;
        private String updated_at;
        /**
         * Gson fills this one field from either a "user" or an "owner" key, so both response
         * shapes parse into the same UserBean. When Gson writes the object out, it uses "user".
         */
        @SerializedName(value = "user", alternate = {"owner"})
        private UserBean user;
        private int user_count;
        private String user_id;
        private String user_name;
        private boolean is_super_redEnvelope;
        private int room_type;
        private int speakerCount;

        /**
         * firstTag, is_fans, redEnvelope and isRecent are plain booleans that default to false.
         * redEnvelope is a separate field from is_super_redEnvelope, and its accessors sit above
         * its declaration.
         */
        private boolean firstTag;

        private boolean is_fans;

        public boolean isRedEnvelope() {
            return redEnvelope;
        }

        public void setRedEnvelope(boolean redEnvelope) {
            this.redEnvelope = redEnvelope;
        }

        private boolean redEnvelope;

        private boolean isRecent;

        public boolean isIs_fans() {
            return is_fans;
        }

        public void setIs_fans(boolean is_fans) {
            this.is_fans = is_fans;
        }

        public boolean isRecent() {
            return isRecent;
        }

        public void setRecent(boolean recent) {
            isRecent = recent;
        }

        public boolean isFirstTag() {
            return firstTag;
        }

        public void setFirstTag(boolean firstTag) {
            this.firstTag = firstTag;
        }

        /**
         * Two rooms are equal when their int ids match and their user_id strings are equal; two
         * null user_ids also count as equal. Name, counts and flags are ignored. For example, id 5
         * with user_id "9" equals another id 5 with user_id "9" even if room_name differs.
         */
        @Override
        public boolean equals(@Nullable Object obj) {
            // instanceof is false for null, so equals(null) returns false before any cast is
            // tried.
            if (!(obj instanceof RoomInfo)) return false;
            RoomInfo room = (RoomInfo) obj;
            return this.getId() == room.getId() && Objects.equals(this.getUser_id(), room.getUser_id());
        }

        /**
         * Hashes the same two values that equals compares, so equal rooms land in the same bucket.
         * Changing id or user_id while a room is in a HashSet, or is a HashMap key, leaves it
         * filed under its old hash.
         */
        @Override
        public int hashCode() {
            return Objects.hash(getId(), getUser_id());
        }

        public String getActivation_at() {
            return activation_at;
        }

        public String getBackground() {
            return background;
        }

        public int getBattle_status() {
            return battle_status;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getGame_id() {
            return game_id;
        }

        public String getGame_name() {
            return game_name;
        }

        public int getHotValue() {
            return hotValue;
        }

        public int getId() {
            return id;
        }

        public int getIs_recommended() {
            return is_recommended;
        }

        public String getLogo() {
            return logo;
        }

        public String getPassword() {
            return password;
        }

        public String getProclamation() {
            return proclamation;
        }

        public String getProductCode() {
            return productCode;
        }

        public String getRoom_name() {
            return room_name;
        }

        public int getStatus() {
            return status;
        }

        public String getTag() {
            return tag;
        }

        public String getUpdated_at() {
            return updated_at;
        }

        public UserBean getUser() {
            return user;
        }

        public int getUser_count() {
            return user_count;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getUser_name() {
            return user_name;
        }

        public boolean isIs_super_redEnvelope() {
            return is_super_redEnvelope;
        }

        public void setActivation_at(String activation_at) {
            this.activation_at = activation_at;
        }

        public void setBackground(String background) {
            this.background = background;
        }

        public void setBattle_status(int battle_status) {
            this.battle_status = battle_status;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public void setGame_id(String game_id) {
            this.game_id = game_id;
        }

        public void setGame_name(String game_name) {
            this.game_name = game_name;
        }

        public void setHotValue(int hotValue) {
            this.hotValue = hotValue;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIs_recommended(int is_recommended) {
            this.is_recommended = is_recommended;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        /**
         * Unlike the other setters, this returns the same RoomInfo, so calls can be chained.
         */
        public RoomInfo setPassword(String password) {
            this.password = password;
            return this;
        }

        public void setProclamation(String proclamation) {
            this.proclamation = proclamation;
        }

        public void setProductCode(String productCode) {
            this.productCode = productCode;
        }

        public void setRoom_name(String room_name) {
            this.room_name = room_name;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public void setUpdated_at(String updated_at) {
            this.updated_at = updated_at;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        public void setUser_count(int user_count) {
            this.user_count = user_count;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public void setIs_super_redEnvelope(boolean is_super_redEnvelope) {
            this.is_super_redEnvelope = is_super_redEnvelope;
        }

        public int getRoom_type() {
            return room_type;
        }

        public void setRoom_type(int room_type) {
            this.room_type = room_type;
        }

        public int getSpeakerCount() {
            return speakerCount;
        }

        public void setSpeakerCount(int speakerCount) {
            this.speakerCount = speakerCount;
        }

    }
}
