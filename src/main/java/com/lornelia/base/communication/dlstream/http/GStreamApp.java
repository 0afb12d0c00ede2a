package com.lornelia.base.communication.dlstream.http;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What the streaming screen is started with (intent extra "com.lornelia.gamestream.KEY_GSTREAM_KEY"):
 * the connection of {@link GStreamAppLocal}, plus the member's VIP level and the application to
 * start directly, if any.
 */
public class GStreamApp extends GStreamAppLocal {

    private String vipLevel;
    private DesignatedGameInfo designatedGameInfo;

    public GStreamApp() {
    }

    /** Reads the parent's fields first, then these in the order writeToParcel writes them. */
    protected GStreamApp(Parcel in) {
        super(in);
        vipLevel = in.readString();
        designatedGameInfo = in.readParcelable(DesignatedGameInfo.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(vipLevel);
        dest.writeParcelable(designatedGameInfo, 0);
    }

    public static final Parcelable.Creator<GStreamApp> CREATOR = new Parcelable.Creator<GStreamApp>() {
        @Override
        public GStreamApp createFromParcel(Parcel in) {
            return new GStreamApp(in);
        }

        @Override
        public GStreamApp[] newArray(int size) {
            return new GStreamApp[size];
        }
    };

    public String getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public DesignatedGameInfo getDesignatedGameInfo() {
        return designatedGameInfo;
    }

    public void setDesignatedGameInfo(DesignatedGameInfo designatedGameInfo) {
        this.designatedGameInfo = designatedGameInfo;
    }
}
