/*
 * Carries a user and an expiry value between Android components by writing them into a Parcel and
 * rebuilding them from one. writeToParcel and the Parcel constructor must handle the fields in the
 * same order, user first and then expire. Reading them in any other order would misread the data.
 */
package com.lanvivia.voicemodel.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ForbiddenModel implements Parcelable {

    /**
     * id : 161,
     * chatroom_id : 1046743,
     * user : {
     * account : （NIM提供的账号）
     * roomId: 房间id
     * type:1普通 0 大财主 2 巡管 3 房管
     * userId:用户id voice_models
     * name:姓名 voice_models
     * avatar:头像 voice_models
     * vip_status:会员 voice_models0:普通用户；1:已过期;2:白金会员；3:钻石会员
     * vip_grade:0                                         voice_models等级vip
     * header_frame:                                       voice_models已点亮的头像框
     * <p>
     * 需要接口提供的参数：
     * nim_account:网易云信账号
     * location:地区                                      voice_models地图
     * },
     * audio_len: "13",
     * expire: 1546102528,
     * extend: {
     * type: 1,
     * text: "相见欢",
     * },
     * chatroom_cat: 3,
     */

    private UserBean user;
    private int expire;

    /**
     * Reached through CREATOR; it reads exactly what writeToParcel wrote, in the same order.
     */
    protected ForbiddenModel(Parcel in) {
        // Passing UserBean's class loader lets the Parcel find that class when rebuilding. A null
        // user written earlier comes back as null.
        user = in.readParcelable(UserBean.class.getClassLoader());
        expire = in.readInt();
    }

    /**
     * Android looks up this public static final field by the name CREATOR to rebuild single
     * instances and typed arrays.
     */
    public static final Creator<ForbiddenModel> CREATOR = new Creator<ForbiddenModel>() {
        @Override
        public ForbiddenModel createFromParcel(Parcel in) {
            return new ForbiddenModel(in);
        }

        @Override
        public ForbiddenModel[] newArray(int size) {
            return new ForbiddenModel[size];
        }
    };

    public int getExpire() {
        return expire;
    }

    public UserBean getUser() {
        return user;
    }

    public void setExpire(int expire) {
        this.expire = expire;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeParcelable(user, flags);
        parcel.writeInt(expire);
    }
}
