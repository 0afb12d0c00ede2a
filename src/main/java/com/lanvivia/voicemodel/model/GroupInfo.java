/*
 * Holds one group member's record and lets Android pass it between components as a Parcel. Parcel
 * data carries no field names, so writeToParcel and the protected constructor must write and read
 * the same nine fields in the same order; adding or reordering a field needs the same change in
 * both. There is no other constructor, so outside this package and its subclasses, instances come
 * from CREATOR.createFromParcel.
 */
package com.lanvivia.voicemodel.model;

import android.os.Parcel;
import android.os.Parcelable;

public class GroupInfo implements Parcelable {
    /**
     * uid : 17
     * vip_status : 0
     * vip_grade : 0
     */

    private String uid;
    private String username;
    private String realname;
    /**
     * A String, while vip_grade beside it is an int.
     */
    private String vip_status;
    private int vip_grade;
    private String avatar;
    /**
     * An int, not a boolean.
     */
    private int isAdmin;
    private int level;
    private String fansNike;

    /**
     * Reads in the order writeToParcel writes: four strings, the vip_grade int, avatar, the
     * isAdmin and level ints, then fansNike; a mismatch shifts every later value.
     */
    protected GroupInfo(Parcel in) {
        uid = in.readString();
        username = in.readString();
        realname = in.readString();
        vip_status = in.readString();
        vip_grade = in.readInt();
        avatar = in.readString();
        isAdmin = in.readInt();
        level = in.readInt();
        fansNike = in.readString();
    }

    /**
     * Parcelable needs a public static final field named CREATOR to rebuild instances.
     */
    public static final Creator<GroupInfo> CREATOR = new Creator<GroupInfo>() {
        @Override
        public GroupInfo createFromParcel(Parcel in) {
            return new GroupInfo(in);
        }

        @Override
        public GroupInfo[] newArray(int size) {
            // The new array holds size null entries.
            return new GroupInfo[size];
        }
    };

    public String getAvatar() {
        return avatar;
    }

    public String getFansNike() {
        return fansNike;
    }

    public int getIsAdmin() {
        return isAdmin;
    }

    public int getLevel() {
        return level;
    }

    public String getRealname() {
        return realname;
    }

    public String getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    public int getVip_grade() {
        return vip_grade;
    }

    public String getVip_status() {
        return vip_status;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setFansNike(String fansNike) {
        this.fansNike = fansNike;
    }

    public void setIsAdmin(int isAdmin) {
        this.isAdmin = isAdmin;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setVip_grade(int vip_grade) {
        this.vip_grade = vip_grade;
    }

    public void setVip_status(String vip_status) {
        this.vip_status = vip_status;
    }

    @Override
    public int describeContents() {
        // 0 means the content holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must keep the field order that the Parcel constructor reads.
        dest.writeString(uid);
        dest.writeString(username);
        dest.writeString(realname);
        dest.writeString(vip_status);
        dest.writeInt(vip_grade);
        dest.writeString(avatar);
        dest.writeInt(isAdmin);
        dest.writeInt(level);
        dest.writeString(fansNike);
    }
}
