package com.huawei.saott;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.saott.common.AccConstants;
import com.huawei.saott.core.LogUtils2;
import com.huawei.saott.core.PrefsUtil;
import com.huawei.saott.model.MediaComponent;

import java.util.ArrayList;

/**
 * 加速请求接口类,包括加速申请、加速查询、加速更新和加速停止
 * The interface class that specify the request of acceleration , including method
 * of start, query, update and stop of the accelerate process
 *
 */
public final class AccelerationSDK implements BaseSDKInterface {
    /**TAG*/
    private static final String TAG = "AccelerationSDK";

    /**单例实例化接口*/
    private static class SingletonHolder {
        /** singleton instance of AccelerationSDK*/
        private static final AccelerationSDK INSTANCE =
                new AccelerationSDK();
    }

    /**
     * 获取单例实例
     *
     * @return 单例实例
     */
    public static AccelerationSDK getInstance() {
        // The holder class is initialized only on the first call here, and JVM class
        // initialization guarantees that a single instance is built even when calls arrive
        // concurrently.
        return SingletonHolder.INSTANCE;
    }

    /** 最近一次调用传入的上下文 */
    private Context context;

    /**
     * 获取具体加速介入实现
     *
     * @return {@link AccelerationManager}
     * @see AccelerationManager
     */
    public AccelerationManager getAccelerationImpl() {
        // Returns the same manager singleton that every request method below forwards to.
        return AccelerationManager.getInstance();
    }

    /**
     * 构造函数
     * constructor
     *
     */
    private AccelerationSDK() {
    }

    /**
     *  设置上下文
     *  set context
     */
    public void setContext(Context context) {
        // Each request method overwrites this once its context passes the null check, so a value
        // set here lasts only until the next request.
        this.context = context;
    }

    /**
     * 获取上下文
     * @return 上下文。context
     */
    public Context getContext() {
        return this.context;
    }

    /**
     * 查询加速实例状态接口。
     * 回调函数需由接入方实现。
     * interface of query acceleration status.
     * callback should be implemented by user
     *
     *
     * @param context activity对应的context
     * @param authName 应用权鉴/管理账号
     * @param authPass 应用权鉴/管理账号密码
     * @param appId 应用Id
     * @param serviceId 加速实例
     * @param callback 加速实例状态查询回调
     */
    @Override
    public void queryAccelerationStatus(Context context, String authName, String authPass, String appId, String serviceId,
                                        AccelerationCallBack callback) {
        // A null callback ends the call with only a log entry, since there is nothing to report
        // the failure through. Every later check reports through onFail.
        if (callback == null) {
            LogUtils2.debug(TAG, "The queryAccelerationCallBack is null");
            return;
        }
        if (context == null) {
            LogUtils2.debug(TAG, "The context is empty");
            // Every parameter failure in this class uses the same code 11001, so only the message
            // tells the checks apart.
            callback.onFail(11001, "The context is empty");
            return;
        } else {
            // The context is stored before the string checks, so getContext returns it even when a
            // later check fails.
            this.context = context;
        }
        if (TextUtils.isEmpty(authName)) {
            LogUtils2.debug(TAG, "AuthName is Empty");
            callback.onFail(11001, "The AuthName is empty");
            return;
        }
        if (TextUtils.isEmpty(authPass)) {
            LogUtils2.debug(TAG, "AuthPass is Empty");
            callback.onFail(11001, "The AuthPass is empty");
            return;
        }
        if (TextUtils.isEmpty(appId)) {
            LogUtils2.debug(TAG, "The appid is empty");
            callback.onFail(11001, "The appId is empty");
            return;
        }
        if (TextUtils.isEmpty(serviceId)) {
            LogUtils2.debug(TAG, "The serviceId is Empty");
            callback.onFail(11001, "The serviceId is empty");
            return;
        }
        // The override is read only after all parameters pass. A missing or empty "baseurl"
        // preference leaves AccConstants.baseUrl as it was. A non-empty one replaces the shared
        // static value for all later requests, including those made through TestSpeedSDK.
        String baseUrl = PrefsUtil.getString(this.context, "config", "baseurl");
        LogUtils2.debug(TAG, "server ip environment:" + baseUrl);
        if (!TextUtils.isEmpty(baseUrl)) {
            AccConstants.baseUrl = baseUrl;
        }
        //use the request of acceleration from AccelerationManager
        AccelerationManager.getInstance().queryAccelerationStatus(context, authName, authPass, appId, serviceId,callback);
    }

    /**
     * 申请网络加速。结果通过回调函数返回。
     * 回调函数由接入方实现。
     * The request of acceleration is completed by SDK.
     * the result is returned by callback
     * callback should be implemented by user.
     *
     * @param context activity对应的context
     * @param authName 应用权鉴/管理账号
     * @param authPass 应用权鉴/管理账号密码
     * @param appId 应用Id
     * @param isBinding 是否绑定网络
     * @param mediaComponents 加速参数路径信息
     * @param callback 加速回调
     */
    @Override
    public void startAcceleration(Context context, String authName, String authPass, String appId, boolean isBinding,
                                  ArrayList<MediaComponent> mediaComponents, AccelerationCallBack callback) {
        if (callback == null) {
            LogUtils2.debug(TAG, "The startAccelerationCallBack is null");
            return;
        }
        if (context == null) {
            LogUtils2.debug(TAG, "The context is empty");
            callback.onFail(11001, "The context is empty");
            return;
        } else {
            this.context = context;
        }
        // Unlike query and stop, the override is applied here before the credential checks, so it
        // takes effect even when one of them fails.
        String baseUrl = PrefsUtil.getString(this.context, "config", "baseurl");
        LogUtils2.debug(TAG, "server ip environment: " + baseUrl);
        if (!TextUtils.isEmpty(baseUrl)) {
            AccConstants.baseUrl = baseUrl;
        }

        if (TextUtils.isEmpty(authName)) {
            LogUtils2.debug(TAG, "AuthName is Empty");
            callback.onFail(11001, "The AuthName is empty");
            return;
        }
        if (TextUtils.isEmpty(authPass)) {
            LogUtils2.debug(TAG, "AuthPass is Empty");
            callback.onFail(11001, "The AuthPass is empty");
            return;
        }
        if (TextUtils.isEmpty(appId)) {
            LogUtils2.debug(TAG, "The appId is empty");
            callback.onFail(11001, "The appid is empty");
            return;
        }
        // A null list and an empty list are both rejected, so the manager always receives at least
        // one component.
        if (mediaComponents == null || mediaComponents.isEmpty()) {
            LogUtils2.debug(TAG, "The mediaComponents is empty");
            callback.onFail(11001, "The mediaComponents is empty");
            return;
        }
        //use the request of acceleration from AccelerationManager
        AccelerationManager.getInstance().startAcceleration(context, authName, authPass, appId, isBinding, mediaComponents, callback);
    }

    /**
     * 停止加速实例。
     * 回调函数由接入方实现。
     * Stop acceleration process, serviceId of the instance should be carried
     * callback should be completed by user.
     *
     *
     * @param context activity对应的context
     * @param serviceId 加速实例Id
     * @param authName 应用权鉴/管理账号
     * @param authPass 应用权鉴/管理账号密码
     * @param appId 应用Id
     * @param callback 加速回调
     */
    @Override
    public void stopAcceleration(Context context, String serviceId, String authName, String authPass, String appId,
                                 AccelerationCallBack callback) {
        if (callback == null) {
            LogUtils2.debug(TAG, "The startAccelerationCallBack is null");
            return;
        }
        if (context == null) {
            LogUtils2.debug(TAG, "The context is empty");
            callback.onFail(11001, "The context is empty");
            return;
        } else {
            this.context = context;
        }
        if (TextUtils.isEmpty(authName)) {
            LogUtils2.debug(TAG, "AuthName is Empty");
            callback.onFail(11001, "The AuthName is empty");
            return;
        }
        if (TextUtils.isEmpty(authPass)) {
            LogUtils2.debug(TAG, "AuthPass is Empty");
            callback.onFail(11001, "The AuthPass is empty");
            return;
        }
        if (TextUtils.isEmpty(appId)) {
            LogUtils2.debug(TAG, "The appid is empty");
            callback.onFail(11001, "The appid is empty");
            return;
        }
        String baseUrl = PrefsUtil.getString(this.context, "config", "baseurl");
        LogUtils2.debug(TAG, "server ip environment:" + baseUrl);
        if (!TextUtils.isEmpty(baseUrl)) {
            AccConstants.baseUrl = baseUrl;
        }
        //use the request of acceleration from AccelerationManager
        AccelerationManager.getInstance().stopAcceleration(context, serviceId, authName, authPass, appId, callback);
    }

    /**
     * 更新加速申请。
     * 回调函数由接入方实现。
     * The request of acceleration is updated by SDK with serviceId carried
     * callback should be completed by user.
     *
     * @param context activity对应的context
     * @param authName 应用权鉴/管理账号
     * @param authPass 应用权鉴/管理账号密码
     * @param appId 应用Id
     * @param serviceId 加速实例Id
     * @param isBinding 是否绑定网络
     * @param mediaComponents 加速参数路径信息
     * @param callback 加速回调
     */
    @Override
    public void updateAcceleration(Context context, String authName, String authPass, String appId, String serviceId,
                                   boolean isBinding, ArrayList<MediaComponent> mediaComponents, AccelerationCallBack callback) {
        LogUtils2.debug(TAG, "start to updateAcceleration");
        if (callback == null) {
            LogUtils2.debug(TAG, "The startAccelerationCallBack is null");
            return;
        }
        if (context == null) {
            LogUtils2.debug(TAG, "The context is empty");
            callback.onFail(11001, "The context is empty");
            return;
        } else {
            this.context = context;
        }
        // As in startAcceleration, the override runs before the parameter checks and is applied
        // whatever their outcome.
        String baseUrl = PrefsUtil.getString(this.context, "config", "baseurl");
        LogUtils2.debug(TAG, "server ip environment:" + baseUrl);
        if (!TextUtils.isEmpty(baseUrl)) {
            AccConstants.baseUrl = baseUrl;
        }
        if (TextUtils.isEmpty(authName)) {
            LogUtils2.debug(TAG, "AuthName is Empty");
            callback.onFail(11001, "The AuthName is empty");
            return;
        }
        if (TextUtils.isEmpty(authPass)) {
            LogUtils2.debug(TAG, "AuthPass is Empty");
            callback.onFail(11001, "The AuthPass is empty");
            return;
        }
        if (TextUtils.isEmpty(appId)) {
            LogUtils2.debug(TAG, "The appid is empty");
            callback.onFail(11001, "The appid is empty");
            return;
        }
        // The failure message calls serviceId the instanceId, so callers see that name for this
        // check.
        if (TextUtils.isEmpty(serviceId)) {
            LogUtils2.debug(TAG, "The instanceId is empty");
            callback.onFail(11001, "The instanceId is empty");
            return;
        }
        if (mediaComponents == null || mediaComponents.isEmpty()) {
            LogUtils2.debug(TAG, "The mediaComponents is empty");
            callback.onFail(11001, "The mediaComponents is empty");
            return;
        }

        //use the request of acceleration from AccelerationManager
        AccelerationManager.getInstance().updateAcceleration(context, authName, authPass,appId, serviceId, isBinding, mediaComponents, callback);
    }
}
