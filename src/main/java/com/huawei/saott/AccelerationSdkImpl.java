/*
 * Drives one network-acceleration session through a chain of asynchronous callbacks, backed by a
 * lazily created singleton. The first start runs an evaluation that sets the team type and server
 * address, and later starts reuse them. Each start then loads a config, fetches a token on the
 * "ctnet" APN, resolves domains, optionally measures bandwidth, and posts a signed fastjson
 * request body. Success returns an instance ID that stop and update use later. Failures reach the
 * caller's callback and are also sent back to the apply endpoint as rate-limited error reports.
 * The mutable fields here are shared by every step of the chain, so each step relies on the one
 * before it.
 */
package com.huawei.saott;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.huawei.saott.assessment.AssessUtils;
import com.huawei.saott.assessment.EvalCallback;
import com.huawei.saott.common.AccConfig;
import com.huawei.saott.common.AccConfigLoader;
import com.huawei.saott.common.AccConstants;
import com.huawei.saott.core.DetailReportUtils;
import com.huawei.saott.core.DomainParseCallback;
import com.huawei.saott.core.DomainParser;
import com.huawei.saott.core.ErrorCodeReportLimiter;
import com.huawei.saott.core.HttpManager;
import com.huawei.saott.core.IpUtils;
import com.huawei.saott.core.LogUtils2;
import com.huawei.saott.core.NetworkInfo2;
import com.huawei.saott.core.PermissionUtil;
import com.huawei.saott.core.PingMonitor;
import com.huawei.saott.core.PrefsUtil;
import com.huawei.saott.core.ResponseCallback;
import com.huawei.saott.core.SignUtils;
import com.huawei.saott.core.SpeedResultCallback;
import com.huawei.saott.core.ThreadPoolManager;
import com.huawei.saott.core.TokenManager;
import com.huawei.saott.core.XdrUpload;
import com.huawei.saott.model.FlowProperty;
import com.huawei.saott.model.MediaComponent;
import com.huawei.saott.speedtest.BandwidthSampler;
import com.huawei.saott.speedtest.BandwidthTester;
import com.huawei.saott.speedtest.SpeedTestManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Acceleration SDK implementation
 */
public class AccelerationSdkImpl implements BaseSDKInterface {
    /**
     * Static counter, incremented just before each apply request is posted and logged as the value
     * of detail item 2. It counts requests from every path for the life of the process.
     */
    public static int requestCount = 0;
    private static final String TAG = "AccelerationSDKImp";

    /**
     * sendStopRequest appends the instance ID straight after the trailing "=", so the release URL
     * is the base URL, this path and the raw ID.
     */
    private static final String RELEASE_QOS_PATH = "/eturbo/snac/v1/releaseQoSResourceRequest?InstanceID=";
    private static final String APPLY_QOS_PATH = "/eturbo/snac/v1/applyQoSResourceRequest";
    private static final String QUERY_TRANSACTION_PATH = "/eturbo/snac/v1/queryTransactionList";
    /**
     * Assigned only in the config callback of fetchConfigAndStart. runBandwidthByNetwork,
     * runBandwidthTest and reportErrorCode read it without a null check, so they must run after a
     * config has arrived.
     */
    private AccConfig accConfig;
    /**
     * Sent as "Province" in the apply and stop bodies; no method in this class changes it.
     */
    private int province = 999999;

    /*保存最近一次请求*/
    private String lastRequest = "";
    /**
     * Defaults to "C" until the evaluation callback or setTeamType replaces it. Any other value
     * makes starts attach the evaluated server as an extra flow. After a successful apply, "A"
     * always starts the periodic upload, and "B" starts it only on a "successfulkeep" description.
     * "B" also adds the evaluation fields to the apply body.
     */
    private String teamType = "C";
    /**
     * Filled by the evaluation callback and read by attachDestination; it stays null until the
     * first evaluation reports back.
     */
    private String serverAddress;
    /**
     * Zero selects the evaluation path in startAcceleration. The count rises on every start and is
     * sent as "evalAccTimes" for team "B".
     */
    private static int startCount = 0;
    /**
     * requestToken appends the chosen app ID directly after "appid=".
     */
    private static final String TOKEN_PATH = "/qos-api/getToken?appid=";
    /**
     * Static and overwritten on every requestToken call, so it holds whichever app ID was chosen
     * last.
     */
    private static String appId = "bcmTest";

    /**
     * Double-checked locking. The second null check inside the lock stops two threads that both
     * saw null from creating two instances, and the volatile field at the end of the field list
     * makes the constructed object visible to other threads.
     */
    public static AccelerationSdkImpl getInstance() {
        if (instance == null) {
            synchronized (AccelerationSdkImpl.class) {
                if (instance == null) {
                    instance = new AccelerationSdkImpl();
                }
            }
        }
        return instance;
    }

    /**
     * Private, so the only way to get an instance is getInstance.
     */
    private AccelerationSdkImpl() {
    }

    private static volatile AccelerationSdkImpl instance;

    /**
     * 在第一个MediaComponent的FlowProperties末尾追加评估返回的服务端IP
     */
    private void attachDestination(ArrayList<MediaComponent> mediaComponents) {
        // Requires a non-empty list. It changes the caller's first MediaComponent in place, so the
        // extra flow also shows up in later requests built from the same list.
        ArrayList<FlowProperty> flowProperties = mediaComponents.get(0).getFlowProperties();
        // A match needs both the same destination address and the protocol "IP". An entry with the
        // same address but a different protocol does not stop the append.
        for (FlowProperty existing : flowProperties) {
            if (TextUtils.equals(existing.getDestinationIPAddress(), serverAddress)
                    && TextUtils.equals(existing.getProtocol(), "IP")) {
                return;
            }
        }
        // 增加一个FlowProperty
        FlowProperty appendFlowProperty = new FlowProperty();
        appendFlowProperty.setDestinationIPAddress(serverAddress);
        appendFlowProperty.setProtocol("IP");
        flowProperties.add(appendFlowProperty);
    }

    /**
     * 获取最近一次保存的请求
     */
    public String getLastRequest() {
        // The query, apply and stop paths overwrite this with their JSON body, and the token path
        // overwrites it with a plain text summary, so it reflects whichever path ran last.
        return lastRequest;
    }

    @Override
    public void startAcceleration(final Context context, final String account, final String token, final String Partner_ID,
                                  final boolean trueSetCtrl, final ArrayList<MediaComponent> mediaComponents,
                                  final AccelerationCallBack callBack) {
        LogUtils2.debug(TAG, "Start to accelerate ..........");
        // startCount is raised before the evaluation call. A second start that arrives while the
        // evaluation is still pending takes the else branch with teamType still "C".
        if (startCount == 0) {
            startCount++;
            AssessUtils.getInstance().startEvaluation(context, account, token, Partner_ID, new EvalCallback() {
                @Override
                public void onResult(String team, String server) {
                    LogUtils2.debug(TAG, "team = " + team + "server = " + server);
                    // Both values are stored before attachDestination runs, because that method
                    // reads serverAddress from the field and not from a parameter.
                    teamType = team;
                    serverAddress = server;
                    // Any team other than "C" gets the evaluated server appended to the caller's
                    // first MediaComponent. Calling start again with the same list does not add
                    // another entry.
                    if (!TextUtils.equals(teamType, "C")) {
                        attachDestination(mediaComponents);
                    }
                    // A zero error code here means no earlier stop failed; buildAccelerationJson
                    // turns it into ModCode "00000".
                    fetchConfigAndStart(context, account, token, Partner_ID, trueSetCtrl, 0, mediaComponents, callBack);
                }
            });
        } else {
            // Later starts reuse the team type stored by the first evaluation, and the evaluation
            // is not run again.
            if (!TextUtils.equals(teamType, "C")) {
                attachDestination(mediaComponents);
            }
            startCount++;
            fetchConfigAndStart(context, account, token, Partner_ID, trueSetCtrl, 0, mediaComponents, callBack);
        }
    }

    @Override
    public void queryAccelerationStatus(Context context, String account, String token, String Partner_ID,
            String serviceId, final AccelerationCallBack callBack) {
        // The body is built and saved as lastRequest before posting, so getLastRequest shows it
        // even if the request fails.
        String queryTransaction = buildStatusQueryJson(context, Partner_ID, serviceId);
        LogUtils2.debug(TAG, "queryAccelerationRequest request : " + queryTransaction);
        lastRequest = queryTransaction;
        String url = AccConstants.BASE_URL + QUERY_TRANSACTION_PATH;
        // Detail item 7 is logged with "1" when the query begins and again with "0" and a result
        // code when it ends. Apply, stop and bandwidth steps follow the same begin/end pattern.
        DetailReportUtils.getInstance().addItem(7, System.currentTimeMillis(),
                "1", null, null);
        // The query sends an empty request token, unlike the apply path, which forwards the
        // carrier token.
        HttpManager.getInstance().post(account, token, "", url, new ResponseCallback() {
            @Override
            protected void onFailure(String e) {
                LogUtils2.debug(TAG, "query acc status Request fail: " + e);
                DetailReportUtils.getInstance().addItem(7, System.currentTimeMillis(),
                        "0", "11011", null);
                // Any transport failure is reported as 11011 with the underlying message passed
                // through unchanged.
                callBack.onFail(11011, e);
            }

            @Override
            protected void onSuccess(String retMsg) {
                // 获得到加速包的状态
                LogUtils2.debug(TAG, retMsg);
                try {
                    JSONObject resultObj = JSON.parseObject(retMsg);
                    String errCode = resultObj.getString("Code");
                    // Only "00000" counts as success for a query, while apply and stop each accept
                    // three codes.
                    if (errCode.equals("00000")) {
                        // 加速查询成功
                        String result = resultObj.getString("result");
                        DetailReportUtils.getInstance().addItem(7,
                                System.currentTimeMillis(), "0",
                                errCode + "", null);
                        // The raw "result" string is handed to the caller unparsed, with code 0.
                        callBack.onSuccess(0, result);
                        LogUtils2.debug(TAG, "query acc status successful ! ");
                    } else {
                        String errMsg = resultObj.getString("Description");
                        DetailReportUtils.getInstance().addItem(7,
                                System.currentTimeMillis(), "0",
                                errCode + "", null);
                        // The server code becomes the callback code, so "10003" arrives as
                        // onFail(10003, Description). A non-numeric code throws
                        // NumberFormatException, which the catch turns into 11004.
                        callBack.onFail(Integer.parseInt(errCode), errMsg);
                        LogUtils2.debug(TAG, "query acc status failed errcode: " + errCode + " msg:" + errMsg);
                    }
                } catch (JSONException | NumberFormatException e) {
                    DetailReportUtils.getInstance().addItem(7,
                            System.currentTimeMillis(), "0",
                            "11004", null);
                    // Malformed JSON and non-numeric codes both end here as 11004, with the
                    // exception text appended.
                    callBack.onFail(11004, "acc query parse failed:" + e.getMessage());
                }
            }
        }, queryTransaction);
    }

    @Override
    public void stopAcceleration(Context context, String instanceId, String account, String token, String Partner_ID,
                                 AccelerationCallBack callBack) {
        // Stop always targets AccConstants.BASE_URL. Callers needing another host must call
        // sendStopRequest directly.
        sendStopRequest(context, instanceId, account, token, AccConstants.BASE_URL, Partner_ID, callBack);
    }

    /**
     * Replaces the evaluated team. That changes whether attachDestination runs, whether periodic
     * upload starts, and whether the apply body carries the evaluation fields.
     */
    public void setTeamType(String teamType) {
        this.teamType = teamType;
    }


    @Override
    public void updateAcceleration(final Context context, final String account, final String token, final String partnerId, final String instanceId,
                                   final boolean trueSetCtrl, final ArrayList<MediaComponent> mediaComponents,
                                   final AccelerationCallBack callBack) {
        LogUtils2.debug(TAG, "start to updateAcceleration");
        // Detail item 6 records the update start together with the instance being replaced.
        DetailReportUtils.getInstance().addItem(6, System.currentTimeMillis(),
                instanceId, null, null);
        final long newTimestamp = System.currentTimeMillis();
        // The timestamp is written only after a successful apply. The default of 0 makes the gap
        // huge on a first update, which forces the stop-then-start branch.
        final long lastTimestamp = PrefsUtil.getLong(context, "sdk_config", "lastAccelerationTimestamp", 0);
        long diffSecondTime = (newTimestamp - lastTimestamp) / 1000;
        // A clock set back could make the gap negative; clamping to 0 treats it as an immediate
        // update.
        if (diffSecondTime < 0) {
            diffSecondTime = 0;
        }
        final long capturedDiff = diffSecondTime; // 捕获当前值供内部类使用
        LogUtils2.debug(TAG, "diffSecondTime:" + capturedDiff);
        // On the "3gnet" APN within 60 seconds of the last successful apply, the new acceleration
        // starts at once and the old instance is stopped later in the background, instead of
        // stopping first.
        if (NetworkInfo2.getApn(context).equals("3gnet") && capturedDiff <= 60) {
            startAcceleration(context, account, token, partnerId, trueSetCtrl, mediaComponents, callBack);
            ThreadPoolManager.submit(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The wait ends 3 seconds after the 60-second mark. For a 20-second gap
                        // that is 3000 + (60000 - 20000) = 43000 ms; for a 60-second gap it is
                        // 3000 ms.
                        long sleepTime = 3000 + (60000 - capturedDiff * 1000);
                        if (sleepTime <= 0) {
                            sleepTime = 1000;
                        }
                        Thread.sleep(sleepTime);
                        LogUtils2.debug(TAG, "sleepTime:" + sleepTime);
                        // instanceId is the old instance captured from the parameters. The stop
                        // result is only logged and never reaches the caller's callBack.
                        stopAcceleration(context, instanceId, account, token, partnerId, new AccelerationCallBack() {
                            @Override
                            public void onFail(int resultCode, String stopFailMsg) {
                                LogUtils2.debug(TAG, "A minute later 3gnet stop is failed");
                            }

                            @Override
                            public void onSuccess(int resultCode, String result) {
                                LogUtils2.debug(TAG, "A minute later 3gnet stop is success");
                            }
                        });
                    } catch (InterruptedException e) {
                        // If the thread is interrupted during the sleep, the delayed stop is
                        // skipped entirely.
                        e.printStackTrace();
                    }
                }
            });
        } else {
            // Otherwise the old instance is stopped first and a new start follows on both
            // outcomes. A stop failure code is carried forward as ModCode; for example, 11003
            // becomes "11003" in the apply body.
            stopAcceleration(context, instanceId, account, token, partnerId, new AccelerationCallBack() {
                @Override
                public void onSuccess(int resultCode, String result) {
                    LogUtils2.debug(TAG, "stopUpdateAcceleration stop acc is success");
                    fetchConfigAndStart(context, account, token, partnerId, trueSetCtrl, 0, mediaComponents, callBack);
                }

                @Override
                public void onFail(int resultCode, String stopFailMsg) {
                    LogUtils2.debug(TAG, "stopUpdateAcceleration stop acc is failed resultCode:" + resultCode);
                    fetchConfigAndStart(context, account, token, partnerId, trueSetCtrl, resultCode, mediaComponents, callBack);
                }
            });
        }
    }

    private void fetchConfigAndStart(Context context, String account, String token, String Partner_ID,
            boolean trueSetCtrl, int errorCode, ArrayList<MediaComponent> mediaComponents, AccelerationCallBack callBack) {
        // The config is chosen by partner ID and the type of the first MediaComponent, so the list
        // must not be empty.
        AccConfigLoader.getInstance().fetchConfig(context, Partner_ID, mediaComponents.get(0).getType(),
                account, token, new AccConfigLoader.ConfigCallback() {
                    @Override
                    protected void onConfigReceived(AccConfig accConfig) {
                        LogUtils2.debug(TAG, "accelerationConfig : " + JSON.toJSONString(accConfig));
                        // Stored before any later step runs, because the bandwidth choice, flow
                        // building and error reporting all read the field rather than this
                        // parameter.
                        AccelerationSdkImpl.this.accConfig = accConfig;
                        // These process-wide settings are reapplied on every received config, so
                        // the most recent config wins for timeouts, report URLs and error-code
                        // limits.
                        XdrUpload.defaultUrl = AccelerationSdkImpl.this.accConfig.expReportUrl;
                        HttpManager.getInstance().setConnectTimeout(AccelerationSdkImpl.this.accConfig.socketTimeoutTime);
                        ErrorCodeReportLimiter.init(AccelerationSdkImpl.this.accConfig.upErrorCodeConfig);
                        DetailReportUtils.getInstance().init(context, Partner_ID, (mediaComponents.get(0).getType()), account, token, accConfig.ampDetailConfig.apmReportUrl, accConfig.ampDetailConfig.apmUpDuration, accConfig.ampDetailConfig.isApmDetailed);
                        PingMonitor.getInstance().startPingMonitor(accConfig.ampDetailConfig.bandwidthDelayDuration, context, account, token, accConfig.ampDetailConfig.isApmDetailed);
                        // Only the "ctnet" APN goes through the token fetch. Other networks
                        // continue with an empty request token and a token error of 0.
                        String netType = NetworkInfo2.getApn(context);
                        if (TextUtils.equals(netType, "ctnet")) {
                            // The config's own Partner_ID is passed as the carrier app ID, which
                            // requestToken uses unless it is empty.
                            requestToken(context, account, token, AccConstants.BASE_URL, Partner_ID, trueSetCtrl, errorCode, mediaComponents, callBack, accConfig.Partner_ID);
                        } else {
                            parseDomainAndAccelerate(context, account, token, AccConstants.BASE_URL, Partner_ID, "", 0, trueSetCtrl, errorCode, mediaComponents, callBack);
                        }
                    }
                });
    }

    private void parseDomainAndAccelerate(final Context context, final String account, final String token, final String baseUrl,
                                          final String partnerId, final String reqToken, final int tokenError, final boolean trueSetCtrl,
                                          final int modCode, final ArrayList<MediaComponent> mediaComponents, final AccelerationCallBack callBack) {
        // The resolved flow properties from the parser, not the caller's raw list, feed the
        // bandwidth step and the request body.
        DomainParser.parseDomains(mediaComponents, new DomainParseCallback() {
            @Override
            public void onFailure() {
                LogUtils2.debug(TAG, "sdk domain parse ip failed");
                // The caller is told first, then the failure is reported with null speeds and
                // flows, so buildAccelerationJson serializes the raw MediaComponents.
                callBack.onFail(11005,
                        "sdk domain parse ip failed");
                reportErrorCode(context, account, token, baseUrl, partnerId, reqToken, tokenError,
                        modCode, mediaComponents, null, null,
                        11005, "sdk domain parse ip failed");
            }

            @Override
            public void onSuccess(final ArrayList<FlowProperty> flowProperties) {
                LogUtils2.debug(TAG, "parserDomain success");
                runBandwidthByNetwork(flowProperties, trueSetCtrl, context, mediaComponents,
                        partnerId, account, token, baseUrl,
                        reqToken, tokenError, modCode, callBack);
            }
        });
    }

    private void requestToken(final Context context, final String account, final String token, String baseUrl, final String partnerId,
                              final boolean trueSetCtrl, final int modCode, final ArrayList<MediaComponent> mediaComponents,
                              final AccelerationCallBack callBack, String carrierAppId) {
        // Types 3001 and 3002 take a fixed app ID. Every other type uses the carrier app ID from
        // config, or a default when that is null or empty.
        if (mediaComponents.get(0).getType() == 3001 || mediaComponents.get(0).getType() == 3002) {
            appId = "hwtimedely";
        } else {
            if (TextUtils.isEmpty(carrierAppId)) {
                appId = "hwbroadband1";
            } else {
                appId = carrierAppId;
            }
        }
        // The token host is fixed here and does not come from AccConstants.BASE_URL.
        String url = "http://203.0.113.10" + TOKEN_PATH + appId;
        LogUtils2.debug(TAG, "dianxin token url = " + url);
        TokenManager.getInstance().fetchToken(url, new TokenManager.TokenCallback() {
            @Override
            protected void onSuccess(final int tokenError, final String reqToken) {
                // This summary replaces the previous JSON in lastRequest once a token response
                // arrives.
                lastRequest = "appid=" + partnerId + "   user=" + account + "   token=" + token;
                // Only a non-empty token continues to domain parsing; with an empty token this
                // callback does nothing further.
                if (!TextUtils.isEmpty(reqToken)) {
                    parseDomainAndAccelerate(context, account, token, baseUrl, partnerId, reqToken, tokenError, trueSetCtrl, modCode, mediaComponents, callBack);
                }
            }

            @Override
            protected void onFailure(int tokenError, String errorMsg) {
                // The token error code goes straight to the caller, and the error report is sent
                // with an empty request token.
                callBack.onFail(tokenError, errorMsg);
                reportErrorCode(context, account, token, baseUrl, partnerId, "", 0,
                        modCode, mediaComponents, null, null, tokenError, errorMsg);
            }
        });
    }

    private void runBandwidthByNetwork(final ArrayList<FlowProperty> flowProperties, final boolean trueSetCtrl,
                                       final Context context, final ArrayList<MediaComponent> mediaComponents,
                                       final String partnerId, final String account, final String token, final String baseUrl,
                                       final String reqToken, final int tokenError, final int modCode, final AccelerationCallBack callBack) {
        boolean runBandwidth;
        // trueSetCtrl picks which of the two config flags decides whether bandwidth is measured
        // before the apply request.
        if (trueSetCtrl) {
            runBandwidth = accConfig.accByNetworkStatusTrueSetCtrl;
        } else {
            runBandwidth = accConfig.accByNetworkStatusFalseSetCtrl;
        }
        runBandwidthTest(flowProperties, runBandwidth, context, mediaComponents,
                partnerId, account, token, baseUrl, reqToken, tokenError, modCode, callBack);
    }

    private void runBandwidthTest(final ArrayList<FlowProperty> flowProperties, boolean isAcc, final Context context,
                                  final ArrayList<MediaComponent> mediaComponents, final String partnerId,
                                  final String account, final String token, final String baseUrl,
                                  final String reqToken, final int tokenError, final int modCode,
                                  final AccelerationCallBack callBack) {
        LogUtils2.debug(TAG, "start bandTest accConfig.accelMode:" + accConfig.accelMode + " accConfig.bandwidthAPMMethod :" + accConfig.bandwidthAPMMethod);
        // When true, bandwidth is measured first and onBandwidthResult decides whether to apply.
        // Method 1 samples at once, method 2 samples after a delay, and any other value runs a
        // download test if the storage permission is granted, otherwise it falls back to plain
        // sampling.
        if (isAcc) {
            if (accConfig.bandwidthAPMMethod == 1) {
                LogUtils2.debug(TAG, "start short time bandTest ");
                // Detail item 10 is logged with "1" at the start and "0" plus the first result
                // value at the end; the last argument tags the method used.
                DetailReportUtils.getInstance().addItem(10, System.currentTimeMillis(),
                        "1", null, "1");
                BandwidthSampler.startSampling(accConfig.bandwidthConfig.sampleTime, accConfig.bandwidthConfig.samplePeriod, new SpeedResultCallback() {
                    @Override
                    public void onResult(Float[] testResult) {
                        LogUtils2.debug(TAG, "short time bandTest over ");
                        DetailReportUtils.getInstance().addItem(10, System.currentTimeMillis(),
                                "0", testResult[0] + "", "1");
                        onBandwidthResult(testResult, context, mediaComponents, partnerId,
                                account, token, baseUrl, reqToken, tokenError, modCode, callBack, flowProperties);
                    }
                });
            } else if (accConfig.bandwidthAPMMethod == 2) {
                DetailReportUtils.getInstance().addItem(10, System.currentTimeMillis(),
                        "1", null, "2");
                BandwidthSampler.startDelayedSampling(accConfig.bandwidthConfig.sampleTime, accConfig.bandwidthConfig.samplePeriod, new SpeedResultCallback() {
                    @Override
                    public void onResult(Float[] testResult) {
                        DetailReportUtils.getInstance().addItem(10, System.currentTimeMillis(),
                                "0", testResult[0] + "", "2");
                        onBandwidthResult(testResult, context, mediaComponents, partnerId,
                                account, token, baseUrl, reqToken, tokenError, modCode, callBack, flowProperties);
                    }
                });
            } else {
                // The download test runs only when WRITE_EXTERNAL_STORAGE is granted.
                if (PermissionUtil.hasPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                    DetailReportUtils.getInstance().addItem(10, System.currentTimeMillis(),
                            "1", null, "3");
                    BandwidthTester bandwidthTester = new BandwidthTester();
                    bandwidthTester.measureBandwidth(context, account, token,
                            accConfig.bandwidthConfig.sampleTime, accConfig.bandwidthConfig.samplePeriod,
                            "https://203.0.113.20/BD_TEST_100M", new SpeedResultCallback() {
                                @Override
                                public void onResult(Float[] testResult) {
                                    DetailReportUtils.getInstance().addItem(10,
                                            System.currentTimeMillis(), "0", testResult[0] + "",
                                            "3");
                                    onBandwidthResult(testResult, context, mediaComponents, partnerId,
                                            account, token, baseUrl, reqToken, tokenError, modCode, callBack, flowProperties);
                                }
                            });
                } else {
                    // The fallback is tagged "1", the same as method 1, so reports cannot tell it
                    // apart from a configured method 1.
                    DetailReportUtils.getInstance().addItem(10, System.currentTimeMillis(),
                            "1", null, "1");
                    BandwidthSampler.startSampling(accConfig.bandwidthConfig.sampleTime, accConfig.bandwidthConfig.samplePeriod, new SpeedResultCallback() {
                        @Override
                        public void onResult(Float[] testResult) {
                            DetailReportUtils.getInstance().addItem(10,
                                    System.currentTimeMillis(), "0", testResult[0] + "",
                                    "1");
                            onBandwidthResult(testResult, context, mediaComponents, partnerId,
                                    account, token, baseUrl, reqToken, tokenError, modCode, callBack, flowProperties);
                        }
                    });
                }

            }
        } else {
            // When false, the request goes out at once with no speed values and isTestResult
            // false. Sampling then runs only to upload a speed report and does not affect the
            // request.
            sendAccelerationRequest(context, account, token, baseUrl,
                    partnerId, reqToken, tokenError, modCode, mediaComponents, callBack, null, flowProperties, false);
            DetailReportUtils.getInstance().addItem(10, System.currentTimeMillis(),
                    "1", null, "1");
            BandwidthSampler.startSampling(accConfig.bandwidthConfig.sampleTime, accConfig.bandwidthConfig.samplePeriod, new SpeedResultCallback() {
                @Override
                public void onResult(Float[] testResult) {
                    DetailReportUtils.getInstance().addItem(10, System.currentTimeMillis(),
                            "0", testResult[0] + "", "1");
                    // Indices 0, 1 and 2 are the values buildAccelerationJson sends as MAX, MIN
                    // and AVG download speed. The destination is the first flow of the first
                    // MediaComponent, which must exist.
                    String speedReport = XdrUpload.buildSpeedReport(context, testResult[0], testResult[1],
                            testResult[2], mediaComponents.get(0).getFlowProperties().get(0).getDestinationIPAddress(),
                            partnerId, reqToken);
                    XdrUpload.upload(context, account, token, speedReport);
                }
            });
        }
    }

    private void onBandwidthResult(final Float[] testResult, Context context, final ArrayList<MediaComponent> mediaComponents,
                                   final String partnerId, final String account, final String token, final String baseUrl,
                                   final String reqToken, final int tokenError, final int modCode, final AccelerationCallBack callBack,
                                   final ArrayList<FlowProperty> flowProperties) {
        // The speed report is uploaded before the gate below, so it is sent even when the apply is
        // refused.
        String speedReport = XdrUpload.buildSpeedReport(context, testResult[0], testResult[1], testResult[2],
                mediaComponents.get(0).getFlowProperties().get(0).getDestinationIPAddress(), partnerId, reqToken);
        XdrUpload.upload(context, account, token, speedReport);
        // Only accelMode 2 can refuse. With a sampleGateway of 20, a result of 35 fails with
        // 11006, while 15 or exactly 20 proceeds, since the test is strictly greater.
        if (accConfig != null && accConfig.accelMode == 2) {
            if (testResult[0] > accConfig.bandwidthConfig.sampleGateway) {
                LogUtils2.debug(TAG, "accelerationSDKResponse : " + AccConstants.NET_GOOD_MESSAGE);
                callBack.onFail(11006, AccConstants.NET_GOOD_MESSAGE);
                reportErrorCode(context, account, token, baseUrl, partnerId, reqToken, tokenError,
                        modCode, mediaComponents, testResult, flowProperties,
                        11006, "the net status is good need not to acc");
                return;
            }
        }
        // Reaching here means the measurement did not block the request, so the speeds are
        // attached and item 2 is tagged "1".
        sendAccelerationRequest(context, account, token, baseUrl,
                partnerId, reqToken, tokenError, modCode, mediaComponents, callBack, testResult, flowProperties, true);
    }

    private void sendAccelerationRequest(final Context context, final String account, final String token, final String baseUrl,
                                         final String partnerId, final String reqToken, final int tokenError, final int modCode,
                                         final ArrayList<MediaComponent> mediaComponents, final AccelerationCallBack callBack,
                                         final Float[] testResult, final ArrayList<FlowProperty> flowProperties, final boolean isTestResult) {
        // An error code of 0 and an empty message keep errorInfo out of a normal apply body.
        String accelerationRequest = buildAccelerationJson(context, tokenError, modCode,
                partnerId, mediaComponents, testResult, flowProperties, 0, "", 0);
        LogUtils2.debug(TAG, "accelerationRequest : " + accelerationRequest);
        // lastRequest and requestCount are both updated before the post, so they change even if
        // the request fails.
        lastRequest = accelerationRequest;
        requestCount++;
        DetailReportUtils.getInstance().addItem(2, System.currentTimeMillis(),
                requestCount + "", isTestResult ? "1" : "0", null);
        HttpManager.getInstance().post(account, token, reqToken, baseUrl + APPLY_QOS_PATH,
                new ResponseCallback() {
                    @Override
                    protected void onFailure(String e) {
                        LogUtils2.debug(TAG, "acc request failed: " + e);
                        DetailReportUtils.getInstance().addItem(3,
                                System.currentTimeMillis(), "11003",
                                null, null);
                        // Transport failures become 11003 for the caller and are also passed to
                        // the rate-limited error report.
                        callBack.onFail(11003, e);
                        reportErrorCode(context, account, token, baseUrl, partnerId, reqToken, tokenError,
                                modCode, mediaComponents, testResult, flowProperties,
                                11003, "acc request failed: " + e);
                    }

                    @Override
                    protected void onSuccess(String retMsg) {
                        try {
                            LogUtils2.debug(TAG, retMsg);
                            JSONObject resultObj = JSON.parseObject(retMsg);
                            String errCode = resultObj.getString("Code");
                            // Three codes count as success, and the returned InstanceID becomes
                            // the success result that stop and update need later.
                            if (errCode.equals("00000") || errCode.equals("10005")
                                    || errCode.equals("0")) {
                                String instanceId = resultObj.getString("InstanceID");
                                DetailReportUtils.getInstance().addItem(3,
                                        System.currentTimeMillis(), errCode + "", instanceId, null);
                                callBack.onSuccess(0, instanceId);
                                LogUtils2.debug(TAG, "acc start successful ! ");
                                long timestamp = System.currentTimeMillis();
                                // This timestamp is what updateAcceleration measures its 60-second
                                // window against.
                                PrefsUtil.putLong(context, "sdk_config", "lastAccelerationTimestamp", timestamp);
                                // The periodic evaluation upload starts only after a successful
                                // apply, and only for teams "A" and "B".
                                if (TextUtils.equals(teamType, "A")) {
                                    LogUtils2.debug(TAG, "assess teamType A start");
                                    AssessUtils.getInstance().startPeriodicUpload(context, account, token, partnerId);
                                } else if (TextUtils.equals(teamType, "B")) {
                                    if (TextUtils.equals(resultObj.getString("Description"), "successfulkeep")) {
                                        LogUtils2.debug(TAG, "assess teamType B start");
                                        AssessUtils.getInstance().startPeriodicUpload(context, account, token, partnerId);
                                    }
                                } else {
                                    LogUtils2.debug(TAG, "normal C");
                                }
                            } else {
                                LogUtils2.debug(TAG, "acc start failed errcode: " + errCode
                                        + " msg:" + resultObj.getString("Description"));
                                DetailReportUtils.getInstance().addItem(3,
                                        System.currentTimeMillis(), errCode + "", null, null);
                                // A business failure code goes to the caller as an int, so "10003"
                                // becomes onFail(10003, Description). Unlike transport and parse
                                // failures, it is not passed to reportErrorCode.
                                callBack.onFail(Integer.parseInt(errCode), resultObj.getString("Description"));
                            }
                        } catch (JSONException | NumberFormatException | NullPointerException e) {
                            // Malformed JSON, a missing "Code" (a NullPointerException) or a
                            // non-numeric code all become 11004, which is both returned and
                            // reported.
                            DetailReportUtils.getInstance().addItem(3,
                                    System.currentTimeMillis(), "11004", null, null);
                            callBack.onFail(11004,
                                    "acc parse failed:" + e.getMessage());
                            reportErrorCode(context, account, token, baseUrl, partnerId,
                                    reqToken, tokenError, modCode, mediaComponents, testResult, flowProperties,
                                    11004, "acc parse failed:" + e.getMessage());
                        }
                    }
                }, accelerationRequest);
    }

    private void sendErrorReport(Context context, String account, String token, String baseUrl,
                                 String partnerId, String reqToken, int tokenError, int modCode,
                                 ArrayList<MediaComponent> mediaComponents, Float[] testResult,
                                 ArrayList<FlowProperty> flowProperties,
                                 int errCode, String errMsg, int occuTimes) {
        // Builds the same body as a normal apply; a non-zero code with a non-empty message adds
        // errorInfo carrying occuTimes.
        String accelerationRequest = buildAccelerationJson(context, tokenError, modCode,
                partnerId, mediaComponents, testResult, flowProperties, errCode, errMsg, occuTimes);
        LogUtils2.debug(TAG, "accelerationExceptionRequest : " + accelerationRequest);
        // Posted to the apply path like a real request, and both callbacks ignore the response.
        HttpManager.getInstance().post(account, token, reqToken, baseUrl + APPLY_QOS_PATH, new ResponseCallback() {
            @Override
            protected void onFailure(String e) {
            }

            @Override
            protected void onSuccess(String responseMsg) {
            }
        }, accelerationRequest);
    }

    /**
     * 发送结束加速请求
     *
     * @param instanceId instanceID
     * @param account    account
     * @param token      token
     * @param baseUrl    clientServiceDomain
     * @param partnerId  partnerId
     */
    public void sendStopRequest(final Context context, String instanceId, String account, String token, String baseUrl,
                                String partnerId, final AccelerationCallBack callBack) {
        // A null or empty instance ID fails at once with 11001 and makes no network call.
        if (!TextUtils.isEmpty(instanceId)) {
            // The body has no instance ID, because the ID travels in the DELETE URL query.
            String stopRequest = buildStopJson(context, partnerId);
            LogUtils2.debug(TAG, " StopAcceleration request : " + stopRequest);
            lastRequest = stopRequest;
            DetailReportUtils.getInstance().addItem(4, System.currentTimeMillis(),
                    instanceId, null, null);
            HttpManager.getInstance().delete(account, token, baseUrl + RELEASE_QOS_PATH + instanceId, new ResponseCallback() {
                @Override
                protected void onFailure(String e) {
                    LogUtils2.debug(TAG, "stop acc Requset fail: " + e);
                    DetailReportUtils.getInstance().addItem(5, System.currentTimeMillis(),
                            "11003", null, null);
                    callBack.onFail(11003, e);
                }

                @Override
                protected void onSuccess(String retMsg) {
                    try {
                        LogUtils2.debug(TAG, retMsg);
                        JSONObject resultObj = JSON.parseObject(retMsg);
                        String errCode = resultObj.getString("Code");
                        // Besides "00000" and "0", "10020" also counts as a successful stop, and
                        // the caller receives the literal "success".
                        if (errCode.equals("00000") || errCode.equals("10020")
                                || errCode.equals("0")) {
                            DetailReportUtils.getInstance().addItem(5, System.currentTimeMillis(),
                                    errCode + "", null, null);
                            callBack.onSuccess(0, "success");
                            LogUtils2.debug(TAG, "stop acc successful !  ");
                        } else {
                            DetailReportUtils.getInstance().addItem(5, System.currentTimeMillis(),
                                    errCode + "", null, null);
                            callBack.onFail(Integer.parseInt(errCode), resultObj.getString("Description"));
                            LogUtils2.debug(TAG, "stop acc failed errcode: " + errCode
                                    + " msg:" + resultObj.getString("Description"));
                        }
                    } catch (JSONException | NumberFormatException | NullPointerException e) {
                        DetailReportUtils.getInstance().addItem(5, System.currentTimeMillis(),
                                "11004", null, null);
                        callBack.onFail(11004, "acc stop parse failed:" + e.getMessage());
                    }
                }
            }, stopRequest);
        } else {
            callBack.onFail(11001, "InstanceID is Empty");
            LogUtils2.debug(TAG, "stop acc failed for InstanceID is Empty ");
        }
    }

    /**
     * 拼接加速请求报文
     * errCode不为0且errMsg非空时附带errorInfo
     *
     * @return 加速请求json
     */
    private String buildAccelerationJson(Context context, int tokenError, int modCode, String partnerId,
                                         ArrayList<MediaComponent> mediaComponents, Float[] testResult,
                                         ArrayList<FlowProperty> flowProperties,
                                         int errCode, String errMsg, int occuTimes) {
        // Shared by the apply request and the error report; both go to the same endpoint, and only
        // errorInfo tells them apart.
        JSONObject jsonObject = new JSONObject();
        JSONObject ueIdObject = new JSONObject();
        ueIdObject.put("PrivateIPv4", NetworkInfo2.getPrivateIpv4(context));
        ueIdObject.put("APN", NetworkInfo2.getApn(context));
        jsonObject.put("UEID", ueIdObject);
        jsonObject.put("PartnerAPPID", partnerId);
        // A null flow list, as in the domain-parse and token failure reports, sends the raw
        // MediaComponents through fastjson. Otherwise buildFlowPropertiesJson rebuilds them with
        // resolved addresses.
        if (flowProperties == null) {
            jsonObject.put("MediaComponents", mediaComponents);
        } else {
            jsonObject.put("MediaComponents", buildFlowPropertiesJson(mediaComponents, flowProperties));
        }
        // channelId is taken from the first component only and is left out entirely when null.
        String channelId = mediaComponents.get(0).getChannelId();
        if (channelId != null) {
            jsonObject.put("channelId", channelId);
        }
        jsonObject.put("NetworkType", NetworkInfo2.getNetworkType(context));
        jsonObject.put("OSType", "Android");
        jsonObject.put("Province", province);
        jsonObject.put("Version", "2.0");
        jsonObject.put("SourceId", 0);
        jsonObject.put("SDK_VERSION", "130");
        jsonObject.put("DevId", SpeedTestManager.getAndroidId(context));
        // A token error of 0 is written as "0000", and ModCode 0 below as "00000"; any other value
        // is written as its decimal string.
        if (tokenError == 0) {
            jsonObject.put("TECODE", "0000");
        } else {
            jsonObject.put("TECODE", tokenError + "");
        }
        // testResult is null when the request is sent before measurement, so the three speed keys
        // are then absent.
        if (testResult != null) {
            jsonObject.put("MAX_DL_SPEED", testResult[0]);
            jsonObject.put("MIN_DL_SPEED", testResult[1]);
            jsonObject.put("AVG_DL_SPEED", testResult[2]);
        }
        // The full resolved flow list is also sent unfiltered as IP_Domains, alongside the capped
        // MediaComponents view.
        if (flowProperties != null) {
            Object ipDomainArray = JSON.toJSON(flowProperties);
            jsonObject.put("IP_Domains", ipDomainArray);
        }
        if (modCode == 0) {
            jsonObject.put("ModCode", "00000");
        } else {
            jsonObject.put("ModCode", modCode + "");
        }
        // Both conditions must hold: a non-zero code with an empty message still sends no
        // errorInfo.
        if (errCode != 0 && !TextUtils.isEmpty(errMsg)) {
            JSONObject errCodeObject = new JSONObject();
            errCodeObject.put("errorCode", errCode + "");
            errCodeObject.put("errorMsg", errMsg);
            errCodeObject.put("occuTimes", occuTimes);
            jsonObject.put("errorInfo", errCodeObject);
        }
        jsonObject.put("tappid", SignUtils.getTappId(context));
        // All three body builders sign the same input, the sign base followed by the private IPv4,
        // so the signature does not depend on the body contents.
        jsonObject.put("signature", SignUtils.sign(SignUtils.getSignBase(context)
                + NetworkInfo2.getPrivateIpv4(context)));
        // Only team "B" reports its team and the start count, which buildAccelerationJson reads
        // from the static counter at build time.
        if (TextUtils.equals(teamType, "B")) {
            jsonObject.put("evalAccTeamType", "B");
            jsonObject.put("evalAccTimes", startCount);
        }
        return jsonObject.toJSONString();
    }

    /**
     * 拼接结束加速请求报文
     *
     * @param context   context
     * @param partnerId partnerId
     * @return 结束加速请求json
     */
    private String buildStopJson(Context context, String partnerId) {
        // The stop body identifies the device and partner only; it carries no media components,
        // speeds or error data.
        JSONObject jsonObject = new JSONObject();

        JSONObject ueIdObject = new JSONObject();
        ueIdObject.put("PrivateIPv4", NetworkInfo2.getPrivateIpv4(context));
        ueIdObject.put("APN", NetworkInfo2.getApn(context));
        jsonObject.put("UEID", ueIdObject);
        jsonObject.put("PartnerAPPID", partnerId);

        jsonObject.put("Province", province);
        jsonObject.put("Version", "2.0");
        jsonObject.put("OSType", "Android");
        jsonObject.put("DevId", SpeedTestManager.getAndroidId(context));
        jsonObject.put("tappid", SignUtils.getTappId(context));
        jsonObject.put("signature", SignUtils.sign(SignUtils.getSignBase(context)
                + NetworkInfo2.getPrivateIpv4(context)));
        return jsonObject.toJSONString();
    }

    /**
     * 查询加速状态报文拼接
     *
     * @return 报文
     */
    private String buildStatusQueryJson(Context context, String Partner_ID, String serviceId) {
        // The query body carries serviceId but no Province, unlike the apply and stop bodies.
        JSONObject jsonObject = new JSONObject();
        JSONObject ueIdObject = new JSONObject();
        ueIdObject.put("PrivateIPv4", NetworkInfo2.getPrivateIpv4(context));
        ueIdObject.put("APN", NetworkInfo2.getApn(context));
        jsonObject.put("PartnerAPPID", Partner_ID);
        jsonObject.put("UEID", ueIdObject);
        jsonObject.put("serviceId", serviceId);
        jsonObject.put("OSType", "Android");
        jsonObject.put("DevId", SpeedTestManager.getAndroidId(context));
        jsonObject.put("Version", "2.0");
        jsonObject.put("tappid", SignUtils.getTappId(context));
        jsonObject.put("signature", SignUtils.sign(SignUtils.getSignBase(context)
                + NetworkInfo2.getPrivateIpv4(context)));
        return jsonObject.toJSONString();
    }

    /**
     * flowProperty报文拼接
     *
     * @param mediaComponents 原始MediaComponent列表
     * @param flowProperties  域名解析后的FlowProperty列表
     * @return flowProperty报文
     */
    private JSONArray buildFlowPropertiesJson(List<MediaComponent> mediaComponents,
                                              ArrayList<FlowProperty> flowProperties) {
        // Always returns one component whose Type is taken from the first MediaComponent, no
        // matter how many the caller passed.
        JSONArray mediaComArray = new JSONArray();
        JSONObject mediaComObject = new JSONObject();
        // mComponent的Type需从mediaComponents获取
        mediaComObject.put("Type", mediaComponents.get(0).getType());

        JSONArray flowPropertiesArray = new JSONArray();
        // With domain policy 2 and forbid policy 1, each domain expands into all of its resolved
        // IPs. The size check runs before each add, so up to six entries fit: two domains with
        // four IPs each give four plus two, and the loop then stops.
        if (accConfig != null && accConfig.domainExtractsPolicy == 2 && accConfig.singleAccMaxIpForbidPolicy == 1) {
            for (FlowProperty flowProperty : flowProperties) {
                if (flowPropertiesArray.size() > 5) {
                    break;
                }
                if (IpUtils.isIpAddress(flowProperty.getDestinationIPAddress())) {
                    if (flowPropertiesArray.size() > 5) {
                        break;
                    }
                    JSONObject flowPropertyObject = new JSONObject();
                    flowPropertyObject.put("Direction", flowProperty.getDirection());
                    flowPropertyObject.put("DestinationIPAddress", flowProperty.getDestinationIPAddress());
                    flowPropertyObject.put("Protocol", flowProperty.getProtocol());
                    // A port of 0 means none, so the key is left out instead of being sent as 0.
                    if (flowProperty.getDestinationPort() != 0) {
                        flowPropertyObject.put("DestinationPort", flowProperty.getDestinationPort());
                    }
                    flowPropertiesArray.add(flowPropertyObject);
                } else {
                    // Each resolved IP becomes its own entry with protocol "IP" and no port,
                    // whatever the domain entry's own protocol and port were.
                    for (String ip : flowProperty.getIps()) {
                        if (flowPropertiesArray.size() > 5) {
                            break;
                        }
                        JSONObject flowPropertyObject = new JSONObject();
                        flowPropertyObject.put("Direction", flowProperty.getDirection());
                        flowPropertyObject.put("DestinationIPAddress", ip);
                        flowPropertyObject.put("Protocol", "IP");
                        flowPropertiesArray.add(flowPropertyObject);
                    }
                }
            }
        } else {
            // Otherwise there is one entry per flow, and a domain is replaced by its first
            // resolved IP only, keeping its protocol and port.
            for (FlowProperty flowProperty : flowProperties) {
                JSONObject flowPropertyObject = new JSONObject();
                flowPropertyObject.put("Direction", flowProperty.getDirection());
                if (IpUtils.isIpAddress(flowProperty.getDestinationIPAddress())) {
                    flowPropertyObject.put("DestinationIPAddress", flowProperty.getDestinationIPAddress());
                } else {
                    flowPropertyObject.put("DestinationIPAddress", flowProperty.getIps()[0]);
                }
                flowPropertyObject.put("Protocol", flowProperty.getProtocol());
                if (flowProperty.getDestinationPort() != 0) {
                    flowPropertyObject.put("DestinationPort", flowProperty.getDestinationPort());
                }
                flowPropertiesArray.add(flowPropertyObject);
            }
        }
        // The rebuilt flows replace the caller's flows in the body; the caller's list is not
        // modified here.
        mediaComObject.put("FlowProperties", flowPropertiesArray);
        mediaComArray.add(mediaComObject);
        return mediaComArray;
    }


    /**
     * 上报错误码
     */
    private void reportErrorCode(Context context, String account, String token, String baseUrl,
                                 String partnerId, String reqToken, int tokenError, int modCode,
                                 ArrayList<MediaComponent> mediaComponents, Float[] testResult,
                                 ArrayList<FlowProperty> flowProperties,
                                 int errCode, String errMsg) {
        // 检查是否需要上报错误码
        boolean isConfigErrorCode = (accConfig.isErrcodeReport && !ErrorCodeReportLimiter.isConfigured(errCode));

        // When reporting is enabled and the limiter has no rule for this code, the report is sent
        // at once with occuTimes 1, bypassing any limits.
        if (isConfigErrorCode) {
            // 该错误码未配置上报策略时直接上报
            sendErrorReport(context, account, token, baseUrl, partnerId, "", 0, modCode,
                    mediaComponents, testResult, flowProperties, errCode, errMsg, 1);
            return;
        }
        // 获取错误码的上报状态
        ErrorCodeReportLimiter.ErrorCodeState entry = ErrorCodeReportLimiter.acquire(errCode);
        // A null limiter entry stops processing, so nothing is sent for that code.
        if (entry == null) {
            return;
        }

        // A reportable entry is sent once and then marked, so the following calls fall through to
        // the periodic check.
        if (accConfig.isErrcodeReport && entry.isReportable()) {
            sendErrorReport(context, account, token, baseUrl, partnerId, "", 0, modCode,
                    mediaComponents, testResult, flowProperties, errCode, errMsg, 1);
            ErrorCodeReportLimiter.markReported(errCode);
            return;
        }

        // Both the periodic check and the negative-time check below compare against this same
        // reading of the clock.
        long currentTime = System.currentTimeMillis();
        // 周期性上报处理
        if (accConfig.isErrcodeReport
                && (currentTime - entry.getLastReportTime()) >= entry.getReportPeriod() * 1000) {
            // Sent when the period has elapsed, for example a last report at 1,000,000 ms with a
            // 60 s period allows sending from 1,060,000 ms. Only this branch forwards reqToken and
            // tokenError, and it reports the accumulated count as occuTimes.
            sendErrorReport(context, account, token, baseUrl, partnerId, reqToken, tokenError, modCode,
                    mediaComponents, testResult, flowProperties, errCode, errMsg, entry.getCount());

            ErrorCodeReportLimiter.markReported(errCode);
        } else if ((currentTime - entry.getLastReportTime()) < 0) {
            // A last-report time in the future, after a clock change, is logged and nothing is
            // sent.
            LogUtils2.debug(TAG, "the timestamp is Negative number");
        } else {
            LogUtils2.debug(TAG, "No acceleration is required.");
        }
    }
}
