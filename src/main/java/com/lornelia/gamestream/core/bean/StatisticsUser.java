package com.lornelia.gamestream.core.bean;

/**
 * User of a stream, sent as JSON to the cloud machine's statistics port when the stream starts.
 */
public class StatisticsUser implements INoProguard {
    private final String orderId;
    private final String userName;
    private final String productCode;
    private final int isVIP;
    private final String VIPLevel;
    private final String platformVersion;
    private final String appVersion;
    private final String deviceName;
    private final int netType;
    private final String host;

    public StatisticsUser(String orderId, String userName, String productCode, int isVIP, String VIPLevel,
                          String platformVersion, String appVersion, String deviceName, int netType, String host) {
        this.orderId = orderId;
        this.userName = userName;
        this.productCode = productCode;
        this.isVIP = isVIP;
        this.VIPLevel = VIPLevel;
        this.platformVersion = platformVersion;
        this.appVersion = appVersion;
        this.deviceName = deviceName;
        this.netType = netType;
        this.host = host;
    }
}
