/*
 * Represents one room manager entry and lets Android pass it between components as a Parcelable.
 * An entry holds ids, a name, a type, a tag, a description, two time strings, a super flag and the
 * linked UserBean. writeToParcel and the Parcel constructor must write and read the fields in
 * exactly the same order. A Parcel is a sequential stream with no field names, so any mismatch
 * shifts every later value.
 */
package com.lanvivia.voicemodel.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * description :房间管理员
 */
public class ManagerModel implements Parcelable{

    private int id;
    private long user_id;
    private String user_name;
    private int type;
    private String tag;
    private String desc;
    private String created_at;
    /**
     * The getter, setter, constructor and writeToParcel all use this exact spelling, so a rename
     * must change all of them together.
     */
    private String upStringd_at;
    private int is_super;
    private UserBean user;

    public int getId() {
        return id;
    }

    public long getUser_id() {
        return user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public int getType() {
        return type;
    }

    public String getTag() {
        return tag;
    }

    public String getDesc() {
        return desc;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getUpStringd_at() {
        return upStringd_at;
    }

    public int getIs_super() {
        return is_super;
    }

    public UserBean getUser() {
        return user;
    }



    public void setId(int id) {
        this.id = id;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setUpStringd_at(String upStringd_at) {
        this.upStringd_at = upStringd_at;
    }

    public void setIs_super(int is_super) {
        this.is_super = is_super;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    /**
     * Reads in the same order writeToParcel writes: int, long, String, int, four Strings, int,
     * then the nested parcelable. Adding a field means inserting it at the same position in both
     * methods.
     */
    protected ManagerModel(Parcel in) {
        id = in.readInt();
        user_id = in.readLong();
        user_name = in.readString();
        type = in.readInt();
        tag = in.readString();
        desc = in.readString();
        created_at = in.readString();
        upStringd_at = in.readString();
        is_super = in.readInt();
        // The nested UserBean is loaded with this class's class loader. If writeParcelable wrote a
        // null user, this returns null.
        user = in.readParcelable(ManagerModel.class.getClassLoader());
    }

    /**
     * Required by the Parcelable contract. The framework calls createFromParcel to rebuild an
     * instance and newArray to create typed arrays.
     */
    public static final Creator<ManagerModel> CREATOR = new Creator<ManagerModel>() {
        @Override
        public ManagerModel createFromParcel(Parcel in) {
            return new ManagerModel(in);
        }

        @Override
        public ManagerModel[] newArray(int size) {
            return new ManagerModel[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the object contains no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeLong(user_id);
        dest.writeString(user_name);
        dest.writeInt(type);
        dest.writeString(tag);
        dest.writeString(desc);
        dest.writeString(created_at);
        dest.writeString(upStringd_at);
        dest.writeInt(is_super);
        // UserBean must implement Parcelable for this call to compile; the flags are passed
        // through unchanged.
        dest.writeParcelable(user, flags);
    }
}
