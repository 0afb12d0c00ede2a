package com.lornelia.gamestream.core.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One line of text shown while the stream loads.
 */
public class LoadingTips implements Parcelable, INoProguard {
    private String content;

    public LoadingTips(String content) {
        this.content = content;
    }

    protected LoadingTips(Parcel in) {
        content = in.readString();
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(content);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LoadingTips> CREATOR = new Creator<LoadingTips>() {
        @Override
        public LoadingTips createFromParcel(Parcel in) {
            return new LoadingTips(in);
        }

        @Override
        public LoadingTips[] newArray(int size) {
            return new LoadingTips[size];
        }
    };
}
