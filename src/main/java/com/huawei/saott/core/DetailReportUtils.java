/*
 * Buffers detail events in memory and posts them as one JSON batch once a configured interval has
 * passed. init sets the identity, credentials, endpoint and interval. addItem appends each event
 * and, when the interval has elapsed since the last flush, hands a snapshot to upload and clears
 * the buffer through resetBuffer. upload adds device and network fields, falls back to a built-in
 * endpoint when needed, sends the batch through HttpManager and only logs the outcome.
 */
package com.huawei.saott.core;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.huawei.saott.model.DataItems;
import com.huawei.saott.speedtest.SpeedTestManager;

import java.util.ArrayList;

public class DetailReportUtils {
    private static final DetailReportUtils INSTANCE = new DetailReportUtils();
    private Context context;
    private String requestUrl;
    private int reportIntervalSeconds;
    private String appId;
    private int serviceId;
    private ArrayList<DataItems> pendingItems = new ArrayList<>();
    /**
     * Zero only before the first init. init and resetBuffer set it to the current time, so a
     * non-zero value also marks that init has already run.
     */
    private long lastFlushTime = 0;
    private static final String TAG = "DetailReportUtils";
    private boolean enabled = false;
    private String appKey;
    private String appSecret;
    private static final String REPORT_URL = "https://203.0.113.10:5006/eturbo/snac/v2/reportExperienceXdr";
    private DetailReportUtils() {
    }

    public static DetailReportUtils getInstance() {
        return INSTANCE;
    }

    /**
     * Besides clearing the buffer and restarting the interval, this zeroes the shared request
     * counter in AccelerationSdkImpl, so every flush also resets that count.
     */
    private void resetBuffer() {
        pendingItems.clear();
        lastFlushTime = System.currentTimeMillis();
        com.huawei.saott.AccelerationSdkImpl.requestCount = 0;
    }

    public void init(Context ctx, String aid, int sid, String appKey, String appSecret, String reportUrl, int reportIntervalSeconds, boolean enabled) {
        // Only the first call takes effect, because lastFlushTime never returns to zero
        // afterwards.
        if (lastFlushTime != 0)
            return;
        this.context = ctx;
        this.appId = aid;
        this.serviceId = sid;
        this.appKey = appKey;
        this.appSecret = appSecret;
        this.requestUrl = reportUrl;
        this.reportIntervalSeconds = reportIntervalSeconds;
        this.enabled = enabled;
        lastFlushTime = System.currentTimeMillis();
    }

    public void addItem(int phase, long timeStamp, String result, String domainPhase, String ip) {
        // While reporting is disabled, events are dropped rather than buffered.
        if (!enabled) return;
        DataItems item = new DataItems(phase, timeStamp, result, domainPhase, ip);
        pendingItems.add(item);

        // 检查距上次上报是否已超过上报间隔
        if (System.currentTimeMillis() - lastFlushTime > reportIntervalSeconds * 1000) {
            // A flush is only triggered from inside addItem, and the triggering event is included.
            // With an interval of 60 the threshold is 60000 ms, and the check is strict, so
            // exactly 60000 ms elapsed does not flush. The copy is taken before resetBuffer clears
            // the list, so upload gets these events while new ones go into the emptied buffer.
            ArrayList<DataItems> items = (ArrayList<DataItems>) this.pendingItems.clone();
            resetBuffer();
            upload(items);
        }
    }

    private void upload(ArrayList<DataItems> itemsList) {
        LogUtils2.debug(TAG, "itemsList" + itemsList);
        JSONObject params = new JSONObject();
        // Device id, private IP and carrier are added only when init supplied a context.
        if (context != null) {
            params.put("devId", SpeedTestManager.getAndroidId(context));
            params.put("privateIp", NetworkInfo2.getPrivateIp(context));
            params.put("apn", NetworkInfo2.getCarrierId(context));
        }
        params.put("appId", appId);
        params.put("serviceId", serviceId);
        params.put("apmDetail", JSON.toJSON(itemsList)); // 直接序列化数组
        String param = params.toJSONString();
        LogUtils2.debug(TAG,"reportDetailDatas param: "+param +"requestUrl: " +requestUrl);
        // An empty or non-https endpoint is replaced by the built-in one, and the replacement
        // stays in requestUrl for later uploads.
        if (TextUtils.isEmpty(requestUrl)||!requestUrl.startsWith("https")) {
            this.requestUrl = REPORT_URL;
        }
        // The response is only logged, and a failed batch is not requeued, since the buffer was
        // already cleared.
        HttpManager
                .getInstance()
                .post(appKey, appSecret,"",requestUrl, new ResponseCallback() {
                    @Override
                    protected void onSuccess(String result) {
                        LogUtils2.debug(TAG, "success up detail：" + result);
                    }

                    @Override
                    protected void onFailure(String msg) {
                        LogUtils2.debug(TAG,"fail up detail:" + msg);
                    }

                }, param);
    }
}
