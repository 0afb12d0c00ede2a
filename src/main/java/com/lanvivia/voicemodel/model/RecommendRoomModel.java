/*
 * Holds one page of recommended rooms: paging values current_page, total and next_page_url, the
 * page's RoomInfo list in data, and a separate firstRoom. RoomInfo is a static nested class also
 * used by RecommendRoomV3Model. Gson fills its fields by name and takes the anchor from either a
 * user or an owner key. Its equals and hashCode treat two rooms as the same when id and user_id
 * match, whatever the other fields hold, so list lookups and hash sets dedupe rooms on that pair
 * alone.
 */
package com.lanvivia.voicemodel.model;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RecommendRoomModel {
    private int current_page;
    /**
     * Stays null, not empty, when the response has no data key.
     */
    private List<RoomInfo> data;
    /**
     * Null when the response gave no next_page_url; nothing here derives it from current_page or
     * total.
     */
    private String next_page_url;
    private int total;
    //第一个房间数据
    private RoomInfo firstRoom;

    public int getCurrent_page() {
        return current_page;
    }

    public List<RoomInfo> getData() {
        return data;
    }

    /**
     * firstRoom is stored apart from data; nothing in this class checks whether the same room also
     * appears in the list.
     */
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
     * One room entry. Besides the server fields it carries the client flags isRecent and firstTag,
     * which change only through their setters or a same-named key.
     */
    public static class RoomInfo {
        private int id;
        private String user_id;
        private String room_name;
        private String created_at;
        private String updated_at;
        /**
         * game_id is a String in this class, whereas RecommendLiveBean and RecommendAnchor keep it
         * as an int.
         */
        private String game_id;
        private String game_name;
        private int room_type;
        private String logo;
        private String user_name;
        private String activation_at;
        private String password;
        private String proclamation;
        private int status;
        private String background;
        //主播用户信息
        @SerializedName(value = "user", alternate = {"owner"})
        private UserBean user;
        //是否已经关注主播
        private boolean is_fans;
        private int is_recommended;
        private int battle_status;
        private int hotValue;
        private GameBean game;
        private String tag;
        private String productCode;
        private int user_count;              //在线用户数
        private boolean redEnvelope;
        private boolean is_super_redEnvelope;    // 是否为黑耀之环红包（假如redEnvelope为true，那看这个）
        private int speakerCount;
        /**
         * Gson maps this field by its own name, isRecent, even though the accessors are isRecent()
         * and setRecent().
         */
        private boolean isRecent;   // 是否是最近联系人标题

        private boolean firstTag;   // 刚进入房间的第一个房间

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

        public GameBean getGame() {
            return game;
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

        public int getRoom_type() {
            return room_type;
        }

        public int getSpeakerCount() {
            return speakerCount;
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

        /**
         * Holds the anchor read from either the user or the owner key; Gson writes it back under
         * user.
         */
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

        public boolean isFirstTag() {
            return firstTag;
        }

        public boolean isIs_fans() {
            return is_fans;
        }

        /**
         * Read this together with isRedEnvelope(). The two are separate booleans, and nothing here
         * enforces that this is false when redEnvelope is false.
         */
        public boolean isIs_super_redEnvelope() {
            return is_super_redEnvelope;
        }

        public boolean isRecent() {
            return isRecent;
        }

        public boolean isRedEnvelope() {
            return redEnvelope;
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

        public void setFirstTag(boolean firstTag) {
            this.firstTag = firstTag;
        }

        public void setGame(GameBean game) {
            this.game = game;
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

        public void setIs_fans(boolean is_fans) {
            this.is_fans = is_fans;
        }

        public void setIs_recommended(int is_recommended) {
            this.is_recommended = is_recommended;
        }

        public void setIs_super_redEnvelope(boolean is_super_redEnvelope) {
            this.is_super_redEnvelope = is_super_redEnvelope;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        /**
         * Unlike the other RoomInfo setters this returns the same object, so it can start a chain
         * such as room.setPassword(p).setTag(t).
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

        public void setRecent(boolean recent) {
            isRecent = recent;
        }

        public void setRedEnvelope(boolean redEnvelope) {
            this.redEnvelope = redEnvelope;
        }

        public void setRoom_name(String room_name) {
            this.room_name = room_name;
        }

        public void setRoom_type(int room_type) {
            this.room_type = room_type;
        }

        public void setSpeakerCount(int speakerCount) {
            this.speakerCount = speakerCount;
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

        @Override
        public boolean equals(@NonNull Object obj) {
            if (!(obj instanceof RoomInfo)) {
                return false;
            }
            RoomInfo model = (RoomInfo) obj;

            boolean equals = false;
            // Both parts must match: the same id with user_id "7" versus "8" is unequal.
            if (getId() == model.getId() && TextUtils.equals(getUser_id(), model.getUser_id())) {
                equals = true;
            }
            return equals;
        }

        /**
         * Built from the same two fields as equals, so equal rooms share a hash: id 5 with user_id
         * "7" gives 31 * 5 + 55 = 210, and id 5 with a null user_id gives 155. Large ids wrap
         * around in int arithmetic, which keeps the result consistent. Keep id and user_id
         * unchanged while a room sits in a HashSet or serves as a HashMap key, or lookups will
         * miss it.
         */
        @Override
        public int hashCode() {
            return 31 * getId() + (getUser_id() == null ? 0 : getUser_id().hashCode());
        }
    }
}
