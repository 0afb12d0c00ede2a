/*
 * Starts network diagnostics toward a server and uploads device and network details to a log API.
 * Each start method builds a new ping, trace route, delay or video-stream task, keeps it in a
 * field and passes its results to the caller's callback. stopTask later stops whatever those
 * fields still hold, so after a method is called twice only the latest task of that kind can be
 * stopped. The three upload methods fill a parameter map, add an auth value computed from that map
 * last, and enqueue a Retrofit call that ignores both its response and its failure.
 */
package com.lornelia.cloud.util.sample;

import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.lornelia.base.communication.dlstream.av.video.VideoStreamTest;
import com.lornelia.base.components.AppInfo;
import com.lornelia.cloud.R;
import com.lornelia.cloud.bean.UploadSamplingNetworkInfo;
import com.lornelia.cloud.core.Action1;
import com.lornelia.cloud.core.Action2;
import com.lornelia.cloud.mode.RetrofitUtil;
import com.lornelia.cloud.util.SpUtils;
import com.lornelia.cloud.util.TestNetworkDelayTask;
import com.lornelia.dlbaselib.util.AuthUtil;
import com.lornelia.dlbaselib.util.CryptoUtil;
import com.lornelia.gamestream.core.utils.ToastUtil;
import com.netease.LDNetDiagnoService.LDNetDiagnoListener;
import com.netease.LDNetDiagnoService.LDNetDiagnoService;
import com.netease.LDNetDiagnoService.TraceRouteTask;
import com.fennevia.util.NetworkUtil;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 采样网络信息收集类
 */

public class SamplingNetworkUtil {
    private PingTask mPingTask;
    private LDNetDiagnoService ldNetDiagnoService;
    private TraceRouteTask mTraceRouteTask;
    private TestNetworkDelayTask mTestNetworkDelayTask;
    private Call<UploadSamplingNetworkInfo> mUploadSamplingNetworkInfoCall;
    private VideoStreamTest videoStreamTest;

    /**
     * 获取Ping结果
     *
     * @param pingFrequency
     */
    public void getPingInfo(String ipAddress, String pingFrequency, Action2<String, String> pingCallBack) {
        // The callback receives the whole-millisecond average and the loss text such as "0%"; on a
        // new PingTask both are "" when ping yields nothing usable.
        mPingTask = new PingTask(ipAddress, pingFrequency);
        mPingTask.start(pingCallBack);
    }

    /**
     * 获取路由追踪
     */
    public void getTraceRouteInfo(String ipAddress, TraceRouteTask.TraceRouteCallBack mTraceCallBack
    ) {

        mTraceRouteTask = new TraceRouteTask(ipAddress, mTraceCallBack);
        mTraceRouteTask.execute();
    }

    public void getTraceRoute(String ipAddress, LDNetDiagnoListener traceroutecallback) {
        ldNetDiagnoService = new LDNetDiagnoService(AppInfo.getContext(), ipAddress, traceroutecallback);
        ldNetDiagnoService.setIfUseJNICTrace(true);//使用原生移植版本
        ldNetDiagnoService.execute();
    }

    /**
     * 获取延时
     */
    public void getDelay(TestNetworkDelayTask.SamplingDelayInfo samplingNetWork, Action1<String> delayCallBack) {
        // The listener is attached before start(samplingNetWork), so it is already in place when
        // the task runs.
        mTestNetworkDelayTask = new TestNetworkDelayTask();
        mTestNetworkDelayTask.setOnTestNetDelayListener(new TestNetworkDelayTask.OnTestNetDelayListener() {
            @Override
            public void onResult(TestNetworkDelayTask.SamplingDelayInfo info) {
                String delay = "";
                // A null info, a null delay and an empty delay all report "", so the callback
                // always gets a non-null string. delayCallBack must not be null here, because unlike
                // getVideoPacketLossRate this method does not check it.
                if (info != null && info.getDelay() != null) {
                    if (!TextUtils.isEmpty(info.getDelay())) {
                        delay = info.getDelay();
                    }
                }
                delayCallBack.call(delay);
            }
        });
        mTestNetworkDelayTask.start(samplingNetWork);
    }

    /**
     * 获取视频流丢包率
     */
    public void getVideoPacketLossRate(String ip, Action1<String> lossRateCallBack) {
        // Each call replaces videoStreamTest. Both listener methods check lossRateCallBack for
        // null, so a caller may pass null here.
        videoStreamTest = new VideoStreamTest(ip,
                new VideoStreamTest.OnVideoStreamTestListener() {
                    @Override
                    public void onTestSuccess(float netPacketLostRate) {
                        if (lossRateCallBack != null) {
                            // The float is appended with %, so 2.5f gives "2.5%" and 0 gives
                            // "0.0%". A failed test reports "" rather than the error message.
                            lossRateCallBack.call(netPacketLostRate + "%");
                        }
                    }

                    @Override
                    public void onTestFailed(String errorMsg) {
                        if (lossRateCallBack != null) {
                            lossRateCallBack.call("");
                        }
                    }
                });
        videoStreamTest.startVideoStreamTest();
    }

    /**
     * 停止任务
     */
    public void stopTask() {
        // Each task is stopped and its field cleared, so a second stopTask call skips it. The last
        // upload call held in mUploadSamplingNetworkInfoCall is not cancelled here.
        if (mPingTask != null) {
            mPingTask.cancel();
            mPingTask = null;
        }
        if (ldNetDiagnoService != null) {

            ldNetDiagnoService.stopNetDialogsis();
            ldNetDiagnoService = null;
        }
        if (mTraceRouteTask != null) {
            mTraceRouteTask.stopTask();
            mTraceRouteTask = null;
        }
        if (mTestNetworkDelayTask != null) {
            mTestNetworkDelayTask.cancelTask();
            mTestNetworkDelayTask = null;
        }
        if (videoStreamTest != null) {
            // Unlike the other fields, videoStreamTest is not set to null, so each later stopTask
            // call aborts the same test again.
            videoStreamTest.abort();
        }
    }

    /**
     * Sends the same fixed fields as uploadNetworkInfo, plus the error code and the connection
     * state, with every measurement field left empty.
     */
    public void uploadExceptionCode(String ip, String code, boolean connected) {
        String systemVersion = Build.VERSION.RELEASE;
        DisplayMetrics dm = AppInfo.getContext().getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        // Width and height are joined with *, so 1080 by 1920 gives "1080*1920".
        String WH = screenWidth + "*" + screenHeight;
        HashMap<String, String> params = new HashMap<>();
        params.put("errorCode", code);// 错误码
        params.put("type", "1");
        params.put("uname", SpUtils.get(AppInfo.getContext(), "UserPhoneNum", ""));// 用户名
        params.put("clientVersion", "526");// 客户端版本
        params.put("resolvingPower", WH);// 客户端分辨率
        params.put("systemVersion", systemVersion);// 系统版本
        params.put("networkType", "");

        params.put("serIp", ip);

        params.put("title", "");

        params.put("resid", "");

        params.put("productCode", "");

        params.put("productName", "");

        params.put("delayToServer", "");

        params.put("pingToServer", "");

        params.put("pingToTest", "");

        params.put("packetLossToServer", "");

        params.put("routeToServer", "");

        params.put("pingToGateway", "");

        params.put("packetLossToGateway", "");

        params.put("callType", "1");
        params.put("connectStatus", connected ? "1" : "2");// 服务器连接状态：1.已连接 2.未接入

        // auth is computed from the map as it stands, so it must be the last put; a key added
        // after this line would not be reflected in the value.
        params.put("auth", CryptoUtil.MD5(AuthUtil.getAuth(params)));
        // Every upload overwrites this field, so it holds only the most recent call.
        mUploadSamplingNetworkInfoCall = RetrofitUtil.createLogApi().uploadSamplingNetWork(params);
        // Both callbacks are empty, so a server error or network failure is dropped without a log
        // or a retry.
        mUploadSamplingNetworkInfoCall.enqueue(new Callback<UploadSamplingNetworkInfo>() {
            @Override
            public void onResponse(Call<UploadSamplingNetworkInfo> call, Response<UploadSamplingNetworkInfo> response) {
            }

            @Override
            public void onFailure(Call<UploadSamplingNetworkInfo> call, Throwable t) {
            }
        });
    }

    /**
     * 上传网络信息
     *
     * @param ip
     */
    public void uploadNetworkInfo(String ip) {
        // Same map as uploadExceptionCode except that errorCode and connectStatus are not sent.
        String systemVersion = Build.VERSION.RELEASE;
        DisplayMetrics dm = AppInfo.getContext().getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        String WH = screenWidth + "*" + screenHeight;
        HashMap<String, String> params = new HashMap<>();
        params.put("type", "1");
        params.put("uname", SpUtils.get(AppInfo.getContext(), "UserPhoneNum", ""));// 用户名
        params.put("clientVersion", "526");// 客户端版本
        params.put("resolvingPower", WH);// 客户端分辨率
        params.put("systemVersion", systemVersion);// 系统版本
        params.put("networkType", "");
        params.put("serIp", ip);
        params.put("title", "");
        params.put("resid", "");
        params.put("productCode", "");
        params.put("productName", "");
        params.put("delayToServer", "");
        params.put("pingToServer", "");
        params.put("pingToTest", "");
        params.put("packetLossToServer", "");
        params.put("routeToServer", "");
        params.put("pingToGateway", "");
        params.put("packetLossToGateway", "");
        params.put("callType", "1");

        params.put("auth", CryptoUtil.MD5(AuthUtil.getAuth(params)));
        mUploadSamplingNetworkInfoCall = RetrofitUtil.createLogApi().uploadSamplingNetWork(params);
        mUploadSamplingNetworkInfoCall.enqueue(new Callback<UploadSamplingNetworkInfo>() {
            @Override
            public void onResponse(Call<UploadSamplingNetworkInfo> call, Response<UploadSamplingNetworkInfo> response) {
            }

            @Override
            public void onFailure(Call<UploadSamplingNetworkInfo> call, Throwable t) {
            }
        });
    }


    /**
     * 上传网络信息
     *
     * @param samplingResult
     */
    public void uploadNetworkLog(UploadSamplingNetworkInfo.SamplingResult samplingResult, String fromWhere) {
        // The network check runs first, so with no connection the user sees the net_err toast even
        // when samplingResult is null. A null samplingResult with a working connection returns
        // silently.
        if (!NetworkUtil.isNetAvailable(AppInfo.getContext())) {
            ToastUtil.getInstance().show(AppInfo.getContext().getString(R.string.net_err));
            return;
        }
        if (samplingResult == null) {
            return;
        }
        String systemVersion = Build.VERSION.RELEASE;
        DisplayMetrics dm = AppInfo.getContext().getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        String WH = screenWidth + "*" + screenHeight;
        HashMap<String, String> params = new HashMap<>();
        // type comes from fromWhere instead of the fixed "1" used by the other two uploads, and
        // callType is not sent.
        params.put("type", fromWhere);
        params.put("uname", SpUtils.get(AppInfo.getContext(), "UserPhoneNum", ""));// 用户名
        params.put("clientVersion", "526");// 客户端版本
        params.put("resolvingPower", WH);// 客户端分辨率
        params.put("systemVersion", systemVersion);// 系统版本
        // Getter values go in as returned. Only pingToTest is mapped from null to "", and other
        // nulls stay null in the HashMap.
        params.put("networkType", samplingResult.getNetType());
        params.put("serIp", samplingResult.getServerIp());

        params.put("title", samplingResult.getTitle());

        params.put("resid", samplingResult.getResid());

        params.put("productCode", samplingResult.getProductCode());

        params.put("productName", samplingResult.getProductName());

        params.put("delayToServer", samplingResult.getServerDelay());

        params.put("pingToServer", samplingResult.getServerPing());

        params.put("pingToTest", samplingResult.getTargetServerPing() == null ? "" :
                samplingResult.getTargetServerPing());

        params.put("packetLossToServer", samplingResult.getServerPacketLoss());

        params.put("routeToServer", samplingResult.getTraceRoute());

        params.put("pingToGateway", samplingResult.getGateWayPing());

        params.put("packetLossToGateway", samplingResult.getGateWayPacketLoss());

        // As in the other uploads, auth is added after every other key so that it is computed from
        // the full map.
        params.put("auth", CryptoUtil.MD5(AuthUtil.getAuth(params)));
        mUploadSamplingNetworkInfoCall = RetrofitUtil.createLogApi().uploadSamplingNetWork(params);
        // The outcome is ignored, as in the other two uploads.
        mUploadSamplingNetworkInfoCall.enqueue(new Callback<UploadSamplingNetworkInfo>() {
            @Override
            public void onResponse(Call<UploadSamplingNetworkInfo> call, Response<UploadSamplingNetworkInfo> response) {
            }

            @Override
            public void onFailure(Call<UploadSamplingNetworkInfo> call, Throwable t) {
            }
        });
    }
}
