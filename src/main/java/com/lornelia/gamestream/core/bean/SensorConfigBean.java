/*
 * Holds the motion-sensing settings for a game: whether sensing is on, whether key mode is
 * available and selected, per-hand angle configurations as JSON text, and the gyro mode. Flags are
 * stored as text such as "0", "1" or "2". Each string getter substitutes the field's default when
 * the value is null or empty, so callers get a usable flag even after a null arrives from a
 * setter, constructor or Parcel. isKeyModelOpen combines three of those effective flags. The
 * object is both Parcelable and Serializable, and the Parcel path uses a fixed six-field order.
 */
package com.lornelia.gamestream.core.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.Serializable;

/**
 * The type SensorConfigBean
 * <p>
 * 体感模块 配置/存储
 */
public class SensorConfigBean implements Parcelable, Serializable, INoProguard {
    /**
     * 0未启用 1启用(用于判断体感是否可用)
     */
    private String is_somatosensory = "1";
    /**
     * 0未启用 1启用(用于判断按键模式&体感模式是否可用)
     */
    private String is_somatosensory_model = "0";
    /**
     * 1体感模式 2按键 模式
     */
    private String somatosensory_key_model = "1";
    /**
     * 体感模拟支持 左手角度配置(JSON)
     */
    private String key_model_left;
    /**
     * 体感模拟支持 右手角度配置(JSON)
     */
    private String key_model_right;
    /**
     * 当前体感模式 = 0 = 陀螺仪   = 1 = 模拟摇杆
     */
    private int gyro_mode = 1;

    /**
     * An int with no fallback: returns whatever was set or parceled as is, 1 by default.
     */
    public int getGyro_mode() {
        return gyro_mode;
    }

    public String getIs_somatosensory() {
        // TextUtils.isEmpty treats null and "" alike, so both read as "1", the same value the
        // field starts with.
        return TextUtils.isEmpty(is_somatosensory) ? "1" : is_somatosensory;
    }

    public String getIs_somatosensory_model() {
        return TextUtils.isEmpty(is_somatosensory_model) ? "0" : is_somatosensory_model;
    }

    /**
     * Returns "" instead of null so callers can use the JSON text without a null check; the same
     * applies to the right-hand getter.
     */
    public String getKey_model_left() {
        return TextUtils.isEmpty(key_model_left) ? "" : key_model_left;
    }

    public String getKey_model_right() {
        return TextUtils.isEmpty(key_model_right) ? "" : key_model_right;
    }

    public String getSomatosensory_key_model() {
        return TextUtils.isEmpty(somatosensory_key_model) ? "1" : somatosensory_key_model;
    }

    // 体感可用且处于按键模式
    public boolean isKeyModelOpen() {
        // True only when the three effective flags are "1", "1" and "2". With the field defaults
        // ("1", "0", "1") it is false. Setting is_somatosensory_model to "1" and
        // somatosensory_key_model to "2" makes it true. Nulls fall back to defaults first, so the
        // equals calls never see null.
        return getIs_somatosensory().equals("1") && getIs_somatosensory_model().equals("1") && getSomatosensory_key_model().equals("2");
    }

    public void setGyro_mode(int gyro_mode) {
        this.gyro_mode = gyro_mode;
    }

    public void setIs_somatosensory(String is_somatosensory) {
        this.is_somatosensory = is_somatosensory;
    }

    public void setIs_somatosensory_model(String is_somatosensory_model) {
        this.is_somatosensory_model = is_somatosensory_model;
    }

    public void setKey_model_left(String key_model_left) {
        this.key_model_left = key_model_left;
    }

    public void setKey_model_right(String key_model_right) {
        this.key_model_right = key_model_right;
    }

    public void setSomatosensory_key_model(String somatosensory_key_model) {
        this.somatosensory_key_model = somatosensory_key_model;
    }

    public SensorConfigBean() {
    }

    /**
     * gyro_mode is not a parameter and keeps its default of 1. Passing null flags is tolerated
     * because the getters fall back to defaults.
     */
    public SensorConfigBean(String is_somatosensory, String is_somatosensory_model, String somatosensory_key_model, String key_model_left, String key_model_right) {
        this.is_somatosensory = is_somatosensory;//0未启用 1启用(用于判断体感是否可用)
        this.is_somatosensory_model = is_somatosensory_model;// 0未启用 1启用(用于判断按键模式&体感模式是否可用)
        this.somatosensory_key_model = somatosensory_key_model;//1体感模式 2按键 模式
        this.key_model_left = key_model_left;
        this.key_model_right = key_model_right;
    }

    @Override
    public String toString() {
        // Prints raw fields, not getter values, so a null flag shows as null here even though its
        // getter returns the default.
        return "SensorConfigBean{" +
                "is_somatosensory='" + is_somatosensory + '\'' +
                ", is_somatosensory_model='" + is_somatosensory_model + '\'' +
                ", somatosensory_key_model='" + somatosensory_key_model + '\'' +
                ", key_model_left='" + key_model_left + '\'' +
                ", key_model_right='" + key_model_right + '\'' +
                ", gyro_mode=" + gyro_mode +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Writes the three flags, then left and right, then gyro_mode as an int.
        // SensorConfigBean(Parcel) reads the same order.
        parcel.writeString(this.is_somatosensory);
        parcel.writeString(this.is_somatosensory_model);
        parcel.writeString(this.somatosensory_key_model);
        parcel.writeString(this.key_model_left);
        parcel.writeString(this.key_model_right);
        parcel.writeInt(this.gyro_mode);
    }

    /**
     * Can store null strings read from the Parcel; the getters map them back to defaults.
     */
    protected SensorConfigBean(Parcel in) {
        is_somatosensory = in.readString();
        is_somatosensory_model = in.readString();
        somatosensory_key_model = in.readString();
        key_model_left = in.readString();
        key_model_right = in.readString();
        gyro_mode = in.readInt();
    }

    public static final Creator<SensorConfigBean> CREATOR = new Creator<SensorConfigBean>() {
        @Override
        public SensorConfigBean createFromParcel(Parcel in) {
            return new SensorConfigBean(in);
        }

        @Override
        public SensorConfigBean[] newArray(int size) {
            return new SensorConfigBean[size];
        }
    };
}
