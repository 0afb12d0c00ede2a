/*
 * Runs the acceleration request chain, plus standalone bandwidth and delay tests, behind one
 * process-wide instance. startAcceleration first loads the remote AccConfig and keeps it in a
 * field. Depending on the carrier id, it may then fetch a token before resolving the media
 * components' domains into flow properties. The config's flags decide whether a bandwidth sample
 * is taken and which sampler runs, and that result, or none, is built into a JSON body posted to
 * the QoS apply endpoint. Each stage hands on from inside the previous stage's callback, so the
 * steps run strictly in that order, and several stages report failure to the caller's onFail with
 * their own code.
 */
package com.huawei.saott.joint;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.huawei.saott.AccelerationCallBack;
import com.huawei.saott.cdn.CdnDownloadUtils;
import com.huawei.saott.cdn.CdnSpeedCallback;
import com.huawei.saott.cdn.CdnUploadUtils;
import com.huawei.saott.common.AccConfig;
import com.huawei.saott.common.AccConfigLoader;
import com.huawei.saott.common.AccConstants;
import com.huawei.saott.core.DetailReportUtils;
import com.huawei.saott.core.DomainParseCallback;
import com.huawei.saott.core.DomainParser;
import com.huawei.saott.core.HttpManager;
import com.huawei.saott.core.IpUtils;
import com.huawei.saott.core.LogUtils2;
import com.huawei.saott.core.NetworkInfo2;
import com.huawei.saott.core.PermissionUtil;
import com.huawei.saott.core.PingMonitor;
import com.huawei.saott.core.PrefsUtil;
import com.huawei.saott.core.ResponseCallback;
import com.huawei.saott.core.SpeedResultCallback;
import com.huawei.saott.core.TokenManager;
import com.huawei.saott.core.XdrUpload;
import com.huawei.saott.joint.callback.DelayCallBack;
import com.huawei.saott.joint.callback.ReportXDRCallBack;
import com.huawei.saott.joint.callback.ServerCallBack;
import com.huawei.saott.model.FlowProperty;
import com.huawei.saott.model.MediaComponent;
import com.huawei.saott.speedtest.BandwidthSampler;
import com.huawei.saott.speedtest.BandwidthTester;
import com.huawei.saott.speedtest.DelayProber;
import com.huawei.saott.speedtest.SpeedTestManager;
import com.huawei.saott.speedtest.TestSpeedCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements AccelerationService; the private constructor means getInstance is the only way to
 * obtain it.
 */
public class AccelerationManager implements AccelerationService {
    /**
     * Set by requestToken from the first media component's type and the config's Partner_ID, then
     * appended as the appid parameter of the token request; being static, it keeps the last value
     * between runs.
     */
    private static String dianxinToken = "";
    /**
     * Config from the latest onConfigReceived; selectFlowControl reads it without a null check, so
     * the chain after fetchAccConfig relies on it having been set there first.
     */
    private AccConfig accConfig;
    /**
     * Incremented once per sendAccelerationRequest call, before the POST is made, so it counts
     * attempts rather than successful starts.
     */
    public static int requestCount = 0;
    private static final String placeholderC = "";
    private static final String placeholderD = "";
    private static final String placeholderB = "";
    /**
     * Sent as Province in every request body; nothing in this class changes it from 999999.
     */
    private int provinceCode = 999999;
    /**
     * Returned by getLastAccelerationRequest; requestToken's success handler first stores a
     * summary string, which sendAccelerationRequest then replaces with the full JSON body if the
     * chain gets that far.
     */
    private String lastAccelerationRequest = "";
    private AccelerationManager() {

    }

    /**
     * Holder idiom: the JVM initialises this nested class, and so creates the single instance, on
     * the first getInstance call, and class initialisation runs only once even with concurrent
     * callers.
     */
    private static class JointHolder {
        private static final AccelerationManager instance = new AccelerationManager();

    }

    public static AccelerationManager getInstance() {
        return JointHolder.instance;
    }


    /**
     * Parameters are renamed on the way in: tuid becomes partnerAppId, needBandTest chooses which
     * of two config flags decides on a bandwidth test, and extTag is sent as SignProvince.
     * mediaComponentList must hold at least one element, because its first entry's type is read
     * straight away.
     */
    @Override
    public void startAcceleration(Context context, String appId, String appKey,String tuid, boolean needBandTest,
                                  String userId, String extTag, ArrayList<MediaComponent> mediaComponentList, AccelerationCallBack callBack) {
        fetchAccConfig(context, appId, appKey,tuid,needBandTest,userId,extTag,mediaComponentList, callBack);

    }

    @Override
    public void reportXDR(Context context, String appId, String appKey,String interval,ReportXDRCallBack callBack) {

    }

    @Override
    public void upTestResult(Context context, String appId, String appKey, String orderId) {
        // Sets up the detail report for orderId with fixed arguments before the ping monitor
        // starts, so the report exists by the time monitoring begins.
        DetailReportUtils.getInstance().init(context,orderId,3001,appId,appKey,"",300,true);

        PingMonitor.getInstance().startPingMonitor(2,context, appId, appKey, true);

    }

    @Override
    public void testDownBandwidth(Context context, String appId, String appKey, int downThreadNum, TestSpeedCallBack callBack) {
        // A successful result string passes straight through; any failure reaches the caller as
        // the string "-1", so callers must treat that value as an error marker and not as a speed.
        CdnDownloadUtils.getInstance().testDownloadSpeed(context, appId, appKey, "", downThreadNum, new CdnSpeedCallback() {
            @Override
            public void onSuccess(String TriSpeed) {
                callBack.onResult(TriSpeed);

            }

            @Override
            public void onFailure(String error) {
                callBack.onResult("-1");
            }

        });
    }

    @Override
    public void testUpBandwidth(Context context, String appId, String appKey, int upThreadNum, TestSpeedCallBack callBack) {
        // On success the upload result string is forwarded to the caller unchanged.
        CdnUploadUtils.getInstance().testUploadSpeed(context, appId, appKey,"", upThreadNum,new CdnSpeedCallback() {
            @Override
            public void onSuccess(String TriSpeed) {
                callBack.onResult(TriSpeed);

            }

            @Override
            public void onFailure(String error) {

            }
        });

    }

    /**
     * Runs testNum probes against whichever server ServerSelector picks; testSingleDelaySpeed is
     * this same path with a single probe.
     */
    @Override
    public void testDelaySpeed(Context context, String appId, String appKey,int testNum, DelayCallBack callBack) {
        measureDelayViaServer(context, appId, appKey,testNum,callBack);

    }

    @Override
    public void testSingleDelaySpeed(Context context, String appId, String appKey, DelayCallBack callBack) {
        measureDelayViaServer(context, appId, appKey, 1, callBack);

    }

    private void measureDelayViaServer(Context context, String appId, String appKey,int testNum, DelayCallBack callBack) {
        // sdkType 3 makes ServerSelector add that field to its request. Probing starts inside the
        // callback; if requestBestServer returns early on a null context, an empty appId or
        // appKey, or a null callback, no probe runs and callBack never hears back.
        ServerSelector.getInstance().requestBestServer(context, appId, appKey, 3, new ServerCallBack() {
            @Override
            public void onResult(String domain, int port) {
                pingRepeatedly(domain, port, testNum, callBack);
            }
        });
    }

    public String getLastAccelerationRequest() {
        return lastAccelerationRequest;
    }

    /**
     * Probes one after another and reports each RTT string as it arrives, pausing one second after
     * every probe, so testNum probes block the calling thread for at least testNum seconds. A
     * testNum of zero or less reports nothing.
     */
    private void pingRepeatedly(String domain, int port, int testNum, DelayCallBack callBack) {
        for (int i = 0; i < testNum; i++) {
            String rtt = DelayProber.probe(domain, port, "");
            callBack.onResult(rtt);
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {

            }

        }
    }

    private void fetchAccConfig(final Context context, final String appId, final String appKey, final String partnerAppId,
                                final boolean accelerationConfig, final String userId, final String signProvince,
                                final ArrayList<MediaComponent> mediaComponentList, final AccelerationCallBack callBack){
        // The config is fetched for partnerAppId and the first media component's type. Everything
        // after this depends on accConfig, so the chain continues only inside onConfigReceived.
        AccConfigLoader.getInstance().fetchConfig(context, partnerAppId, mediaComponentList.get(0).getType(), appId, appKey, new AccConfigLoader.ConfigCallback() {
            @Override
            protected void onConfigReceived(AccConfig config) {

                LogUtils2.debug("", "accelerationConfig : " + JSON.toJSONString(config));
                accConfig = config;
                // These assignments set values shared by every later XdrUpload and HttpManager
                // request, not just this chain.
                XdrUpload.defaultUrl = accConfig.expReportUrl;
                HttpManager.getInstance().setConnectTimeout(accConfig.socketTimeoutTime);
                // When the carrier id equals "ctnet" a token is requested first; otherwise domain
                // parsing starts directly with an empty token and errCode 0, which
                // buildRequestBody later sends as TECODE "0000".
                if(TextUtils.equals(NetworkInfo2.getCarrierId(context),"ctnet")){
                    requestToken(context, appId, appKey, AccConstants.BASE_URL1, partnerAppId, accelerationConfig, userId, signProvince, mediaComponentList, callBack,accConfig.Partner_ID);
                }else {
                    parseDomains(context, appId, appKey, AccConstants.BASE_URL1, partnerAppId,
                            "", 0, accelerationConfig, userId, signProvince, mediaComponentList, callBack);
                }

            }
        });
    }

    private void requestToken(final Context context, final String appId, final String appKey, final String baseUrl, final String partnerAppId,
                              final boolean accByNetworkStatus, final String userId, final String signProvince,
                              final ArrayList<MediaComponent> mediaComponentList, final AccelerationCallBack callBack, String Partner_ID){

        // Media types 3001 and 3002, or an empty Partner_ID, leave dianxinToken empty; any other
        // type uses Partner_ID. For example, type 3003 with Partner_ID "p1" sends "p1" as the
        // appid parameter.
        if(mediaComponentList.get(0).getType() == 3001||mediaComponentList.get(0).getType() == 3002){
            dianxinToken = "";
        }else {
            if(TextUtils.isEmpty(Partner_ID)){
                dianxinToken = "";
            }else {
                dianxinToken = Partner_ID;
            }

        }

        String url = "" +dianxinToken;

        LogUtils2.debug("", "dianxin token url = " + url);
        // On a non-empty token, parsing continues with that token and the service's errCode, which
        // ends up as TECODE in the body. On failure, the service's code and message go straight to
        // the caller.
        TokenManager.getInstance().fetchToken("http://203.0.113.10/qos-api/getToken?appid=" + dianxinToken, new TokenManager.TokenCallback() {
            @Override
            protected void onSuccess(int errCode, final String token) {
                lastAccelerationRequest = (partnerAppId + "   user=" + appId + "   token=" + appKey);
                if (!TextUtils.isEmpty(token)) {
                    parseDomains(context, appId, appKey, baseUrl, partnerAppId,
                            token, errCode, accByNetworkStatus, userId, signProvince,
                            mediaComponentList, callBack);
                }
            }

            @Override
            protected void onFailure(int errCode, String msg) {
                callBack.onFail(errCode, msg);
            }
        });
    }

    /**
     * Resolves the media components' domains into FlowProperty entries; failure ends the chain
     * with code 11005, and success moves on to selectFlowControl with the parsed list.
     */
    private void parseDomains(final Context context, final String appId, final String appKey, final String baseUrl, final String partnerAppId,
                              final String token, final int errCode, final boolean accByNetworkStatus, final String userId, final String signProvince,
                              ArrayList<MediaComponent> mediaComponentList, final AccelerationCallBack callBack) {
        DomainParser.parseDomains(mediaComponentList, new DomainParseCallback() {
            @Override
            public void onFailure() {
                LogUtils2.debug("", "sdk domain parse ip failed");
                callBack.onFail(11005, "sdk domain parse ip failed");

            }

            @Override
            public void onSuccess(ArrayList<FlowProperty> flowProperties) {
                LogUtils2.debug("", "parserDomain success");
                selectFlowControl(flowProperties, accByNetworkStatus, context, mediaComponentList, partnerAppId, appId, appKey, baseUrl, token, errCode, userId, signProvince, callBack);

            }
        });
    }

    /**
     * needBandTest does not start a test by itself; it only picks which config flag decides. For
     * example, needBandTest true with accByNetworkStatusTrueSetCtrl false sends the request
     * without any bandwidth data.
     */
    private void selectFlowControl(final ArrayList<FlowProperty> flowProperties, final boolean accByNetworkStatus, final Context context, final ArrayList<MediaComponent> mediaComponentList, final String partnerAppId,
                                   final String appId, final String appKey, final String baseUrl, final String token, final int errCode, final String userId, final String signProvince,
                                   final AccelerationCallBack callBack) {

        boolean acc0rNot;
        if (accByNetworkStatus) {
            acc0rNot = accConfig.accByNetworkStatusTrueSetCtrl;
        } else {
            acc0rNot = accConfig.accByNetworkStatusFalseSetCtrl;
        }
        startBandTest(flowProperties, acc0rNot, context, mediaComponentList, partnerAppId, appId, appKey, baseUrl, token, errCode, userId, signProvince, callBack);
    }

    /**
     * bandwidthAPMMethod picks the sampler: 1 uses startSampling and 2 uses startDelayedSampling.
     * Any other value uses BandwidthTester against a fixed test file when write-external-storage
     * permission is granted, and falls back to startSampling when it is not. All four routes pass
     * the same arguments to onSpeedResult.
     */
    private void startBandTest(final ArrayList<FlowProperty> flowProperties, final boolean accelerationMode, final Context context, final ArrayList<MediaComponent> mediaComponentList, final String partnerAppId,
                               final String appId, final String appKey, final String baseUrl, final String token, final int errCode, final String userId, final String signProvince,
                               final AccelerationCallBack callBack) {

        LogUtils2.debug("", "start bandTest accConfig.accelMode:" + accConfig.accelMode + " accConfig.bandwidthAPMMethod :" + accConfig.bandwidthAPMMethod);
        if (accelerationMode) {
            if (accConfig.bandwidthAPMMethod == 1) {
                LogUtils2.debug("", "start short time bandTest ");
                BandwidthSampler.startSampling(accConfig.bandwidthConfig.sampleTime, accConfig.bandwidthConfig.samplePeriod, new SpeedResultCallback() {
                    @Override
                    public void onResult(Float[] getDownTri) {
                        LogUtils2.debug("", "short time bandTest over ");
                        onSpeedResult(getDownTri, context, mediaComponentList, partnerAppId, appId, appKey, baseUrl, token, errCode, userId, signProvince, callBack, flowProperties);
                    }
                });
            } else if (accConfig.bandwidthAPMMethod == 2) {
                BandwidthSampler.startDelayedSampling(accConfig.bandwidthConfig.sampleTime, accConfig.bandwidthConfig.samplePeriod, new SpeedResultCallback() {
                    @Override
                    public void onResult(Float[] idm) {
                        onSpeedResult(idm, context, mediaComponentList, partnerAppId, appId, appKey, baseUrl, token, errCode, userId, signProvince, callBack, flowProperties);
                    }
                });
            } else if (PermissionUtil.hasPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                BandwidthTester mBandwidthTester = new BandwidthTester();
                mBandwidthTester.measureBandwidth(context, appId, appKey, accConfig.bandwidthConfig.sampleTime, accConfig.bandwidthConfig.samplePeriod, "https://203.0.113.20/BD_TEST_100M", new SpeedResultCallback() {
                    @Override
                    public void onResult(Float[] idm) {
                        onSpeedResult(idm, context, mediaComponentList, partnerAppId, appId, appKey, baseUrl, token, errCode, userId, signProvince, callBack, flowProperties);
                    }
                });
            } else {
                BandwidthSampler.startSampling(accConfig.bandwidthConfig.sampleTime, accConfig.bandwidthConfig.samplePeriod, new SpeedResultCallback() {
                    @Override
                    public void onResult(Float[] idm) {
                        onSpeedResult(idm, context, mediaComponentList, partnerAppId, appId, appKey, baseUrl, token, errCode, userId, signProvince, callBack, flowProperties);
                    }
                });
            }

        } else {
            // With the mode off, idm is null, so buildRequestBody leaves out the three speed
            // fields.
            sendAccelerationRequest(context, appId, appKey, baseUrl, partnerAppId, token, errCode, mediaComponentList, callBack, null, flowProperties,false,userId,signProvince);
        }
    }

    /**
     * Only in accelMode 2 can the measured maximum stop the chain: if idm[0] exceeds
     * sampleGateway, the caller gets 11006 and no request is sent. For example, with a gateway of
     * 50, a maximum of 80 ends with 11006, while 40 goes on to the request. Other modes always
     * send.
     */
    private void onSpeedResult(Float[] idm, final Context context, final ArrayList<MediaComponent> mediaComponentList, final String partnerAppId,
                               final String appId, final String appKey, final String baseUrl, final String token, final int errCode, final String userId, final String signProvince,
                               final AccelerationCallBack callBack, final ArrayList<FlowProperty> flowProperties) {
        if (accConfig != null && accConfig.accelMode == 2) {
            if (idm[0] > accConfig.bandwidthConfig.sampleGateway) {
                LogUtils2.debug("", "accelerationSDKResponse : " + AccConstants.ACCELERATION_SDK_NOT_START);
                callBack.onFail(11006, AccConstants.ACCELERATION_SDK_NOT_START);
                return;
            }
        }
        sendAccelerationRequest(context, appId, appKey, baseUrl, partnerAppId, token, errCode, mediaComponentList, callBack, idm, flowProperties,true,userId,signProvince);
    }

    private void sendAccelerationRequest(final Context context, final String appId, final String appKey, final String baseUrl, final String partnerAppId,
                                         final String token, int errCode, ArrayList<MediaComponent> mediaComponentList, final AccelerationCallBack callBack,
                                         Float[] idm, ArrayList<FlowProperty> flowProperties, boolean isUseBandTest,String userId, String signProvince) {
        // The body is built, recorded and counted before the POST, so lastAccelerationRequest and
        // requestCount reflect the attempt even if the transport then fails with 11003.
        final String requestBody = buildRequestBody(context, errCode, partnerAppId, mediaComponentList, idm, flowProperties,userId,signProvince);
        LogUtils2.debug("", "accelerationRequest : " + requestBody);
        lastAccelerationRequest = requestBody;
        requestCount++;
        HttpManager.getInstance().post(appId, appKey, token,
                baseUrl + "/eturbo/snac/v1/applyQoSResourceRequest", new ResponseCallback() {
                    @Override
                    protected void onFailure(String errorMsg) {
                        LogUtils2.debug("", "acc request failed: " + errorMsg);
                        callBack.onFail(11003, errorMsg);
                    }

                    @Override
                    protected void onSuccess(String httpResult) {
                        try {
                            LogUtils2.debug("", httpResult);
                            JSONObject jsonObject = JSON.parseObject(httpResult);
                            String code = jsonObject.getString("Code");
                            // Codes "00000", "10005" and "0" all count as success and hand
                            // InstanceID to the caller as the second argument. Any other code is
                            // parsed as an int and becomes the failure code, with Description as
                            // the message; for example, Code "20001" gives onFail(20001,
                            // Description).
                            if (code.equals("00000") || code.equals("10005") || code.equals("0")) {
                                String tranID = jsonObject.getString("InstanceID");
                                callBack.onSuccess(0, tranID);
                                LogUtils2.debug("", "acc start successful ! ");

                                long now = System.currentTimeMillis();//sdk最后加速接口成功的时间
                                PrefsUtil.putLong(context, "sdk_config",
                                        "lastAccelerationTimestamp", now);
                            } else {
                                LogUtils2.debug("", "acc start failed errcode: " + code + " msg:" + jsonObject.getString("Description"));
                                callBack.onFail(Integer.parseInt(code), jsonObject.getString("Description"));
                            }
                        } catch (JSONException | NumberFormatException | NullPointerException e) {
                            callBack.onFail(11004, "acc parse failed:" + e.getMessage());
                        }
                    }
                }, requestBody);
    }
    /**
     * Assembles the JSON for the apply request. With a null flowProperties, the media components
     * are serialised as given; otherwise they are replaced by the single component that
     * buildFlowProperties builds, and the raw flow list is also sent as IP_Domains.
     */
    private String buildRequestBody(Context context, int errCode, String partnerAppId,
                                    ArrayList<MediaComponent> mediaComponentList, Float[] idm,
                                    ArrayList<FlowProperty> flowProperties, String userId, String signProvince) {
        JSONObject jsonObject = new JSONObject();
        JSONObject ueId = new JSONObject();
        ueId.put("PrivateIPv4", NetworkInfo2.getPrivateIp(context));
        ueId.put("", NetworkInfo2.getCarrierId(context));
        ueId.put("", userId);
        jsonObject.put("UEID", ueId);
        jsonObject.put("PartnerAPPID", partnerAppId);
        if (flowProperties == null) {
            jsonObject.put("MediaComponents", mediaComponentList);
        } else {
            JSONArray jsonArray = buildFlowProperties(mediaComponentList, flowProperties);
            jsonObject.put("MediaComponents", jsonArray);
        }
        // channelId is taken from the first media component only, and the key is left out when it
        // is null.
        String channelId = mediaComponentList.get(0).getChannelId();
        if (channelId != null) {
            jsonObject.put("channelId", channelId);
        }
        jsonObject.put("NetworkType", NetworkInfo2.getNetworkType(context));
        jsonObject.put("OSType", "Android");
        jsonObject.put("Province", provinceCode);
        jsonObject.put("Version", "2.0");
        jsonObject.put("SourceId", 0);
        jsonObject.put("SDK_VERSION", "130");
        jsonObject.put("DevId", SpeedTestManager.getAndroidId(context));
        jsonObject.put("SignProvince", signProvince);
        jsonObject.put("", "3");
        // An errCode of 0 is sent as "0000"; any other code is sent as its decimal text followed
        // by placeholderC.
        if (errCode == 0) {
            jsonObject.put("TECODE", "0000");
        } else {
            jsonObject.put("TECODE", errCode + placeholderC);
        }
        // idm is read as maximum, minimum and average in that order, so every sampler result must
        // carry at least three entries.
        if (idm != null) {
            jsonObject.put("MAX_DL_SPEED", idm[0]);
            jsonObject.put("MIN_DL_SPEED", idm[1]);
            jsonObject.put("AVG_DL_SPEED", idm[2]);
        }
        if (flowProperties != null) {
            jsonObject.put("IP_Domains", JSON.toJSON(flowProperties));
        }
        return jsonObject.toJSONString();
    }

    /**
     * Returns an array holding exactly one media component, typed from the first list entry, whose
     * FlowProperties come from the parsed flows. Under domainExtractsPolicy 2 with
     * singleAccMaxIpForbidPolicy 1, a flow whose destination is not an IP expands into one entry
     * per resolved IP and the list is capped. Otherwise each flow gives exactly one entry.
     */
    private JSONArray buildFlowProperties(List<MediaComponent> mediaComponentList, ArrayList<FlowProperty> flowProperties) {
        JSONArray mcJson = new JSONArray();
        JSONObject mediaComponent = new JSONObject();
        mediaComponent.put("Type", mediaComponentList.get(0).getType());
        JSONArray fpArray = new JSONArray();
        if (accConfig != null && accConfig.domainExtractsPolicy == 2 && accConfig.singleAccMaxIpForbidPolicy ==1) {
            for (FlowProperty flowProperty : flowProperties) {
                // Size is checked before each add, so up to six entries are kept; for example, a
                // single domain with ten resolved IPs adds six entries and then the loops stop.
                if (fpArray.size() > 5) {
                    break;
                }
                // Entries expanded from a domain carry a fixed Protocol value and no
                // DestinationPort, unlike entries built from a literal IP below.
                if (!IpUtils.isIpAddress(flowProperty.getDestinationIPAddress())) {
                    for (String ip : flowProperty.getIps()) {
                        if (fpArray.size() > 5) {
                            break;
                        }
                        JSONObject fpObject = new JSONObject();
                        fpObject.put("Direction", flowProperty.getDirection());
                        fpObject.put("DestinationIPAddress", ip);
                        fpObject.put("Protocol", "");
                        fpArray.add(fpObject);
                    }
                    continue;
                }
                if (fpArray.size() > 5) {
                    break;
                }
                JSONObject fpObject = new JSONObject();
                fpObject.put("Direction", flowProperty.getDirection());
                fpObject.put("DestinationIPAddress", flowProperty.getDestinationIPAddress());
                fpObject.put("Protocol", flowProperty.getProtocol());
                // A port of 0 is treated as unset, and the key is omitted.
                if (flowProperty.getDestinationPort() != 0) {
                    fpObject.put("DestinationPort", flowProperty.getDestinationPort());
                }
                fpArray.add(fpObject);
            }

        } else {
            for (FlowProperty flowProperty : flowProperties) {
                JSONObject fpObject = new JSONObject();
                fpObject.put("Direction", flowProperty.getDirection());
                if (IpUtils.isIpAddress(flowProperty.getDestinationIPAddress())) {
                    fpObject.put("DestinationIPAddress", flowProperty.getDestinationIPAddress());
                } else {
                    // Precondition: a flow whose destination is not an IP must have at least one
                    // resolved IP, since only the first one is used here.
                    fpObject.put("DestinationIPAddress", flowProperty.getIps()[0]);
                }
                fpObject.put("Protocol", flowProperty.getProtocol());
                if (flowProperty.getDestinationPort() != 0) {
                    fpObject.put("DestinationPort", flowProperty.getDestinationPort());
                }
                fpArray.add(fpObject);
            }
        }
        mediaComponent.put("FlowProperties", fpArray);
        mcJson.add(mediaComponent);
        return mcJson;
    }



}
