/*
 * Carries the configuration values of a game streaming session and passes them between Android
 * components as a Parcelable. The values are ten strings, one int flag and an optional
 * ThirdPartyGame. Callers fill them through the ten-argument constructor or the setters and read
 * them through the getters. The ThirdPartyGame can only be supplied afterwards, through its setter
 * or a Parcel. writeToParcel and the Parcel constructor must handle the fields in the same order,
 * because a Parcel stores values by position, not by name.
 */
package com.lornelia.gamestream.core.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ConfigInfo implements Parcelable, INoProguard {

    private String partnerCode;//合作方code
    private String appkey;
    private String channel;
    private String uuid;//手机唯一标识
    private String appVersion;//应用版本号
    private String memberShipLevel;//会员等级
    private String productCode;//分组码
    /**
     * Stored and parcelled as a plain int with no range check, so its meaning rests entirely on
     * the values callers pass in.
     */
    private int isStartGame;
    /**
     * This is not a constructor parameter, so it stays null until setThirdPartyGame is called or a
     * Parcel supplies it.
     */
    private ThirdPartyGame thirdPartyGame;//第三方的云游戏信息
    private String gameArchiveId;//游戏存档的分类id
    private String language;

    /**
     * Sets every field except thirdPartyGame and stores each argument as given, null included.
     */
    public ConfigInfo(String partnerCode, String appkey, String channel, String uuid, String appVersion,
                      String memberShipLevel, String productCode, int isStartGame, String gameArchiveId, String language) {
        this.partnerCode = partnerCode;
        this.appkey = appkey;
        this.channel = channel;
        this.uuid = uuid;
        this.appVersion = appVersion;
        this.memberShipLevel = memberShipLevel;
        this.productCode = productCode;
        this.isStartGame = isStartGame;
        this.gameArchiveId = gameArchiveId;
        this.language = language;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getAppkey() {
        return appkey;
    }

    public String getChannel() {
        return channel;
    }

    public String getGameArchiveId() {
        return gameArchiveId;
    }

    public int getIsStartGame() {
        return isStartGame;
    }

    public String getLanguage() {
        return language;
    }

    public String getMemberShipLevel() {
        return memberShipLevel;
    }

    public String getPartnerCode() {
        return partnerCode;
    }

    public String getProductCode() {
        return productCode;
    }

    public ThirdPartyGame getThirdPartyGame() {
        return thirdPartyGame;
    }

    public String getUuid() {
        return uuid;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setGameArchiveId(String gameArchiveId) {
        this.gameArchiveId = gameArchiveId;
    }

    public void setIsStartGame(int isStartGame) {
        this.isStartGame = isStartGame;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setMemberShipLevel(String memberShipLevel) {
        this.memberShipLevel = memberShipLevel;
    }

    public void setPartnerCode(String partnerCode) {
        this.partnerCode = partnerCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setThirdPartyGame(ThirdPartyGame thirdPartyGame) {
        this.thirdPartyGame = thirdPartyGame;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }


    @Override
    public int describeContents() {
        // Returns 0, which reports no special contents such as file descriptors in the flattened
        // form.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.partnerCode);
        dest.writeString(this.appkey);
        dest.writeString(this.channel);
        dest.writeString(this.uuid);
        dest.writeString(this.appVersion);
        dest.writeString(this.memberShipLevel);
        dest.writeString(this.productCode);
        dest.writeInt(this.isStartGame);
        // writeParcelable records the class name before the object, and writes a null marker when
        // thirdPartyGame is null, so the reader can rebuild the object or return null.
        dest.writeParcelable(this.thirdPartyGame, flags);
        dest.writeString(this.gameArchiveId);
        dest.writeString(this.language);
    }

    /**
     * Android looks up this public static field by the name CREATOR to rebuild ConfigInfo objects
     * and arrays from a Parcel.
     */
    public static final Parcelable.Creator<ConfigInfo> CREATOR = new Parcelable.Creator<ConfigInfo>() {
        @Override
        public ConfigInfo createFromParcel(Parcel source) {
            return new ConfigInfo(source);
        }

        @Override
        public ConfigInfo[] newArray(int size) {
            return new ConfigInfo[size];
        }
    };

    /**
     * Reads in exactly the write order of writeToParcel: seven strings, the int, the
     * ThirdPartyGame, then two more strings.
     */
    protected ConfigInfo(Parcel in) {
        this.partnerCode = in.readString();
        this.appkey = in.readString();
        this.channel = in.readString();
        this.uuid = in.readString();
        this.appVersion = in.readString();
        this.memberShipLevel = in.readString();
        this.productCode = in.readString();
        this.isStartGame = in.readInt();
        // The class loader resolves the class name that writeParcelable stored. Because the
        // current thread's context loader is used here, that loader must be able to see the
        // ThirdPartyGame class.
        this.thirdPartyGame = in.readParcelable(Thread.currentThread().getContextClassLoader());
        this.gameArchiveId = in.readString();
        this.language = in.readString();
    }
}
