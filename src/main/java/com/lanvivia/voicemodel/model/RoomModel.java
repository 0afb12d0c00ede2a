/*
 * Serializable description of a room. The top level bundles room details, the host, game and
 * battle data and several entry flags, and the nested Game, Owner and Room types hold the details.
 * Gson SerializedName annotations map JSON keys such as vip_status, userId, roomId and room_name
 * onto differently named fields. Renaming such a field keeps its key, but editing an annotation
 * changes which key is read. Java serialization of the whole object also needs every non-null
 * field value, including GameBean and BattleInfo, to be serializable.
 */
package com.lanvivia.voicemodel.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RoomModel implements Serializable {
    private Room room;//房间信息
    private Owner owner;//主持人信息
    private boolean createRoom;//是否是创建房间，默认false
    /**
     * Typed as GameBean, not the nested Game class below; the two are separate types, and changing
     * one does not affect this field.
     */
    private GameBean game;
    private String fanName;
    private boolean freeEnable;
    private boolean fromSecret;//是否从密码房进入
    private boolean isBubble;//标识是否是气泡房
    /**
     * Stored as given with no annotation, so any Gson mapping reads the key battle as spelled.
     */
    private BattleInfo battle;

    public BattleInfo getBattle() {
        return this.battle;
    }

    public String getFanName() {
        return this.fanName;
    }

    public GameBean getGame() {
        return this.game;
    }

    public Owner getOwner() {
        return this.owner;
    }

    public Room getRoom() {
        return this.room;
    }

    public boolean isBubble() {
        return this.isBubble;
    }

    public boolean isCreateRoom() {
        return this.createRoom;
    }

    public boolean isFreeEnable() {
        return this.freeEnable;
    }

    public boolean isFromSecret() {
        return this.fromSecret;
    }

    /**
     * setBattle through setFromSecret return this RoomModel, so they can be chained in any order.
     */
    public RoomModel setBattle(BattleInfo battleInfo) {
        this.battle = battleInfo;
        return this;
    }

    public RoomModel setBubble(boolean bl) {
        this.isBubble = bl;
        return this;
    }

    public RoomModel setCreateRoom(boolean bl) {
        this.createRoom = bl;
        return this;
    }

    public RoomModel setFanName(String string) {
        this.fanName = string;
        return this;
    }

    public RoomModel setFreeEnable(boolean bl) {
        this.freeEnable = bl;
        return this;
    }

    public RoomModel setFromSecret(boolean bl) {
        this.fromSecret = bl;
        return this;
    }

    /**
     * Unlike the setters above, setGame, setOwner and setRoom return void, so a chain of setters
     * must end with one of them or leave them out.
     */
    public void setGame(GameBean gameBean) {
        this.game = gameBean;
    }

    public void setOwner(Owner owner) {
        this.owner = owner;
    }

    public void setRoom(Room room) {
        this.room = room;
    }

    /**
     * Product or game details with snake_case field names and no SerializedName annotations, so
     * any Gson mapping uses the field names themselves as JSON keys. created_at and updated_at
     * stay raw strings, not parsed times, and all setters return void.
     */
    public static class Game implements Serializable {

        private int status;
        private String created_at;
        private String service_name;
        private String cover;
        private String name;
        private String productcode;
        private int type;
        private int productid;
        private int source;
        private String pic_service_main;
        private String updated_at;
        private String service_code;

        public String getCover() {
            return this.cover;
        }

        public String getCreated_at() {
            return this.created_at;
        }

        public String getName() {
            return this.name;
        }

        public String getPic_service_main() {
            return this.pic_service_main;
        }

        public String getProductcode() {
            return this.productcode;
        }

        public int getProductid() {
            return this.productid;
        }

        public String getService_code() {
            return this.service_code;
        }

        public String getService_name() {
            return this.service_name;
        }

        public int getSource() {
            return this.source;
        }

        public int getStatus() {
            return this.status;
        }

        public int getType() {
            return this.type;
        }

        public String getUpdated_at() {
            return this.updated_at;
        }

        public void setCover(String string) {
            this.cover = string;
        }

        public void setCreated_at(String string) {
            this.created_at = string;
        }

        public void setName(String string) {
            this.name = string;
        }

        public void setPic_service_main(String string) {
            this.pic_service_main = string;
        }

        public void setProductcode(String string) {
            this.productcode = string;
        }

        public void setProductid(int n) {
            this.productid = n;
        }

        public void setService_code(String string) {
            this.service_code = string;
        }

        public void setService_name(String string) {
            this.service_name = string;
        }

        public void setSource(int n) {
            this.source = n;
        }

        public void setStatus(int n) {
            this.status = n;
        }

        public void setType(int n) {
            this.type = n;
        }

        public void setUpdated_at(String string) {
            this.updated_at = string;
        }
    }

    /**
     * Host details. vipStatus and vipGrade are strings, not numbers, so comparing grades means
     * comparing or parsing text. Three fields take their JSON keys from annotations rather than
     * from their own names.
     */
    public static class Owner implements Serializable {
        @SerializedName("vip_status")
        private String vipStatus;
        @SerializedName("vip_grade")
        private String vipGrade;
        private String avatar;
        private String name;
        private String realname;
        private String type;
        /**
         * Reads the camelCase key userId into the lower-case field userid, whose accessors are
         * getUserid and setUserid.
         */
        @SerializedName("userId")
        private String userid;
        private String header_frame;
        /**
         * Reads the key roomId into the field roomid; it is a String here, while Room.id is an
         * int, so matching the two needs a conversion.
         */
        @SerializedName("roomId")
        private String roomid;

        public String getAvatar() {
            return this.avatar;
        }

        public String getHeader_frame() {
            return this.header_frame;
        }

        public String getName() {
            return this.name;
        }

        public String getRealname() {
            return this.realname;
        }

        public String getRoomid() {
            return this.roomid;
        }

        public String getType() {
            return this.type;
        }

        public String getUserid() {
            return this.userid;
        }

        public String getVipGrade() {
            return vipGrade;
        }

        public String getVipStatus() {
            return vipStatus;
        }

        public void setAvatar(String string) {
            this.avatar = string;
        }

        public void setHeader_frame(String string) {
            this.header_frame = string;
        }

        public void setName(String string) {
            this.name = string;
        }

        public void setRealname(String string) {
            this.realname = string;
        }

        public void setRoomid(String string) {
            this.roomid = string;
        }

        public void setType(String string) {
            this.type = string;
        }

        public void setUserid(String string) {
            this.userid = string;
        }

        public void setVipGrade(String vipGrade) {
            this.vipGrade = vipGrade;
        }

        public void setVipStatus(String vipStatus) {
            this.vipStatus = vipStatus;
        }
    }

    /**
     * Room details. The annotated fields take snake_case keys such as created_at and user_count,
     * while unannotated ones such as room_type, start_game_id and hotValue use their own names as
     * keys. Only setPassWord returns the Room; every other setter returns void.
     */
    public static class Room implements Serializable {


        private String background;
        @SerializedName("created_at")
        private String createdAt;
        @SerializedName("room_name")
        private String roomName;
        /**
         * An int here, while Owner keeps its user id as a String, so comparing the host with the
         * room's user needs one side converted.
         */
        @SerializedName("user_id")
        private int userId;
        private int status;
        @SerializedName("updated_at")
        private String updatedAt;
        private int id;
        /**
         * Accessed through getPassWord and setPassWord with a capital W. The field keeps the plain
         * key password because it has no annotation.
         */
        private String password;
        private String logo;
        @SerializedName("activation_at")
        private String activationAt;
        @SerializedName("game_name")
        private String gameName;
        @SerializedName("user_count")
        private int userCount;
        @SerializedName("game_id")
        private int gameId;
        private String proclamation;
        private String header_frame;
        /**
         * Has no annotation, so a Gson read takes the key hotValue exactly as spelled, unlike its
         * snake_case neighbours.
         */
        private int hotValue;
        /**
         * prepareGift in RoomGiftModel applies the same test, so a room with this value 2 loads
         * video gifts and any other value loads audio gifts.
         */
        private int room_type; // 2 视频，其余为语音
        /**
         * Starts at 1, so a Room made with its constructor and never given this value reports seat
         * type 1 rather than 0.
         */
        private int room_seat_type=1;
        private int room_sub_type; //房间子类型
        @SerializedName("user_name")
        private String userName;
        private String productCode;
        private String start_game_name; //开黑游戏名
        private int start_game_id; //开黑游戏id
        private int battle_status; //是否在连麦pk
        private int replay_status;//监播回放状态

        public String getActivationAt() {
            return this.activationAt;
        }

        public String getBackground() {
            return this.background;
        }

        public int getBattle_status() {
            return this.battle_status;
        }

        public String getCreatedAt() {
            return this.createdAt;
        }

        public int getGameId() {
            return this.gameId;
        }

        public String getGameName() {
            return this.gameName;
        }

        public String getHeader_frame() {
            return this.header_frame;
        }

        public int getHotValue() {
            return this.hotValue;
        }

        public int getId() {
            return this.id;
        }

        public String getLogo() {
            return this.logo;
        }

        /**
         * Returns the value stored by setPassWord, null until one is set.
         */
        public String getPassWord() {
            return this.password;
        }

        public String getProclamation() {
            return this.proclamation;
        }

        public String getProductCode() {
            return this.productCode;
        }

        public int getReplay_status() {
            return replay_status;
        }

        public String getRoomName() {
            return this.roomName;
        }

        public int getRoom_seat_type() {
            return room_seat_type;
        }

        public int getRoom_sub_type() {
            return room_sub_type;
        }

        public int getRoom_type() {
            return room_type;
        }

        public int getStartGameId() {
            return this.start_game_id;
        }

        public String getStartGameName() {
            return this.start_game_name;
        }

        public int getStatus() {
            return this.status;
        }

        public String getUpdatedAt() {
            return this.updatedAt;
        }

        public int getUserCount() {
            return this.userCount;
        }

        public int getUserId() {
            return this.userId;
        }

        public String getUserName() {
            return this.userName;
        }

        public void setActivationAt(String string) {
            this.activationAt = string;
        }

        public void setBackground(String string) {
            this.background = string;
        }

        public void setBattle_status(int n) {
            this.battle_status = n;
        }

        public void setCreatedAt(String string) {
            this.createdAt = string;
        }

        public void setGameId(int n) {
            this.gameId = n;
        }

        public void setGameName(String string) {
            this.gameName = string;
        }

        public void setHeader_frame(String string) {
            this.header_frame = string;
        }

        public void setHotValue(int n) {
            this.hotValue = n;
        }

        public void setId(int n) {
            this.id = n;
        }

        public void setLogo(String string) {
            this.logo = string;
        }

        /**
         * The only Room setter that returns the Room, so it alone can start a chain on a Room.
         */
        public Room setPassWord(String string) {
            this.password = string;
            return this;
        }

        public void setProclamation(String string) {
            this.proclamation = string;
        }

        public void setProductCode(String string) {
            this.productCode = string;
        }

        public void setReplay_status(int replay_status) {
            this.replay_status = replay_status;
        }

        public void setRoomName(String string) {
            this.roomName = string;
        }

        public void setRoom_seat_type(int n){
            this.room_seat_type=n;
        }

        public void setRoom_sub_type(int room_sub_type) {
            this.room_sub_type = room_sub_type;
        }

        public void setRoom_type(int room_type) {
            this.room_type = room_type;
        }

        public void setStartGameId(int n) {
            this.start_game_id = n;
        }

        public void setStartGameName(String string) {
            this.start_game_name = string;
        }

        public void setStatus(int n) {
            this.status = n;
        }

        public void setUpdatedAt(String string) {
            this.updatedAt = string;
        }

        public void setUserCount(int n) {
            this.userCount = n;
        }

        public void setUserId(int n) {
            this.userId = n;
        }

        public void setUserName(String string) {
            this.userName = string;
        }
    }
}
