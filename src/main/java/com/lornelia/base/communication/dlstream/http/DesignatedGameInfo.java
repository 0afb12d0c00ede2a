/*
 * A parcelable holder of three strings that GStreamApp writes as a nested parcelable. The Parcel
 * constructor rebuilds it by reading the strings in the same order that writeToParcel writes them.
 * The getters and setters pass each field through unchanged.
 */
package com.lornelia.base.communication.dlstream.http;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The application a stream starts straight into: its path on the remote machine, its process
 * name and its picture. Cached per game code as JSON.
 */
public class DesignatedGameInfo implements Parcelable {

    /**
     * Any of the three may be null, since writeString and readString carry null through the
     * parcel.
     */
    private String g_path;
    private String process_name;
    private String g_picurl;

    public DesignatedGameInfo() {
    }

    /**
     * Reads the path, then the process name, then the picture. A change to the order in
     * writeToParcel must be matched here, or the values shift into the wrong fields.
     */
    protected DesignatedGameInfo(Parcel in) {
        g_path = in.readString();
        process_name = in.readString();
        g_picurl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(g_path);
        dest.writeString(process_name);
        dest.writeString(g_picurl);
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds only strings and no file descriptors.
        return 0;
    }

    /**
     * Parcel finds this static field by name when it rebuilds the object, for example in
     * readParcelable with this class's loader.
     */
    public static final Creator<DesignatedGameInfo> CREATOR = new Creator<DesignatedGameInfo>() {
        @Override
        public DesignatedGameInfo createFromParcel(Parcel in) {
            return new DesignatedGameInfo(in);
        }

        @Override
        public DesignatedGameInfo[] newArray(int size) {
            return new DesignatedGameInfo[size];
        }
    };

    public String getG_path() {
        return g_path;
    }

    public void setG_path(String g_path) {
        this.g_path = g_path;
    }

    public String getProcess_name() {
        return process_name;
    }

    public void setProcess_name(String process_name) {
        this.process_name = process_name;
    }

    public String getG_picurl() {
        return g_picurl;
    }

    public void setG_picurl(String g_picurl) {
        this.g_picurl = g_picurl;
    }
}
