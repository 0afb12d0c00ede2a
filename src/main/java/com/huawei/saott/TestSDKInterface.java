package com.huawei.saott;

import android.content.Context;

import com.huawei.saott.cdn.CdnSpeedCallback;
import com.huawei.saott.model.Broadwith;
import com.huawei.saott.speedtest.TestSpeedCallBack;

/**
 * 此类定义了测速操作基本接口
 */
public interface TestSDKInterface {
    /**
     * 测试上传线路带宽
     * @param context 上下文信息
     * @param authName 应用账号
     * @param authPass 账号密码
     * @param appId 应用id
     * @param interval 间隔
     * @param callback 测速回调
     */
    void testBandwidthUploadSpeed(Context context, String authName, String authPass, String appId, int interval, CdnSpeedCallback callback);

    /**
     * 测试下载线路带宽
     * @param context 上下文信息
     * @param authName 应用账号
     * @param authPass 账号密码
     * @param appId 应用id
     * @param interval 间隔
     * @param callback 测速回调
     */
    void testBandwidthDownloadSpeed(Context context, String authName, String authPass, String appId, int interval, CdnSpeedCallback callback);

    /**
     * 测试时延
     * @param context 上下文信息
     * @param authName 应用账号
     * @param authPass 账号密码
     * @param appId 应用id
     * @param url 测试地址
     * @param interval 间隔
     * @param callback 测速回调
     */
    void testDelaySpeed(Context context, String authName, String authPass, String appId, String url, int interval, TestSpeedCallBack callback);

    /**
     * 测试带宽
     * @param context 上下文信息
     * @param authName 应用账号
     * @param authPass 账号密码
     * @param appId 应用id
     * @param broadwith 带宽测试参数
     * @param callback 测速回调
     */
    void testbandwidthSpeed(Context context, String authName, String authPass, String appId, Broadwith broadwith, TestSpeedCallBack callback);
}
