package com.lornelia.gamestream.core.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Animated picture or video shown while the stream loads (its address).
 */
public class LoadingGif implements Parcelable, INoProguard {
    private String content;

    public LoadingGif(String content) {
        this.content = content;
    }

    protected LoadingGif(Parcel in) {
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

    public static final Creator<LoadingGif> CREATOR = new Creator<LoadingGif>() {
        @Override
        public LoadingGif createFromParcel(Parcel in) {
            return new LoadingGif(in);
        }

        @Override
        public LoadingGif[] newArray(int size) {
            return new LoadingGif[size];
        }
    };
}
