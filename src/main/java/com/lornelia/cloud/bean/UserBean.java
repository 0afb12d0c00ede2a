/*
 * Describes one user as read from JSON by Gson and passed between Android components as a
 * Parcelable. Several fields accept two JSON key names through @SerializedName alternates. A few
 * getters derive text instead of returning the raw field: getSexStr maps gender codes,
 * getProduct_info_name and getBirth_city substitute fixed labels for empty values, and getUserId
 * picks uid or userId depending on is_ai. writeToParcel and the Parcel constructor must handle the
 * same fields in the same order; fields outside that list do not cross a parcel.
 */
package com.lornelia.cloud.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class UserBean implements Parcelable {

    /**
     * uid and userId are separate fields: uid is read from "uid" or "id", while userId has no
     * annotation. getUserId chooses between them.
     */
    private
    @SerializedName(value = "uid", alternate = {"id"})
    String uid;
    /**
     * userName comes from "username" or "name", and realName below comes from "realname" or
     * "nickname", so one class parses responses that use either key.
     */
    private
    @SerializedName(value = "username", alternate = {"name"})
    String userName;
    private
    @SerializedName(value = "realname", alternate = {"nickname"})
    String realName;
    /**
     * vipGrade is an int here, while UserInfoModel keeps vip_grade as a String.
     */
    @SerializedName(value = "vip_status")
    private
    String vipStatus;
    @SerializedName(value = "vip_grade")
    private
    int vipGrade;
    private String avatar;
    private String rongyunToken;

    /**
     * Maps the gender code to a label. "1" and "2" each give their own label; null, an empty
     * string or any other value, such as "3", gives the unknown label. The isEmpty check runs
     * first because switching on a null String throws NullPointerException.
     */
    public String getSexStr() {
        if (TextUtils.isEmpty(gender)) return "未知";
        switch (gender) {
            case "1":
                return "男";
            case "2":
                return "女";
            default:
                return "未知";
        }
    }

    /**
     * Returns uid only when is_ai is exactly 1, and userId for any other value, including the
     * default 0. For example, is_ai 1 with uid "42" and userId null yields "42".
     */
    public String getUserId() {
        if (is_ai == 1) {
            return uid;
        } else {
            return userId;
        }
    }

    public int getIs_ai() {
        return is_ai;
    }

    public void setIs_ai(int is_ai) {
        this.is_ai = is_ai;
    }

    private String roomId;
    private String type;
    private int intimacy;

    public boolean isCheck() {
        return isCheck;
    }

    private String logo;
    private boolean fansStatus;

    public boolean isAttentionStatus() {
        return attentionStatus;
    }

    public void setAttentionStatus(boolean attentionStatus) {
        this.attentionStatus = attentionStatus;
    }

    private boolean attentionStatus;
    private int level;
    private String product_info_name;
    private String gender;
    private String birth_city;
    private int specialType = 0;
    private String userId;

    private int wx_bind;
    /**
     * group, attention and fans stay null when the JSON lacks them, and none of them is written to
     * the parcel.
     */
    private Group group;
    private FansInfo attention;
    private FansInfo fans;
    private int roomCrystal;
    private String header_frame;
    private boolean isFansGroup;
    private String game_signature;
    private boolean isCheck;
    private String imgUrl;
    private boolean in_my_attention_list;
    private int is_ai;

    /**
     * setRoomId and setRoomCrystal return this so calls can be chained, unlike the other setters
     * here.
     */
    public UserBean setRoomId(String roomId) {
        this.roomId = roomId;
        return this;
    }

    public UserBean setRoomCrystal(int roomCrystal) {
        this.roomCrystal = roomCrystal;
        return this;
    }

    public int getRoomCrystal() {
        return roomCrystal;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getLevel() {
        return level;
    }

    public String getGame_signature() {
        return game_signature;
    }

    public boolean isFansGroup() {
        return isFansGroup;
    }

    public void setFansGroup(boolean fansGroup) {
        isFansGroup = fansGroup;
    }

    public int getIntimacy() {
        return intimacy;
    }

    public Group getGroup() {
        return group;
    }

    public FansInfo getAttention() {
        return attention;
    }

    public FansInfo getFans() {
        return fans;
    }

    public String getHeader_frame() {
        return header_frame;
    }

    public String getRealName() {
        return realName;
    }

    /**
     * Reached through attention and fans. Its isFansGroup is an int, unlike the outer class's
     * boolean isFansGroup, and it carries its own Group.
     */
    public static class FansInfo {

        private String uid;
        private String fans_uid;
        private int status;
        private int isFansGroup;
        private int intimacy;
        private Group group;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getFans_uid() {
            return fans_uid;
        }

        public void setFans_uid(String fans_uid) {
            this.fans_uid = fans_uid;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getIsFansGroup() {
            return isFansGroup;
        }

        public void setIsFansGroup(int isFansGroup) {
            this.isFansGroup = isFansGroup;
        }

        public int getIntimacy() {
            return intimacy;
        }

        public void setIntimacy(int intimacy) {
            this.intimacy = intimacy;
        }

        public Group getGroup() {
            return group;
        }

        public void setGroup(Group group) {
            this.group = group;
        }
    }

    public boolean isIn_my_attention_list() {
        return in_my_attention_list;
    }

    public void setIn_my_attention_list(boolean in_my_attention_list) {
        this.in_my_attention_list = in_my_attention_list;
    }

    public static class Group {
        /**
         * level : 6
         * count : 568
         */

        private int level;
        private int count;

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }

    public String getUid() {
        return uid;
    }

    public String getUserName() {
        return userName;
    }

    public int getVipGrade() {
        return vipGrade;
    }

    public String getVipStatus() {
        return vipStatus;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getWx_bind() {
        return wx_bind;
    }

    public String getRongyunToken() {
        return rongyunToken;
    }

    public boolean isFansStatus() {
        return fansStatus;
    }

    public String getGender() {
        return gender;
    }

    public String getProduct_info_name() {
        // A null or empty value gives a fixed placeholder label instead. The setter still stores
        // the raw value, so the field itself may stay empty.
        if (TextUtils.isEmpty(product_info_name)) {
            return "「无」";
        }
        return product_info_name;
    }

    public String getBirth_city() {
        // Uses the same fallback: a null or empty birth_city yields a fixed label, and any other
        // value is returned unchanged.
        return TextUtils.isEmpty(birth_city) ? "外星球" : birth_city;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }


    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }


    public void setFans(FansInfo fans) {
        this.fans = fans;
    }

    public void setAttention(FansInfo attention) {
        this.attention = attention;
    }

    public void setGroup(Group group) {
        this.group = group;
    }

    public void setWx_bind(int wx_bind) {
        this.wx_bind = wx_bind;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setBirth_city(String birth_city) {
        this.birth_city = birth_city;
    }

    public void setIntimacy(int intimacy) {
        this.intimacy = intimacy;
    }

    public void setFansStatus(boolean fansStatus) {
        this.fansStatus = fansStatus;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setHeader_frame(String header_frame) {
        this.header_frame = header_frame;
    }

    public void setGame_signature(String game_signature) {
        this.game_signature = game_signature;
    }

    public void setProduct_info_name(String product_info_name) {
        this.product_info_name = product_info_name;
    }

    public void setUid(String uid) {
        this.uid = uid;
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

    public void setRongyunToken(String rongyunToken) {
        this.rongyunToken = rongyunToken;
    }

    public int getSpecialType() {
        return specialType;
    }

    public void setSpecialType(int specialType) {
        this.specialType = specialType;
    }

    /**
     * Prints ten fields; nested objects, booleans and most ints are left out.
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
     * The public no-arg constructor sits alongside the protected Parcel constructor, so both code
     * and Gson can create an empty instance.
     */
    public UserBean() {
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes 17 values: 10 strings, 4 ints and 3 booleans as bytes. Parcels carry no field names,
     * so the protected constructor must read them in exactly this order and type. A new field has
     * to be added at the same position in both places.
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
        // Each flag is written as byte 1 for true or 0 for false, and the reader treats any
        // nonzero byte as true.
        dest.writeByte(this.fansStatus ? (byte) 1 : (byte) 0);
        dest.writeByte(this.attentionStatus ? (byte) 1 : (byte) 0);
        dest.writeInt(this.level);
        dest.writeInt(this.intimacy);
        dest.writeInt(this.wx_bind);
        dest.writeByte(this.isFansGroup ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads values back in the write order above. Fields that are not written, such as gender,
     * is_ai, group and birth_city, keep Java defaults. After a round trip, getSexStr therefore
     * gives the unknown label and getUserId returns userId.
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
        this.fansStatus = in.readByte() != 0;
        this.attentionStatus = in.readByte() != 0;
        this.level = in.readInt();
        this.intimacy = in.readInt();
        this.wx_bind = in.readInt();
        this.isFansGroup = in.readByte() != 0;
    }

    /**
     * Android uses this static CREATOR to rebuild instances. createFromParcel delegates to the
     * Parcel constructor, and newArray returns an array of nulls of the given size.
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
}
