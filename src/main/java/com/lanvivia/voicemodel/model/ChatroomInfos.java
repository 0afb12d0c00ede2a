/*
 * Carries one page of a room list: page, size, total and count hold the paging values, and list
 * holds one ChatRoomInfo per room. ChatRoomInfo stores a room's display data, owner, password,
 * game and type fields. Some getters substitute defaults instead of returning null. An empty
 * notice yields a localized default string, and a missing owner or list yields a fresh empty
 * object that is then kept. Three setters return the room itself for chaining; the rest return
 * void.
 */
package com.lanvivia.voicemodel.model;

import android.text.TextUtils;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.utils.Utils;

import java.util.ArrayList;

public class ChatroomInfos {

    /**
     * Paging values, each 0 until set. Nothing here checks them against the size of list.
     */
    private int page, size, total, count;
    private ArrayList<ChatRoomInfo> list;


    public ChatroomInfos() {
    }

    /**
     * Room entry. Most getters return their fields as stored; getNotice and getOwner fill in
     * defaults.
     */
    public static class ChatRoomInfo {

        private String roomLogo;
        private String roomName;
        private int roomId;
        private int userCount;
        private int speakerCount;
        private int hotValue; //人气值
        private UserBean owner;
        private String passWord;
        private String productCode;
        private int startGameId;
        private int is_recommended;
        private int replay_status;
        private String background;
        private String startGameName;
        private String tag;
        private String notice;
        private String gameName;
        private int roomType;
        private int room_sub_type; //房间子类型
        /**
         * Starts at 1 rather than 0, so a room created with new whose seat type is never set
         * reports 1.
         */
        private int room_seat_type = 1; //房间座位类型，默认为1

        private BattleInfo battle;//轰趴信息


        public String getBackground() {
            return background;
        }


        public BattleInfo getBattle() {
            return battle;
        }

        /**
         * Returns this so the call can be chained with setPassWord and setRoom_sub_type, the other
         * two chaining setters.
         */
        public ChatRoomInfo setBattle(BattleInfo battle) {
            this.battle = battle;
            return this;
        }

        public String getGameName() {
            return gameName;
        }

        public int getHotValue() {
            return hotValue;
        }

        public int getIs_recommended() {
            return is_recommended;
        }

        public String getNotice() {
            // TextUtils.isEmpty is true for both null and "", so either one gives the localized
            // default notice string. The field itself is not changed, so setNotice("") followed by
            // getNotice still shows the default.
            return TextUtils.isEmpty(notice) ? Utils.getString(R.string.voice_default_room_notice) : notice;
        }

        public UserBean getOwner() {
            // Creates and keeps an empty UserBean on the first call when none is set, so callers
            // never get null. Later calls return that same instance, so edits made to it stick.
            if (owner == null)
                owner = new UserBean();
            return owner;
        }

        public String getPassWord() {
            return passWord;
        }

        public String getProductCode() {
            return productCode;
        }

        public int getReplay_status() {
            return replay_status;
        }

        public int getRoomId() {
            return roomId;
        }

        public String getRoomLogo() {
            return roomLogo;
        }

        public String getRoomName() {
            return roomName;
        }

        public int getRoomType() {
            return roomType;
        }

        public int getRoom_seat_type() {
            return room_seat_type;
        }

        public int getRoom_sub_type() {
            return room_sub_type;
        }

        public int getSpeakerCount() {
            return speakerCount;
        }

        public int getStartGameId() {
            return startGameId;
        }

        public String getStartGameName() {
            return startGameName;
        }

        public String getTag() {
            return tag;
        }

        public int getUserCount() {
            return userCount;
        }

        public void setBackground(String background) {
            this.background = background;
        }

        public void setGameName(String gameName) {
            this.gameName = gameName;
        }

        public void setHotValue(int hotValue) {
            this.hotValue = hotValue;
        }

        public void setIs_recommended(int is_recommended) {
            this.is_recommended = is_recommended;
        }

        public void setNotice(String notice) {
            this.notice = notice;
        }

        public void setOwner(UserBean owner) {
            this.owner = owner;
        }

        public ChatRoomInfo setPassWord(String passWord) {
            this.passWord = passWord;
            return this;
        }

        public void setProductCode(String productCode) {
            this.productCode = productCode;
        }

        public void setReplay_status(int replay_status) {
            this.replay_status = replay_status;
        }

        public void setRoomId(int roomId) {
            this.roomId = roomId;
        }

        public void setRoomLogo(String roomLogo) {
            this.roomLogo = roomLogo;
        }

        public void setRoomName(String roomName) {
            this.roomName = roomName;
        }

        public void setRoomType(int roomType) {
            this.roomType = roomType;
        }

        public void setRoom_seat_type(int room_seat_type) {
            this.room_seat_type = room_seat_type;
        }

        public ChatRoomInfo setRoom_sub_type(int room_sub_type) {
            this.room_sub_type = room_sub_type;
            return this;
        }

        public void setSpeakerCount(int speakerCount) {
            this.speakerCount = speakerCount;
        }

        public void setStartGameId(int startGameId) {
            this.startGameId = startGameId;
        }

        public void setStartGameName(String startGameName) {
            this.startGameName = startGameName;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public void setUserCount(int userCount) {
            this.userCount = userCount;
        }

        @Override
        public String toString() {
            // Reads owner directly rather than through getOwner, so it prints null for a missing
            // owner and does not create one. roomId is wrapped in quotes even though it is an int.
            return "ChatRoomInfo{" +
                    "gameName='" + gameName + '\'' +
                    ", roomLogo='" + roomLogo + '\'' +
                    ", roomName='" + roomName + '\'' +
                    ", roomId='" + roomId + '\'' +
                    ", userCount=" + userCount +
                    ", speakerCount=" + speakerCount +
                    ", owner=" + owner +
                    '}';
        }
    }


    public int getCount() {
        return count;
    }

    public ArrayList<ChatRoomInfo> getList() {
        // Lazily stores an empty ArrayList, so callers can add to the returned list and the
        // additions stay in this object.
        if (list == null)
            list = new ArrayList<>();
        return list;
    }

    public int getPage() {
        return page;
    }

    public int getSize() {
        return size;
    }

    public int getTotal() {
        return total;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setList(ArrayList<ChatRoomInfo> list) {
        // Stores the list as given. If null is passed here, the next getList call replaces it with
        // a new empty list.
        this.list = list;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setTotal(int total) {
        this.total = total;
    }

}
