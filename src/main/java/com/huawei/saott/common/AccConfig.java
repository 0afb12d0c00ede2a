/*
 * Holds the acceleration service's configuration as public mutable fields, filled by
 * AccConfigLoader when fastjson parses the server's Result object into this class. Field
 * initializers serve as defaults for keys the server omits, and a plain new AccConfig() is what
 * the loader hands out when fetching or parsing fails. The nested classes group settings for test
 * servers, bandwidth sampling, error-code reporting and detailed reporting.
 */
package com.huawei.saott.common;

import java.util.ArrayList;
import java.util.List;

/**
 * 加速服务的动态配置参数
 */
public class AccConfig  {

    public boolean accByNetworkStatusTrueSetCtrl = true;
    public boolean accByNetworkStatusFalseSetCtrl = false;
    public int accelMode = 3; //加速模式
    public String Partner_ID; //合作伙伴ID

    // 下发的服务地址，满足条件时替换baseurl
    public String dpuServer;

    public int bandwidthAPMMethod =1;


    // 上报体验同步加速结果
    public String expReportUrl = "https://203.0.113.10:5006/eturbo/snac/v1/apmReportSpeedResult";

    public int domainExtractsPolicy = 1;

    public int singleAccMaxIpForbidPolicy = 1;
    /**
     * Seconds; AccConfigLoader multiplies by 1000 and compares against elapsed milliseconds, so
     * 1800 keeps a fetched config cached for 30 minutes.
     */
    public int update_duration = 1800; //单位秒

    // 单个socket超时时间
    public int socketTimeoutTime = 8;
    public String southOriginalPartnerId;
    public String southOriginalPartnerAppId;

    /**
     * Non-static inner classes, so each instance belongs to an enclosing AccConfig.
     */
    public class DelayServer {
        public String delayServer = "https://203.0.113.30/v1/delaytestservers";
        public String bwServer = "https://203.0.113.30/v1/bwtestservers";
    }
    // 时延服务器url，带宽服务器url
    public DelayServer testServerUrl = new DelayServer();

    public class BandwidthConfig{
        public int samplePeriod=1;
        public int sampleTime =4;
        public int sampleGateway =4;
    }
    // 带宽采样配置
    public BandwidthConfig bandwidthConfig = new BandwidthConfig();

    // 是否上报错误码
    public boolean isErrcodeReport=true;

    // 时段上报的错误码配置
    public class UpErrorCodeConfig{
        public int periodReportErrorCode;
        public int periodReportTime;
    }
    /**
     * Starts as an empty list rather than null, so callers can iterate it on a default config.
     */
    public  List<UpErrorCodeConfig> upErrorCodeConfig = new ArrayList<>();

    // APM详细上报配置
    public class ApmDetailConfig{
        public boolean isApmDetailed = false;
        public String apmReportUrl = "https://203.0.113.20:5006/eturbo/snac/v2/reportExperienceXdr";
        public int apmUpDuration = 300;
        public int bandwidthDelayDuration = 2;
    }

    /**
     * Bound to JSON by this field name as spelled, not by the class name.
     */
    public ApmDetailConfig ampDetailConfig = new ApmDetailConfig();

    // 是否开启模拟拨测
    public boolean isDialTest=false;

    // 模拟拨测时间间隔
    public int dialDuration = 120;

}
