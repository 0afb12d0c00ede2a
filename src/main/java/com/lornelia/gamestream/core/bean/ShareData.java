/*
 * Holds the title, description, jump link, icon and statistics type of a share action. The fields
 * are filled through setters and passed between Android components as a Parcelable. writeToParcel
 * and the Parcel constructor move the five strings in the same order, and that order differs from
 * the field declaration order.
 */
package com.lornelia.gamestream.core.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ShareData implements Parcelable ,INoProguard {
    private String jumpUrl;// 分享后跳转链接
    private String shareTitle;// 分享标题
    private String shareDesc;// 分享描述
    private String shareIcon;// 分享缩略图
    private String statisticsType;// 打点统计类型

    /**
     * Leaves every field null until its setter runs, and those nulls are parcelled as null
     * strings.
     */
    public ShareData() {
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getShareDesc() {
        return shareDesc;
    }

    public String getShareIcon() {
        return shareIcon;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getStatisticsType() {
        return statisticsType;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setShareDesc(String shareDesc) {
        this.shareDesc = shareDesc;
    }

    public void setShareIcon(String shareIcon) {
        this.shareIcon = shareIcon;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public void setStatisticsType(String statisticsType) {
        this.statisticsType = statisticsType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.shareTitle);
        dest.writeString(this.shareDesc);
        dest.writeString(this.jumpUrl);
        dest.writeString(this.shareIcon);
        dest.writeString(this.statisticsType);
    }

    protected ShareData(Parcel in) {
        this.shareTitle = in.readString();
        this.shareDesc = in.readString();
        this.jumpUrl = in.readString();
        this.shareIcon = in.readString();
        this.statisticsType = in.readString();
    }

    /**
     * Android looks up this public static CREATOR field to rebuild ShareData objects and arrays
     * from a Parcel.
     */
    public static final Parcelable.Creator<ShareData> CREATOR = new Parcelable.Creator() {
        @Override
        public ShareData createFromParcel(Parcel source) {
            return new ShareData(source);
        }

        @Override
        public ShareData[] newArray(int size) {
            return new ShareData[size];
        }
    };
}
