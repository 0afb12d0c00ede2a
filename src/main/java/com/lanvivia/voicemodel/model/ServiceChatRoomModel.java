/*
 * Models one page of a paginated room list, with fields named after the JSON keys Gson reads: page
 * number, the rooms on this page, a separate first room, a next-page URL and a total. RoomInfo
 * holds one room's server fields, plus a nested TagInfo for its tag and a UserBean for its owner.
 * Two RoomInfo objects count as equal when their id and user_id match. This lets rooms from
 * different pages be deduplicated or found in hash-based collections whatever their other fields
 * say.
 */
package com.lanvivia.voicemodel.model;

import android.support.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ServiceChatRoomModel {
    private int current_page;
    /**
     * Gson leaves this null when the key is absent, so check it before iterating.
     */
    private List<ServiceChatRoomModel.RoomInfo> data;
    private ServiceChatRoomModel.RoomInfo firstRoom;
    private String next_page_url;
    private int total;

    public int getCurrent_page() {
        return current_page;
    }

    public List<ServiceChatRoomModel.RoomInfo> getData() {
        return data;
    }

    public ServiceChatRoomModel.RoomInfo getFirstRoom() {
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

    /**
     * Keeps the caller's list reference as given, so later changes to that list show through
     * getData.
     */
    public void setData(List<ServiceChatRoomModel.RoomInfo> data) {
        this.data = data;
    }

    public void setFirstRoom(ServiceChatRoomModel.RoomInfo firstRoom) {
        this.firstRoom = firstRoom;
    }

    public void setNext_page_url(String next_page_url) {
        this.next_page_url = next_page_url;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * One room entry. Only id and user_id decide equals and hashCode. Counts, hotValue, flags and
     * the other fields can change while the object sits in a HashSet or HashMap key without
     * breaking lookups, but changing id or user_id there would strand the entry.
     */
    public static class RoomInfo {
        private String activation_at;
        private boolean attention;
        private String background;
        private String created_at;
        private boolean firstTag;
        private GameBean game;
        private String game_id;
        private String game_name;
        private int hotValue;
        private int id;
        private boolean is_fans;
        private int is_recommended;
        private String logo;
        private String proclamation;
        private String productCode;
        private String room_name;
        private int room_type;
        private int speakerCount;
        private int status;
        private ServiceChatRoomModel.RoomInfo.TagInfo tag;
        private String updated_at;
        /**
         * Gson fills this from either a "user" or an "owner" key. If both appear, the one read
         * last wins. When serialising, it is written under "user".
         */
        @SerializedName(value = "user", alternate = {"owner"})
        private UserBean user;
        private int user_count;
        private String user_id;
        private String user_name;
        /**
         * Because the field is named isRecent, Gson maps it to the JSON key "isRecent", while the
         * bean accessors are isRecent and setRecent.
         */
        private boolean isRecent;
        private boolean redEnvelope;
        /**
         * RoomInfo has a default constructor, so this initializer runs when Gson builds an
         * instance, and a missing key leaves the flag false.
         */
        private boolean is_super_redEnvelope = false;

        @Override
        public boolean equals(@NonNull Object obj) {
            if (!(obj instanceof ServiceChatRoomModel.RoomInfo)) {
                return false;
            }
            ServiceChatRoomModel.RoomInfo other = (ServiceChatRoomModel.RoomInfo) obj;
            String userId = getUser_id();
            return getId() == other.getId()
                    && (userId == null ? other.getUser_id() == null : userId.equals(other.getUser_id()));
        }

        /**
         * Uses the same two fields as equals, so equal rooms hash alike, and a null user_id adds
         * 0. Example: id 7 with user_id "a" (String hash 97) gives 31*7+97 = 314. Int overflow for
         * large ids just wraps, which is harmless for hashing.
         */
        @Override
        public int hashCode() {
            return 31 * getId() + (getUser_id() == null ? 0 : getUser_id().hashCode());
        }

        public String getActivation_at() {
            return activation_at;
        }

        public String getBackground() {
            return background;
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

        public ServiceChatRoomModel.RoomInfo.TagInfo getTag() {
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

        public boolean isAttention() {
            return attention;
        }

        public boolean isFirstTag() {
            return firstTag;
        }

        public boolean isIs_fans() {
            return is_fans;
        }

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

        public void setAttention(boolean attention) {
            this.attention = attention;
        }

        public void setBackground(String background) {
            this.background = background;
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

        public void setTag(TagInfo tag) {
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


        /**
         * A tag attached to a room: its own id, an owner user_id, a description, and integer
         * status, type and is_super values that this class does not interpret.
         */
        public static class TagInfo {
            private String desc;
            private int id;
            private int is_super;
            private int status;
            /**
             * The tag text itself, not to be confused with RoomInfo.tag, which holds this whole
             * object.
             */
            private String tag;
            private int type;
            private String user_id;

            public String getDesc() {
                return desc;
            }

            public int getId() {
                return id;
            }

            public int getIs_super() {
                return is_super;
            }

            public int getStatus() {
                return status;
            }

            public String getTag() {
                return tag;
            }

            public int getType() {
                return type;
            }

            public String getUser_id() {
                return user_id;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setIs_super(int is_super) {
                this.is_super = is_super;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public void setTag(String tag) {
                this.tag = tag;
            }

            public void setType(int type) {
                this.type = type;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }
        }

    }
}
