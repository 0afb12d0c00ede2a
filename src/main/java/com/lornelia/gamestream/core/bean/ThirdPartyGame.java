package com.lornelia.gamestream.core.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Cloud game of a third party started in the stream: its app key and the config handed to it.
 */
public class ThirdPartyGame implements Parcelable, INoProguard {
    private String appKey;
    private GameConfig gameConfig;

    public ThirdPartyGame(String appKey, GameConfig gameConfig) {
        this.appKey = appKey;
        this.gameConfig = gameConfig;
    }

    protected ThirdPartyGame(Parcel in) {
        appKey = in.readString();
        String userName = in.readString();
        gameConfig = userName == null ? null : new GameConfig(userName);
    }

    public String getAppKey() {
        return appKey;
    }

    public GameConfig getGameConfig() {
        return gameConfig;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(appKey);
        dest.writeString(gameConfig == null ? null : gameConfig.getUserName());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ThirdPartyGame> CREATOR = new Creator<ThirdPartyGame>() {
        @Override
        public ThirdPartyGame createFromParcel(Parcel in) {
            return new ThirdPartyGame(in);
        }

        @Override
        public ThirdPartyGame[] newArray(int size) {
            return new ThirdPartyGame[size];
        }
    };

    public static class GameConfig implements INoProguard {
        private String userName;

        public GameConfig(String userName) {
            this.userName = userName;
        }

        public String getUserName() {
            return userName;
        }
    }
}
