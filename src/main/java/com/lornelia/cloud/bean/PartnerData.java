/*
 * Holds the values a partner app passes in: ids, keys, channel and registration data, and user and
 * app details. Every member is a plain accessor without checks. Two pairs of fields differ only in
 * case or spelling: AppKey and appkey, and app_version and appVersion. Each field has its own
 * getter and setter, so setting one field of a pair leaves the other unchanged.
 */
package com.lornelia.cloud.bean;

/**
 * Data a partner (SDK) app hands over when it starts the client: its ids and key, and the
 * user and app values sent back to it in the partner parameters.
 */
public class PartnerData {

    private String partnalId;
    private String channelId;
    /**
     * Distinct from appkey below. getAppKey and getAppkey read different fields, so a value set
     * through one is not seen through the other.
     */
    private String AppKey;
    private String uname;
    private String app_alter;
    private String app_platform;
    /**
     * The membership level is kept as text, apart from the ismember flag, and nothing here keeps
     * the two consistent.
     */
    private String membershiplevel;
    /**
     * Separate from appVersion. The two fields are filled independently.
     */
    private String app_version;
    private String appVersion;
    /**
     * The only boolean. It reads false until set, so an unset instance reports a non-member.
     */
    private boolean ismember;
    private String register_channel;
    /**
     * An int that reads 0 until set, and nothing here bounds its value.
     */
    private int cloudbean;
    /**
     * A string, so leading zeros and a plus sign are kept as given.
     */
    private String phonenumber;
    private String partner_code;
    private String appkey;

    public String getPartnalId() {
        return partnalId;
    }

    public void setPartnalId(String partnalId) {
        this.partnalId = partnalId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getAppKey() {
        return AppKey;
    }

    public void setAppKey(String AppKey) {
        this.AppKey = AppKey;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getApp_alter() {
        return app_alter;
    }

    public void setApp_alter(String app_alter) {
        this.app_alter = app_alter;
    }

    public String getApp_platform() {
        return app_platform;
    }

    public void setApp_platform(String app_platform) {
        this.app_platform = app_platform;
    }

    public String getMembershiplevel() {
        return membershiplevel;
    }

    public void setMembershiplevel(String membershiplevel) {
        this.membershiplevel = membershiplevel;
    }

    public String getApp_version() {
        return app_version;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public boolean isIsmember() {
        return ismember;
    }

    public void setIsmember(boolean ismember) {
        this.ismember = ismember;
    }

    public String getRegister_channel() {
        return register_channel;
    }

    public void setRegister_channel(String register_channel) {
        this.register_channel = register_channel;
    }

    public int getCloudbean() {
        return cloudbean;
    }

    public void setCloudbean(int cloudbean) {
        this.cloudbean = cloudbean;
    }

    public String getPhonenumber() {
        return phonenumber;
    }

    public void setPhonenumber(String phonenumber) {
        this.phonenumber = phonenumber;
    }

    public String getPartner_code() {
        return partner_code;
    }

    public void setPartner_code(String partner_code) {
        this.partner_code = partner_code;
    }

    public String getAppkey() {
        return appkey;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }
}
