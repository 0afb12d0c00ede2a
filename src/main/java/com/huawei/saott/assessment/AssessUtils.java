/*
 * Runs a network evaluation in two phases. startEvaluation fetches a task through AssessApi and
 * stores its team type, sample period, sample count and task id. It then picks a probe server via
 * ServerSelector and reports the team type and probe IP to an EvalCallback. startPeriodicUpload
 * then starts a pool thread that every two seconds records ping latency to the probe IP and a
 * traffic rate into a shared list. Meanwhile a main-looper Handler runs uploadResult every
 * samplePeriod seconds to drain and upload that list. startEvaluation must come first for task
 * values to apply; after sampleTimes uploads, sampling stops and the SDK team type becomes C.
 */
package com.huawei.saott.assessment;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.huawei.saott.AccelerationSdkImpl;
import com.huawei.saott.core.LogUtils2;
import com.huawei.saott.core.NetworkInfo2;
import com.huawei.saott.core.ServerSelector;
import com.huawei.saott.core.ThreadPoolManager;
import com.huawei.saott.model.AssessBean;
import com.huawei.saott.model.AssessConfig;
import com.huawei.saott.speedtest.PingStats;
import com.huawei.saott.speedtest.SpeedTestManager;
import com.huawei.saott.speedtest.TrafficRateReader;

import java.util.ArrayList;

public class AssessUtils {

    private static final String TAG = "AssessUtils";
    /**
     * Shared between the sampling thread and uploadResult on the main thread; the add and the
     * copy-and-clear both lock on the list itself.
     */
    private ArrayList<AssessBean> records = new ArrayList<>();
    /**
     * Static and volatile so the sampling loop sees the write made by stopSampling; it also keeps
     * startSampling from launching a second loop.
     */
    private static volatile boolean running;
    private Context context;
    private String teamType = "A";
    /**
     * Defaults used until a task arrives: one upload every 60 seconds, three uploads in total.
     */
    private int samplePeriod = 60;
    private int sampleTimes = 3;
    private String evalTaskId = "466F6AE87680465A8D16B56AE1CC42BF";

    /**
     * Uploads done in the current run; startPeriodicUpload resets it and uploadResult compares it
     * with sampleTimes.
     */
    private int executeCount = 0;

    private String serverUrl;
    private String accessToken;
    private String appId;

    /**
     * Target of every ping; resolveServerIp replaces it with the selected server when that passes
     * isProbeAddress, otherwise it sets this default again.
     */
    private String probeIp = "203.0.113.10";//探测ip

    private Runnable uploadRunnable = new Runnable() {
        @Override
        public void run() {
            LogUtils2.debug(TAG, "executeRunnable: " + System.currentTimeMillis());
            uploadResult();
        }
    };

    /**
     * Bound to the main looper, so uploadRunnable and therefore uploadResult run on the main
     * thread.
     */
    private static Handler handler = new Handler(Looper.getMainLooper());

    private void stopSampling() {
        running = false;
    }

    /**
     * Each loop pass stores one AssessBean: timestamp, ping result parsed as int, and the first
     * rate value parsed as float, then sleeps 2 s. With a 60 s period that is roughly 30 samples
     * per upload. A ping or rate string that is not a number throws NumberFormatException out of
     * the loop.
     */
    private void startSampling() {
        if (running) {
            return;
        }
        running = true;
        ThreadPoolManager.submit(new Runnable() {
            @Override
            public void run() {
                while (running) {
                    //获取流量信息
                    TrafficRateReader speedReader = new TrafficRateReader();
                    String[] arr = speedReader.readRates();
                    //获取时延信息
                    String cmd = "/system/bin/ping -c 1 -w 2 " + probeIp;
                    String ms = PingStats.runPing(cmd);
                    //record
                    long currTime = System.currentTimeMillis();
                    synchronized (records) {
                        records.add(
                                new AssessBean(currTime, Integer.parseInt(ms), Float.parseFloat(arr[0])));
                    }
                    try {
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * The executeCount guard makes a firing that arrives after the last upload do nothing.
     */
    private void uploadResult() {
        if (executeCount < sampleTimes) {
            //获取数据打包
            ArrayList<AssessBean> temp;
            synchronized (records) {
                // Copying and clearing under the lock lets the sampler keep adding while the copy
                // is uploaded, and each upload carries only the samples taken since the previous
                // one.
                temp = (ArrayList<AssessBean>) records.clone();
                records.clear();
            }
            String hwId = SpeedTestManager.getDeviceId(context);
            String ip = NetworkInfo2.getPrivateIp(context);
            String apn = NetworkInfo2.getApn(context);

            //延时触发下一次
            executeCount++;
            LogUtils2.debug(TAG, "uploadResult executeTimes: " + executeCount);
            if (executeCount < sampleTimes) {
                int delayMills = samplePeriod * 1000;//转毫秒
                handler.postDelayed(uploadRunnable, delayMills);
            }
            if (executeCount == sampleTimes) {
                LogUtils2.debug(TAG, "uploadResult stop executeTimes: " + executeCount);
                // Drops any firing still pending so no extra run follows the final one.
                handler.removeCallbacks(uploadRunnable);//清除其他回调
                stopSampling();
                // Samples added after the copy are thrown away because no further upload will run.
                records.clear();
                //回落到C阵营
                AccelerationSdkImpl.getInstance().setTeamType("C");
            }

            //调用上报接口
            AssessApi.getInstance()
                    .uploadAssessData(serverUrl, accessToken, appId, hwId, ip, apn, evalTaskId,
                            "11",
                            teamType, temp);
        }
    }

    /**
     * Enum singleton: the JVM creates INSTANCE once, and with it the single AssessUtils.
     */
    public static AssessUtils getInstance() {
        return Singleton.INSTANCE.getUtils();
    }

    private enum Singleton {
        INSTANCE;

        private AssessUtils utils = new AssessUtils();

        private AssessUtils getUtils() {
            return utils;
        }
    }

    private AssessUtils() {
    }

    /**
     * Stores context, server URL, token and app id for resolveServerIp and the later uploads. In
     * the task callback, samplePeriod and sampleTimes arrive as strings and go through
     * Integer.parseInt. For example, "30" and "5" give five uploads 30 s apart.
     */
    public void startEvaluation(final Context context, final String serverUrl, final String token, final String appId,
            final EvalCallback callback) {
        //1.调用query接口，获取任务
        this.context = context;
        this.serverUrl = serverUrl;
        this.accessToken = token;
        this.appId = appId;
        final String apn = NetworkInfo2.getApn(context);
        String ip = NetworkInfo2.getPrivateIp(context);
        String hwId = SpeedTestManager.getDeviceId(context);
        AssessApi.getInstance().getEvalTask(serverUrl, token, appId, hwId, ip, apn,
                new AssessCallback() {
                    @Override
                    public void onResult(AssessConfig config) {
                        AssessConfig.EvalTaskConfig evalTaskConfig = config.evalTaskConfig;
                        teamType = config.teamType;
                        samplePeriod = Integer.parseInt(evalTaskConfig.samplePeriod);
                        sampleTimes = Integer.parseInt(evalTaskConfig.sampleTimes);
                        evalTaskId = evalTaskConfig.evalTaskId;
                        resolveServerIp(teamType, callback);
                    }
                });
    }

    /**
     * The server returned by ServerSelector is appended to the shell ping command, so it is
     * checked by isProbeAddress first. A rejected or empty answer falls back to the default
     * address before the callback fires.
     */
    private void resolveServerIp(final String teamType, final EvalCallback callback) {
        ServerSelector.fetchDelayServers(context, serverUrl, accessToken,
                new ServerSelector.ServerCallback() {
                    @Override
                    public void onServer(String server) {
                        //解析完返回
                        if (!isProbeAddress(server)) {
                            probeIp = "203.0.113.10";
                        } else {
                            probeIp = server;
                        }
                        callback.onResult(teamType, probeIp);
                    }
                });
    }

    private static boolean isProbeAddress(String host) {
        if (TextUtils.isEmpty(host) || host.charAt(0) == '-') {
            return false;
        }
        for (int i = 0; i < host.length(); i++) {
            char c = host.charAt(i);
            boolean allowed = (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
                    || c == '.' || c == ':' || c == '-';
            if (!allowed) {
                return false;
            }
        }
        return true;
    }

    /**
     * The first upload comes one full samplePeriod after sampling starts. A repeated call resets
     * executeCount, but startSampling leaves an already running sampler in place.
     */
    public void startPeriodicUpload(Context context, String serverUrl, String accessToken, String appId) {
        //2.开启周期上报动作
        this.context = context;
        this.serverUrl = serverUrl;
        this.accessToken = accessToken;
        this.appId = appId;
        executeCount = 0;//计数
        startSampling();//开启采样
        //上报任务
        int delayMills = samplePeriod * 1000;//转毫秒
        handler.postDelayed(uploadRunnable, delayMills);
    }
}
