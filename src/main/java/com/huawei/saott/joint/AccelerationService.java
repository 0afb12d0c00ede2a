/*
 * Declares the operations AccelerationManager provides: starting acceleration, XDR reporting,
 * uploading a test result, up and down bandwidth tests, and delay tests. Most of them report
 * asynchronously through a callback argument; upTestResult takes none.
 */
package com.huawei.saott.joint;

import android.content.Context;

import com.huawei.saott.AccelerationCallBack;
import com.huawei.saott.joint.callback.DelayCallBack;
import com.huawei.saott.joint.callback.ReportXDRCallBack;
import com.huawei.saott.model.MediaComponent;
import com.huawei.saott.speedtest.TestSpeedCallBack;

import java.util.ArrayList;

public interface AccelerationService {
    /**
     *  加速服务,包含测速和服务端通信
     */
    void startAcceleration(Context context, String appId, String appKey, String tuid, boolean needBandTest,
                      String userId, String extTag, ArrayList<MediaComponent> mediaComponentList, AccelerationCallBack callBack);

    /**
     * interval is passed as a string rather than a number.
     */
    void reportXDR(Context context, String appId, String appKey, String interval, ReportXDRCallBack callBack);


    /**
     * 上报测速结果
     */
    void upTestResult(Context context, String appId, String appKey,String orderId);
    /**
     * 测速，返回下行带宽
     */
    void testDownBandwidth(Context context, String appId, String appKey, int downThreadNum, TestSpeedCallBack callBack);

    /**
     * 测速，返回上行带宽
     */
    void testUpBandwidth(Context context, String appId, String appKey, int  upThreadNum, TestSpeedCallBack callBack);

    /**
     * 测速，返回时延
     * @param runnNum 运行次数
     */
    void testDelaySpeed(Context context, String appId, String appKey, int runnNum, DelayCallBack callBack);

    /**
     * Single-probe form of testDelaySpeed; AccelerationManager runs it as one probe against the
     * selected server.
     */
    void testSingleDelaySpeed(Context context, String appId, String appKey, DelayCallBack callBack);
}
