package com.huawei.saott.joint;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.saott.AccelerationCallBack;
import com.huawei.saott.joint.callback.DelayCallBack;
import com.huawei.saott.joint.callback.ReportXDRCallBack;
import com.huawei.saott.model.MediaComponent;
import com.huawei.saott.speedtest.TestSpeedCallBack;

import java.util.ArrayList;

/**
 * Entry facade. Each method forwards to AccelerationManager only when its required arguments are
 * present. Otherwise it returns silently and never invokes the callback, so callers get no error
 * signal.
 */
public class JointSDK implements AccelerationService {

    private JointSDK() {
    }

    /**
     * Holder idiom: INSTANCE is built on the first getInstance() call, and JVM class
     * initialisation makes that thread-safe without locks.
     */
    private static class SingletonHolder {
        private static final JointSDK INSTANCE = new JointSDK();
    }

    public static JointSDK getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 时延测速
     * @param context               context
     * @param version               版本信息
     * @param sign                  编码信息
     * @param testCount             测试次数
     * @param callBack              结果回调
     */
    @Override
    public void testDelaySpeed(Context context, String version, String sign, int testCount, DelayCallBack callBack) {
        // testCount is passed on unchecked, so zero or negative values reach AccelerationManager
        // as they are.
        if (context != null && !TextUtils.isEmpty(version) && !TextUtils.isEmpty(sign) && callBack != null){
            AccelerationManager.getInstance().testDelaySpeed(context, version, sign, testCount, callBack);
        }
    }

        /**
         * 下行带宽测速
         * @param context               context
         * @param version               版本信息
         * @param sign                  编码信息
         * @param testCount             测试次数
         * @param callBack              结果回调
         */
    @Override
    public void testDownBandwidth(Context context, String version, String sign, int testCount, TestSpeedCallBack callBack) {
        if (context != null && !TextUtils.isEmpty(version) && !TextUtils.isEmpty(sign) && callBack != null){
            AccelerationManager.getInstance().testDownBandwidth(context, version, sign, testCount, callBack);
        }
    }

    /**
     * Same checks as testDelaySpeed, but without a count.
     */
    @Override
    public void testSingleDelaySpeed(Context context, String version, String sign, DelayCallBack callBack) {
        if (context != null && !TextUtils.isEmpty(version) && !TextUtils.isEmpty(sign) && callBack != null){
            AccelerationManager.getInstance().testSingleDelaySpeed(context, version, sign, callBack);
        }
    }



    /**
     * 上行带宽测速
     * @param context               context
     * @param version               版本信息
     * @param sign                  编码信息
     * @param testCount             上行测速次数
     * @param callBack              结果回调
     */
    @Override
    public void testUpBandwidth(Context context, String version, String sign, int testCount, TestSpeedCallBack callBack) {
        if (context != null && !TextUtils.isEmpty(version) && !TextUtils.isEmpty(sign) && callBack != null){
            AccelerationManager.getInstance().testUpBandwidth(context, version, sign, testCount, callBack);
        }
    }

    /**
     * 上报测试结果
     * @param context               context
     * @param version               版本信息
     * @param sign                  编码信息
     * @param unid                  上报内容标识
     */
    @Override
    public void upTestResult(Context context, String version, String sign, String unid) {
        // There is no callback here; the call is dropped when unid is empty.
        if (context != null && !TextUtils.isEmpty(version) && !TextUtils.isEmpty(sign) && !TextUtils.isEmpty(unid)){
            AccelerationManager.getInstance().upTestResult(context, version, sign, unid);
        }
    }

    @Override
    public void reportXDR(Context context, String version, String sign, String xdr, ReportXDRCallBack callBack) {

    }

    /**
     * 启动流媒体加速
     * @param context           context
     * @param version           版本信息
     * @param sign              编码信息
     * @param zjyw              业务标识
     * @param isMedia           是否流媒体
     * @param partnerId         合作伙伴appid
     * @param contentUrl        内容url
     * @param mcList            流媒体范围内所有的mc列表
     * @param accelerationCallBack     结果回调
     */
    @Override
    public void startAcceleration(Context context, String version, String sign,
                                  String zjyw, boolean isMedia, String partnerId, String contentUrl, ArrayList<MediaComponent> mcList,
                                  AccelerationCallBack accelerationCallBack) {
        // zjyw and isMedia are not checked, and mcList must be non-null but may be empty. An empty
        // partnerId or contentUrl drops the request without calling accelerationCallBack.
        if (context != null && !TextUtils.isEmpty(version) && !TextUtils.isEmpty(sign) && !TextUtils.isEmpty(partnerId)
                && !TextUtils.isEmpty(contentUrl) && mcList != null && accelerationCallBack != null) {

            AccelerationManager.getInstance().startAcceleration(context, version, sign, zjyw, isMedia, partnerId, contentUrl, mcList, accelerationCallBack);
        }
    }
}
