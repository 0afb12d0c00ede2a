/*
 * Represents a user, both as Gson reads it from JSON and as it passes between Android components
 * as a Parcelable. Several fields accept alternate JSON keys: the id as "uid" or "id", the name as
 * "username" or "name", and the real name as "realname" or "nickname". Only some fields travel
 * through a Parcel: writeToParcel and the Parcel constructor must list the same fields in the same
 * order, and all other fields come back at their defaults. Some getters replace empty values with
 * display text, and getUserId picks between two id fields based on is_ai.
 */
package com.lanvivia.voicemodel.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class UserBean implements Parcelable {
    /**
     * Required by the Parcelable contract. Android finds this field by name when rebuilding
     * instances, and it delegates to the Parcel constructor.
     */
    public static final Creator<UserBean> CREATOR = new Creator<UserBean>() {
        @Override
        public UserBean createFromParcel(Parcel source) {
            return new UserBean(source);
        }

        @Override
        public UserBean[] newArray(int size) {
            return new UserBean[size];
        }
    };
    /**
     * avatar : 头像
     * gender : 1 为男，2 为女
     */
    private String userId; //用户id
    /**
     * Not written to the Parcel, so it reads 0 after a round trip.
     */
    private int roomCrystal;//当前房间内水晶数
    /**
     * Gson fills this from either "uid" or "id", and if both appear the one read last wins.
     * getUserId returns this field for AI users.
     */
    @SerializedName(value = "uid", alternate = {"id"})
    private String uid;
    /**
     * 用户名
     */
    @SerializedName(value = "username", alternate = {"name"})
    private String userName;
    /**
     * 昵称
     */
    @SerializedName(value = "realname", alternate = {"nickname"})
    private String realName;
    @SerializedName("vip_status")
    private String vipStatus;
    @SerializedName("vip_grade")
    private int vipGrade;
    /**
     * 头像url
     */
    private String avatar;
    private String imgUrl;
    private String rongyunToken;
    private String roomId;
    private String type;
    private String logo;
    private boolean fansStatus;
    private boolean attentionStatus;
    private int level;
    private int intimacy;
    private String game_signature;//游戏签名
    /**
     * Stored as a String. getSexStr turns "1" and "2" into display text and anything else into the
     * unknown label.
     */
    private String gender;
    private String birth_city;
    private NameplateModel nameplate;
    private String header_frame;
    //是否在我的关注列表
    private boolean in_my_attention_list;
    private Group group;
    private String product_info_name;
    /**
     * When it is exactly 1, getUserId returns uid instead of userId, and any other value,
     * including the default 0, uses userId. It is not parcelled, so after unparcelling getUserId
     * always returns userId.
     */
    private int is_ai;
    private boolean isCheck;
    private RoomModel.Room room;
    private FansInfo fans;
    private FansInfo attention;
    /**
     * The initializer runs in every constructor, including the Parcel one, so this is 0 after
     * unparcelling because it is not parcelled either.
     */
    private int specialType = 0;

    //粉丝团信息
    private boolean isFansGroup;
    //是不是绑定微信账号
    private int wx_bind;

    /**
     * Gives Gson a no-arg constructor to call, so field initializers such as specialType = 0 also
     * run for parsed instances.
     */
    public UserBean() {
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written to the Parcel.
        return 0;
    }

    /**
     * Writes 17 fields in a fixed order that the Parcel constructor reads back one by one. Adding,
     * removing or reordering a write without the matching read shifts every later value. Booleans
     * go out as a byte, 1 for true and 0 for false. Gender, birth_city, is_ai, imgUrl, roomCrystal
     * and the nested nameplate, group, room, fans and attention are not written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.userId);
        dest.writeString(this.uid);
        dest.writeString(this.userName);
        dest.writeString(this.realName);
        dest.writeString(this.vipStatus);
        dest.writeInt(this.vipGrade);
        dest.writeString(this.avatar);
        dest.writeString(this.rongyunToken);
        dest.writeString(this.roomId);
        dest.writeString(this.type);
        dest.writeString(this.logo);
        dest.writeByte(this.fansStatus ? (byte) 1 : (byte) 0);
        dest.writeByte(this.attentionStatus ? (byte) 1 : (byte) 0);
        dest.writeInt(this.level);
        dest.writeInt(this.intimacy);
        dest.writeInt(this.wx_bind);
        dest.writeByte(this.isFansGroup ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them. Field initializers run
     * first, so every field that was not written keeps its null, false or 0 default.
     */
    protected UserBean(Parcel in) {
        this.userId = in.readString();
        this.uid = in.readString();
        this.userName = in.readString();
        this.realName = in.readString();
        this.vipStatus = in.readString();
        this.vipGrade = in.readInt();
        this.avatar = in.readString();
        this.rongyunToken = in.readString();
        this.roomId = in.readString();
        this.type = in.readString();
        this.logo = in.readString();
        // Any nonzero byte reads as true, which matches the 1 and 0 written above.
        this.fansStatus = in.readByte() != 0;
        this.attentionStatus = in.readByte() != 0;
        this.level = in.readInt();
        this.intimacy = in.readInt();
        this.wx_bind = in.readInt();
        this.isFansGroup = in.readByte() != 0;
    }

    public FansInfo getAttention() {
        return attention;
    }

    public String getAvatar() {
        return avatar;
    }

    /**
     * Returns the placeholder "外星球" when the city is null or empty, so this never returns null or
     * empty, and setBirth_city("") reads back as the placeholder.
     */
    public String getBirth_city() {
        return TextUtils.isEmpty(birth_city) ? "外星球" : birth_city;
    }

    public FansInfo getFans() {
        return fans;
    }

    public String getGame_signature() {
        return game_signature;
    }

    public String getGender() {
        return gender;
    }

    public Group getGroup() {
        return group;
    }

    public String getHeader_frame() {
        return header_frame;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getIntimacy() {
        return intimacy;
    }

    public int getIs_ai() {
        return is_ai;
    }

    public int getLevel() {
        return level;
    }

    public NameplateModel getNameplate() {
        return nameplate;
    }

    /**
     * A null or empty value becomes "「无」"; any other value is returned as stored.
     */
    public String getProduct_info_name() {
        if (TextUtils.isEmpty(product_info_name)) {
            return "「无」";
        }
        return product_info_name;
    }

    public String getRealName() {
        return realName;
    }

    public String getRongyunToken() {
        return rongyunToken;
    }

    public RoomModel.Room getRoom() {
        return room;
    }

    public int getRoomCrystal() {
        return roomCrystal;
    }

    public String getRoomId() {
        return roomId;
    }

    /**
     * Maps "1" to "男" and "2" to "女"; null, empty and every other value, such as "0" or "male",
     * give "未知". The empty check comes first because switching on a null String throws
     * NullPointerException.
     */
    public String getSexStr() {
        if (TextUtils.isEmpty(gender)) {
            return "未知";
        } else {
            switch (gender) {
                case "1":
                    return "男";
                case "2":
                    return "女";
                default:
                    return "未知";
            }
        }
    }

    public int getSpecialType() {
        return specialType;
    }

    public String getUid() {
        return uid;
    }

    /**
     * Example: with is_ai = 1, uid "u9" and userId null, this returns "u9". With is_ai = 0 it
     * returns userId, even a null one while uid is set. getUid always returns uid directly.
     */
    public String getUserId() {
        return is_ai == 1 ? uid : userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getVipStatus() {
        return vipStatus;
    }

    public int getWx_bind() {
        return wx_bind;
    }

    public boolean isAttentionStatus() {
        return attentionStatus;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public boolean isFansGroup() {
        return isFansGroup;
    }

    public boolean isFansStatus() {
        return fansStatus;
    }

    public int getVipGrade() {
        return vipGrade;
    }

    public boolean isIn_my_attention_list() {
        return in_my_attention_list;
    }

    public void setAttention(FansInfo attention) {
        this.attention = attention;
    }

    public void setAttentionStatus(boolean attentionStatus) {
        this.attentionStatus = attentionStatus;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBirth_city(String birth_city) {
        this.birth_city = birth_city;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public void setFans(FansInfo fans) {
        this.fans = fans;
    }

    public void setFansGroup(boolean fansGroup) {
        isFansGroup = fansGroup;
    }

    public void setFansStatus(boolean fansStatus) {
        this.fansStatus = fansStatus;
    }

    public void setGame_signature(String game_signature) {
        this.game_signature = game_signature;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setGroup(Group group) {
        this.group = group;
    }

    public void setHeader_frame(String header_frame) {
        this.header_frame = header_frame;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setIn_my_attention_list(boolean in_my_attention_list) {
        this.in_my_attention_list = in_my_attention_list;
    }

    public void setIntimacy(int intimacy) {
        this.intimacy = intimacy;
    }

    public void setIs_ai(int is_ai) {
        this.is_ai = is_ai;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setNameplate(NameplateModel nameplate) {
        this.nameplate = nameplate;
    }

    public void setProduct_info_name(String product_info_name) {
        this.product_info_name = product_info_name;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setRongyunToken(String rongyunToken) {
        this.rongyunToken = rongyunToken;
    }

    public void setRoom(RoomModel.Room room) {
        this.room = room;
    }

    public UserBean setRoomCrystal(int roomCrystal) {
        this.roomCrystal = roomCrystal;
        return this;
    }

    public UserBean setRoomId(String roomId) {
        this.roomId = roomId;
        return this;
    }

    public void setSpecialType(int specialType) {
        this.specialType = specialType;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setVipGrade(int vipGrade) {
        this.vipGrade = vipGrade;
    }

    public void setVipStatus(String vipStatus) {
        this.vipStatus = vipStatus;
    }

    public void setWx_bind(int wx_bind) {
        this.wx_bind = wx_bind;
    }

    /**
     * Prints only some of the fields. It leaves out userId, gender, level and the nested objects,
     * and wraps the int vipGrade in quotes like the strings.
     */
    @Override
    public String toString() {
        return "UserBean{" +
                "uid='" + uid + '\'' +
                ", userName='" + userName + '\'' +
                ", realName='" + realName + '\'' +
                ", vipStatus='" + vipStatus + '\'' +
                ", vipGrade='" + vipGrade + '\'' +
                ", avatar='" + avatar + '\'' +
                ", rongyunToken='" + rongyunToken + '\'' +
                ", roomId='" + roomId + '\'' +
                ", type='" + type + '\'' +
                ", logo='" + logo + '\'' +
                '}';
    }

    /**
     * One fan-relationship record: two uids, an intimacy value, a status, a fan-group flag kept as
     * an int, and a Group. UserBean uses this class for both its fans and its attention fields.
     * Its int isFansGroup is separate from UserBean's boolean of the same name.
     */
    public static class FansInfo {
        private String uid;
        private String fans_uid;
        private int intimacy;
        private int status;
        private int isFansGroup;
        private Group group;

        public int getIsFansGroup() {
            return isFansGroup;
        }

        public void setIsFansGroup(int isFansGroup) {
            this.isFansGroup = isFansGroup;
        }

        public String getFans_uid() {
            return fans_uid;
        }

        public Group getGroup() {
            return group;
        }

        public int getIntimacy() {
            return intimacy;
        }

        public int getStatus() {
            return status;
        }

        public String getUid() {
            return uid;
        }

        public void setFans_uid(String fans_uid) {
            this.fans_uid = fans_uid;
        }

        public void setGroup(Group group) {
            this.group = group;
        }

        public void setIntimacy(int intimacy) {
            this.intimacy = intimacy;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }
    }

    /**
     * A group's level and count. UserBean.group and FansInfo.group each hold their own instance,
     * and nothing here keeps them in sync.
     */
    public static class Group {
        private int level;
        private int count;

        public int getCount() {
            return count;
        }

        public int getLevel() {
            return level;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setLevel(int level) {
            this.level = level;
        }
    }
}
