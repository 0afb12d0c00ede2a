/*
 * Holds six strings describing a streamed game session: stream host, game path, session, rail and
 * game IDs, and a background image. Values can come from the setters or the full constructor. The
 * object can be flattened into a NUL-separated string, or passed between components as a
 * Parcelable whose write and read orders match field by field.
 */
package com.lornelia.gamestream.core.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class WeGameInfo implements Parcelable {

    /**
     * 流地址
     */
    private String streamHostPath;
    /**
     * game exe path
     */
    private String gamePath;
    private String sessionId;
    private String railId;
    private String gameId;
    /**
     * 背景图片地址
     */
    private String backgroundImg;

    public String getBackgroundImg() {
        return backgroundImg;
    }

    public String getGameId() {
        return gameId;
    }

    public String getGamePath() {
        return gamePath;
    }

    public String getRailId() {
        return railId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getStreamHostPath() {
        return streamHostPath;
    }
    /**
     * Appends the six fields in declaration order, each followed by '\0', including the last, and
     * a null field is written as the text "null". For example "h", "p", "s", "r", "g", "b" give
     * "h\0p\0s\0r\0g\0b\0".
     */
    public String toDelimitedString() {
        final char delimiter = '\0';
        StringBuilder sb = new StringBuilder();
        sb.append(streamHostPath).append(delimiter);
        sb.append(gamePath).append(delimiter);
        sb.append(sessionId).append(delimiter);
        sb.append(railId).append(delimiter);
        sb.append(gameId).append(delimiter);
        sb.append(backgroundImg).append(delimiter);
        return sb.toString();
    }

    @Override
    public String toString() {
        return "WeGameInfo{" +
                "streamHostPath='" + streamHostPath + '\'' +
                ", gamePath='" + gamePath + '\'' +
                ", sessionId='" + sessionId + '\'' +
                ", railId='" + railId + '\'' +
                ", gameId='" + gameId + '\'' +
                ", backgroundImg='" + backgroundImg + '\'' +
                '}';
    }

    public WeGameInfo() {
    }

    public void setBackgroundImg(String backgroundImg) {
        this.backgroundImg = backgroundImg;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setGamePath(String gamePath) {
        this.gamePath = gamePath;
    }

    public void setRailId(String railId) {
        this.railId = railId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setStreamHostPath(String streamHostPath) {
        this.streamHostPath = streamHostPath;
    }

    public WeGameInfo(String streamHostPath, String gamePath, String sessionId, String railId, String gameId, String backgroundImg) {
        this.streamHostPath = streamHostPath;
        this.gamePath = gamePath;
        this.sessionId = sessionId;
        this.railId = railId;
        this.gameId = gameId;
        this.backgroundImg = backgroundImg;
    }

    /**
     * No file descriptors are written, so no special content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in the same order the Parcel constructor reads them. Changing one order
     * without the other shifts every value into the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.streamHostPath);
        dest.writeString(this.gamePath);
        dest.writeString(this.sessionId);
        dest.writeString(this.railId);
        dest.writeString(this.gameId);
        dest.writeString(this.backgroundImg);
    }

    /**
     * Reads the strings in exactly the order writeToParcel wrote them.
     */
    protected WeGameInfo(Parcel in) {
        this.streamHostPath = in.readString();
        this.gamePath = in.readString();
        this.sessionId = in.readString();
        this.railId = in.readString();
        this.gameId = in.readString();
        this.backgroundImg = in.readString();
    }

    /**
     * Lets Parcel-based APIs rebuild instances through the protected Parcel constructor.
     */
    public static final Creator<WeGameInfo> CREATOR = new Creator<WeGameInfo>() {
        @Override
        public WeGameInfo createFromParcel(Parcel source) {
            return new WeGameInfo(source);
        }

        @Override
        public WeGameInfo[] newArray(int size) {
            return new WeGameInfo[size];
        }
    };
}
