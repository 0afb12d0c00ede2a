package com.huawei.saott;

import android.content.Context;

import com.huawei.saott.model.MediaComponent;

import java.util.ArrayList;

/**
 * 此类定义了SDK操作基本接口
 */
public interface BaseSDKInterface {
    /**
     * 开始加速
     * @param context 上下文信息
     * @param authName 应用账号
     * @param authPass 账号密码
     * @param appId 应用id
     * @param isBinding 是否绑定网络
     * @param mediaComponents 加速参数
     * @param callback 加速结果回调
     */
    void startAcceleration(Context context, String authName, String authPass,
                           String appId, boolean isBinding,
                           ArrayList<MediaComponent> mediaComponents,
                           AccelerationCallBack callback);

    /**
     * 停止加速
     * @param context 上下文信息
     * @param serviceId 加速实例
     * @param authName 应用账号
     * @param authPass 账号密码
     * @param appId 应用id
     * @param callback 停止加速结果回调
     */
    void stopAcceleration(Context context, String serviceId, String authName,
                                   String authPass, String appId,
                                   AccelerationCallBack callback);

    /**
     * 查询加速状态
     * @param context 上下文信息
     * @param authName 应用账号
     * @param authPass 账号密码
     * @param appId 应用id
     * @param serviceId 加速实例id
     * @param callback 查询结果回调
     */
    void queryAccelerationStatus(Context context, String authName, String authPass,
                                 String appId, String serviceId,
                                 AccelerationCallBack callback);

    /**
     * 更新加速
     * @param context 上下文信息
     * @param authName 应用账号
     * @param authPass 账号密码
     * @param appId 应用id
     * @param serviceId 加速实例id
     * @param isBinding 是否绑定网络
     * @param mediaComponents 加速参数
     * @param callback 加速结果回调
     */
    void updateAcceleration(Context context, String authName, String authPass,
                            String appId, String serviceId, boolean isBinding,
                            ArrayList<MediaComponent> mediaComponents,
                            AccelerationCallBack callback);
}
