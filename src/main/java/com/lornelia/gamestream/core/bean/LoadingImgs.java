package com.lornelia.gamestream.core.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One picture shown while the stream loads (its address).
 */
public class LoadingImgs implements Parcelable, INoProguard {
    private String content;

    public LoadingImgs(String content) {
        this.content = content;
    }

    protected LoadingImgs(Parcel in) {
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

    public static final Creator<LoadingImgs> CREATOR = new Creator<LoadingImgs>() {
        @Override
        public LoadingImgs createFromParcel(Parcel in) {
            return new LoadingImgs(in);
        }

        @Override
        public LoadingImgs[] newArray(int size) {
            return new LoadingImgs[size];
        }
    };
}
