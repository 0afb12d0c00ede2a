/*
 * Holds three strings, AppKey, partnalId and channelId, set either through setters or through the
 * three-argument constructor.
 */
package com.lornelia.cloud.bean;

public class OsModel {

    /**
     * partnal_id : 渠道ID
     * channel_id : 联运渠道ID
     * AppKey : 分配给联运的唯一key
     */

    private String partnalId;
    private String channelId;
    private String AppKey;

    /**
     * Declaring the three-argument constructor removes Java's implicit no-arg one, so this
     * constructor keeps new OsModel() available.
     */
    public OsModel() {
    }

    public String getAppKey() {
        return AppKey;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getPartnalId() {
        return partnalId;
    }

    public void setAppKey(String appKey) {
        AppKey = appKey;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setPartnalId(String partnalId) {
        this.partnalId = partnalId;
    }

    /**
     * Arguments run appKey, partnalId, channelId, which differs from the field order. All three
     * are Strings, so a call with swapped arguments still compiles.
     */
    public OsModel(String appKey, String partnalId, String channelId) {
        AppKey = appKey;
        this.partnalId = partnalId;
        this.channelId = channelId;
    }
}
