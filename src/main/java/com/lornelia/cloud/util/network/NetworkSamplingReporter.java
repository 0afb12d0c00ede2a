/*
 * Runs network diagnostics (ping, trace route and a video stream loss test) and uploads network
 * sampling data and connect failures to a log API as signed parameter maps. The instance methods
 * keep their running tasks in fields so that stop() can cancel them, and each upload overwrites
 * uploadCall. handleConnectError is static: it records an analytics event, uploads a failure
 * record when the code is nonzero, and then starts DLNetWorkSamplingService. For codes 102 or 703
 * with a cached cid, it first asks ConnectApi for a test server IP. The static isTesting flag and
 * the shared connectTester link those calls across instances.
 */
package com.lornelia.cloud.util.network;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.fennevia.util.NetworkUtil;
import com.lornelia.base.communication.dlstream.av.video.VideoStreamTest;
import com.lornelia.base.components.AppInfo;
import com.lornelia.base.db.SPController;
import com.lornelia.cloud.R;
import com.lornelia.cloud.core.Action1;
import com.lornelia.cloud.core.Action2;
import com.lornelia.cloud.api.connect.ConnectApi;
import com.lornelia.cloud.bean.UploadSamplingNetworkInfo;
import com.lornelia.cloud.mode.ApiFactory;
import com.lornelia.cloud.service.DLNetWorkSamplingService;
import com.lornelia.cloud.util.AppCache;
import com.lornelia.cloud.util.NetDelayTester;
import com.lornelia.cloud.util.SpUtils;
import com.lornelia.dlbaselib.util.CryptoUtil;
import com.lornelia.dlbaselib.util.SignatureUtils;
import com.lornelia.games.analysis.DLAnalysisAgent;
import com.lornelia.gamestream.core.utils.GSLog;
import com.lornelia.gamestream.core.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NetworkSamplingReporter {

    /**
     * Holds the most recent upload Call; every upload method replaces it and nothing here cancels
     * it.
     */
    private Call<UploadSamplingNetworkInfo> uploadCall;

    /**
     * Each field keeps the task from its start method so stop() can reach it; calling a start
     * method again replaces the reference without stopping the earlier task.
     */
    private PingTask pingTask;
    private NetDelayTester traceRouteTask;
    private VideoStreamTest videoStreamTest;

    /**
     * Static, so it is shared by all instances: it is set true before queryTestServer and cleared
     * in its callback, and while it is true handleConnectError returns without starting the
     * sampling service.
     */
    private static boolean isTesting = false;
    /**
     * Created lazily on the first 102/703 error, then reused by later calls.
     */
    private static ConnectApi connectTester;
    /**
     * 开始 Ping
     *
     * @param ip       目标 ip
     * @param count    执行 ping 的次数
     * @param callback 回调，返回平均延迟及丢包率
     */
    public void startPing(String ip, String count, Action2<String, String> callback) {
        // The count string goes unchanged to ping's -c argument; the callback receives the average
        // delay and the packet loss strings.
        pingTask = new PingTask(ip, count);
        pingTask.execute(callback);
    }

    /**
     * 开始链路追踪
     *
     * @param target   目标 ip
     * @param callback 回调
     */
    public void startTraceRoute(NetDelayTester.TestTarget target, Action1<String> callback) {
        traceRouteTask = new NetDelayTester();
        traceRouteTask.setCallback(new NetDelayTester.ResultListener() {
            @Override
            public void onResult(NetDelayTester.TestTarget target) {
                String result;
                // A null target, a null result and an empty result all become "", so the callback
                // always receives a non-null string; the callback itself is not null-checked here
                // and must be non-null.
                if (target == null || target.getResult() == null || TextUtils.isEmpty(target.getResult())) {
                    result = "";
                } else {
                    result = target.getResult();
                }
                callback.call(result);
            }
        });
        traceRouteTask.startTest(target);
    }

    /**
     * 开始视频测试
     *
     * @param ip       目标 ip
     * @param callback 回调
     */
    public void startVideoTest(String ip, Action1<String> callback) {
        videoStreamTest = new VideoStreamTest(ip, new VideoStreamTest.OnVideoStreamTestListener() {
            @Override
            public void onTestSuccess(float packetLossRate) {
                if (callback != null) {
                    // Success passes the loss rate with a percent sign, e.g. 2.5f becomes "2.5%";
                    // failure passes "" and drops the message.
                    callback.call(packetLossRate + "%");
                }
            }

            @Override
            public void onTestFailed(String msg) {
                if (callback != null) {
                    callback.call("");
                }
            }
        });
        videoStreamTest.startVideoStreamTest();
    }

    /**
     * Ping and trace tasks are cancelled and cleared, while the video test is aborted but its
     * reference is kept.
     */
    public void stop() {
        if (pingTask != null) {
            pingTask.cancel();
            pingTask = null;
        }
        if (traceRouteTask != null) {
            traceRouteTask.cancelTask();
            traceRouteTask = null;
        }
        if (videoStreamTest != null) {
            videoStreamTest.abort();
        }
    }

    /**
     * 上传连接失败信息
     *
     * @param ip 采样服务器 ip
     */
    public void uploadConnectFailure(String ip, String errorCode, boolean isConnected) {
        // 系统版本
        String verCode = android.os.Build.VERSION.RELEASE;
        DisplayMetrics dm = AppInfo.getContext().getResources().getDisplayMetrics();
        // Produces width*height in pixels, e.g. "1080*2340".
        String screenMetrics = dm.widthPixels + "" + "*" + dm.heightPixels;
        HashMap<String, String> param = new HashMap<>();
        param.put("type", "1");
        param.put("uname", SpUtils.getValueFrom(AppInfo.getContext(), "UserPhoneNum", ""));
        param.put("clientVersion", "659");
        param.put("resolvingPower", screenMetrics);
        param.put("systemVersion", verCode);
        // The map has the same keys as uploadSamplingResult, with every measurement field left
        // empty.
        param.put("networkType", "");
        param.put("serIp", ip);
        param.put("title", "");
        param.put("resid", "");
        param.put("productCode", "");
        param.put("productName", "");
        param.put("delayToServer", "");
        param.put("pingToServer", "");
        param.put("pingToTest", "");
        param.put("packetLossToServer", "");
        param.put("routeToServer", "");
        param.put("pingToGateway", "");
        param.put("packetLossToGateway", "");

        // callType, errorCode and connectStatus are sent only by this method; uploadSamplingResult
        // does not include them.
        param.put("callType", "1");
        param.put("errorCode", errorCode);
        // 已连接为 "1"，否则为 "2"
        param.put("connectStatus", (isConnected) ? "1" : "2");

        // The signature covers every parameter put so far, and "auth" is added afterwards, so auth
        // is not part of the signed input; any parameter added after this line would travel
        // unsigned.
        String auth = SignatureUtils.signParams(param);
        param.put("auth", CryptoUtil.encrypt(auth));
        uploadCall = ApiFactory.getLogApi().uploadSamplingNetWork(param);
        // Both the response and any failure are ignored; the upload is fire-and-forget.
        uploadCall.enqueue(new Callback<UploadSamplingNetworkInfo>() {
            @Override
            public void onResponse(Call<UploadSamplingNetworkInfo> call, Response<UploadSamplingNetworkInfo> response) {

            }

            @Override
            public void onFailure(Call<UploadSamplingNetworkInfo> call, Throwable t) {

            }
        });
    }

    /**
     * Builds the same report as uploadConnectFailure but without errorCode and connectStatus.
     */
    public void uploadServerInfo(String ip) {
        // 系统版本
        String verCode = android.os.Build.VERSION.RELEASE;
        DisplayMetrics dm = AppInfo.getContext().getResources().getDisplayMetrics();
        String screenMetrics = dm.widthPixels + "" + "*" + dm.heightPixels;
        HashMap<String, String> param = new HashMap<>();
        param.put("type", "1");
        param.put("uname", SpUtils.getValueFrom(AppInfo.getContext(), "UserPhoneNum", ""));
        param.put("clientVersion", "659");
        param.put("resolvingPower", screenMetrics);
        param.put("systemVersion", verCode);
        param.put("networkType", "");
        param.put("serIp", ip);
        param.put("title", "");
        param.put("resid", "");
        param.put("productCode", "");
        param.put("productName", "");
        param.put("delayToServer", "");
        param.put("pingToServer", "");
        param.put("pingToTest", "");
        param.put("packetLossToServer", "");
        param.put("routeToServer", "");
        param.put("pingToGateway", "");
        param.put("packetLossToGateway", "");

        param.put("callType", "1");
        String auth = SignatureUtils.signParams(param);
        param.put("auth", CryptoUtil.encrypt(auth));
        uploadCall = ApiFactory.getLogApi().uploadSamplingNetWork(param);
        uploadCall.enqueue(new Callback<UploadSamplingNetworkInfo>() {
            @Override
            public void onResponse(Call<UploadSamplingNetworkInfo> call, Response<UploadSamplingNetworkInfo> response) {

            }

            @Override
            public void onFailure(Call<UploadSamplingNetworkInfo> call, Throwable t) {

            }
        });
    }



    /**
     * 上传采样结果
     *
     * @param result   采样数据
     * @param callInfo 上报类型
     */
    public void uploadSamplingResult(UploadSamplingNetworkInfo.SamplingResult result, String callInfo) {
        //网络不可用时提示用户检查网络设置
        if (!NetworkUtil.isNetworkConnected(AppInfo.getContext())) {
            // The network check comes before the null check, so when offline the toast appears
            // even for a null result; in both cases nothing is uploaded.
            ToastUtil.getInstance().show(AppInfo.getContext().getString(R.string.net_err));
            return;
        }
        if (result == null) {
            return;
        }
        // 系统版本
        String verCode = android.os.Build.VERSION.RELEASE;
        DisplayMetrics dm = AppInfo.getContext().getResources().getDisplayMetrics();
        String screenMetrics = dm.widthPixels + "" + "*" + dm.heightPixels;

        HashMap<String, String> param = new HashMap<>();
        // The report type comes from callInfo here, while the other two upload methods fix it to
        // "1".
        param.put("type", callInfo);
        param.put("uname", SpUtils.getValueFrom(AppInfo.getContext(), "UserPhoneNum", ""));
        param.put("clientVersion", "659");
        param.put("resolvingPower", screenMetrics);
        param.put("systemVersion", verCode);
        param.put("networkType", result.getNetType());
        param.put("serIp", result.getServerIp());
        param.put("title", result.getTitle());
        param.put("resid", result.getResid());
        param.put("productCode", result.getProductCode());
        param.put("productName", result.getProductName());
        param.put("delayToServer", result.getServerDelay());
        param.put("pingToServer", result.getServerPing());
        // Only pingToTest is null-guarded; the other getters' values are passed as they come.
        param.put("pingToTest", result.getTargetServerPing() != null ? result.getTargetServerPing() : "");
        param.put("packetLossToServer", result.getServerPacketLoss());
        param.put("routeToServer", result.getTraceRoute());
        param.put("pingToGateway", result.getGateWayPing());
        param.put("packetLossToGateway", result.getGateWayPacketLoss());

        // Same order as the other uploads: sign every field first, then add the encrypted
        // signature as "auth".
        String auth = SignatureUtils.signParams(param);
        param.put("auth", CryptoUtil.encrypt(auth));
        uploadCall = ApiFactory.getLogApi().uploadSamplingNetWork(param);
        uploadCall.enqueue(new Callback<UploadSamplingNetworkInfo>() {
            @Override
            public void onResponse(Call<UploadSamplingNetworkInfo> call, Response<UploadSamplingNetworkInfo> response) {

            }

            @Override
            public void onFailure(Call<UploadSamplingNetworkInfo> call, Throwable t) {
            }
        });
    }


    /**
     * 处理连接过程中出现的异常信息
     *
     * @param nvExceptionCode 异常码
     */
    public static void handleConnectError(int nvExceptionCode, String productCode, boolean isConnected) {
        Bundle bundle = new Bundle();
        // The bundle gets IpAddress only when the cached IP is non-empty; the service is started
        // with the bundle either way.
        String serviceIpAddress = AppCache.getCacheString("key_sampling_service_ip");
        if (serviceIpAddress != null && !TextUtils.isEmpty(serviceIpAddress)) {
            bundle.putString("IpAddress", serviceIpAddress);
        }

        // The cache key is "key_connect_cid" followed by the product code, or the bare prefix when
        // the product code is empty.
        String cid = AppCache.getCacheString("key_connect_cid" + (TextUtils.isEmpty(productCode) ? "" : productCode));

        Map<String, Object> map = new HashMap<>();
        map.put("errorCode", nvExceptionCode + "");
        map.put("product_code", TextUtils.isEmpty(productCode) ? "" : productCode);
        map.put("serverIp", TextUtils.isEmpty(serviceIpAddress)? "" : serviceIpAddress);
        // SPController is initialised on demand so the idc lookup below can read from it.
        if (!SPController.getInstance().isInit()) {
            SPController.getInstance().init(AppInfo.getContext());
        }
        // The idc value is read only for a non-empty product code; otherwise it is "".
        map.put("idc", TextUtils.isEmpty(productCode) ? "" : SPController.getInstance().getString("key_idc_id_" + productCode, ""));
        GSLog.info("----productCode----> "+productCode);
        GSLog.info("----KEY_IDC_ID_----> "+SPController.getInstance().getString("key_idc_id_" + productCode, ""));
        // The analytics event is sent for every call, including code 0, while the failure upload
        // below happens only for nonzero codes.
        DLAnalysisAgent.getInstance().AnalysysTrack(AppInfo.getContext(), "connecting_error", map);
        if (nvExceptionCode != 0) {
            // serviceIpAddress may be null here when nothing is cached.
            new NetworkSamplingReporter().uploadConnectFailure(serviceIpAddress, "" + nvExceptionCode, isConnected);
        }

        // While a test-server query is pending, later errors log and return, so they start no
        // extra sampling service.
        if (isTesting) {
            // 正在测试
            GSLog.info("---------> isTesting "+cid+" nvExceptionCode = "+nvExceptionCode);
            return;
        } else {
            GSLog.info("---------> "+cid+" nvExceptionCode = "+nvExceptionCode);
            // && binds tighter than ||, so this means a non-empty cid together with code 102 or
            // 703.
            if (!TextUtils.isEmpty(cid) && nvExceptionCode == 102 || !TextUtils.isEmpty(cid) && nvExceptionCode == 703) {
                isTesting = true;
                GSLog.info("---------> 00 "+cid+" nvExceptionCode = "+nvExceptionCode);
                if(connectTester == null) {
                    connectTester = new ConnectApi();
                }
                // The callback clears isTesting and starts the service whether or not the query
                // succeeded; testServerIp is added only when the response carries a non-empty ping
                // IP.
                connectTester.queryTestServer(cid, (isSuccess, response, e) -> {
                    isTesting = false;
                    if (isSuccess) {
                        if (response != null && response.isSuccess() && response.getData() != null && !TextUtils.isEmpty(response.getData().getPing_ip())) {
                            bundle.putString("testServerIp", response.getData().getPing_ip());
                        }
                    }
                    DLNetWorkSamplingService.start(AppInfo.getContext(), bundle);
                });
            } else {
                // Every other case starts the service at once, with at most IpAddress in the
                // bundle.
                DLNetWorkSamplingService.start(AppInfo.getContext(), bundle);
            }
        }
    }
}
