/*
 * Runs the sampling as a chain of callbacks that fill one shared SamplingResult: server ping, then
 * the test-server ping if an address was given, then the trace route, then the gateway ping, and
 * last the upload in finish. The running flag allows one chain at a time; starts arriving while it
 * runs are dropped, not queued. finish clears running and stops the service, and onDestroy stops
 * whatever task SamplingNetworkUtil still has going.
 */
package com.lornelia.cloud.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

import com.fennevia.util.NetworkUtil;
import com.lornelia.cloud.bean.UploadSamplingNetworkInfo;
import com.lornelia.cloud.core.Action2;
import com.lornelia.cloud.util.sample.SamplingNetworkUtil;
import com.netease.LDNetDiagnoService.TraceRouteTask;

/**
 * Samples the network after a stream connection failed: pings the server that was used
 * ("IpAddress") and, when the server gave one, the test server ("testServerIp"), traces the route
 * to the server and pings its first hop (the gateway), then uploads the result to the statistics
 * interface and stops. The starters hand no game, product or port, so those fields go as "".
 */
public class DLNetWorkSamplingService extends Service {

    public static final String KEY_IP_ADDRESS = "IpAddress";
    public static final String KEY_TEST_SERVER_IP = "testServerIp";
    /**
     * The same count is used for every ping: server, test server and gateway.
     */
    private static final String PING_COUNT = "10";
    /** type of the upload: sampled by the client after a connection error */
    private static final String UPLOAD_TYPE = "2";

    private SamplingNetworkUtil samplingNetworkUtil;
    /**
     * Set when a chain begins and cleared only in finish.
     */
    private boolean running;

    public static void start(Context context, Bundle bundle) {
        Intent intent = new Intent(context, DLNetWorkSamplingService.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startService(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A start arriving while a chain runs is dropped, so its addresses are never sampled.
        if (running || intent == null) {
            return START_NOT_STICKY;
        }
        final String serverIp = intent.getStringExtra(KEY_IP_ADDRESS);
        final String testServerIp = intent.getStringExtra(KEY_TEST_SERVER_IP);
        // With no server address nothing is sampled; stopSelf(startId) stops the service only if
        // no later start has arrived.
        if (TextUtils.isEmpty(serverIp)) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        running = true;
        samplingNetworkUtil = new SamplingNetworkUtil();
        final UploadSamplingNetworkInfo.SamplingResult result = new UploadSamplingNetworkInfo.SamplingResult();
        result.setServerIp(serverIp);
        result.setNetType(String.valueOf(NetworkUtil.getNetworkType(this)));
        result.setTitle("");
        result.setResid("");
        result.setProductCode("");
        result.setProductName("");
        // Set to empty strings because nothing in this service measures them.
        result.setServerDelay("");
        samplingNetworkUtil.getPingInfo(serverIp, PING_COUNT, new Action2<String, String>() {
            @Override
            public void call(String delay, String packetLoss) {
                result.setServerPing(delay);
                result.setServerPacketLoss(packetLoss);
                if (TextUtils.isEmpty(testServerIp)) {
                    traceRoute(serverIp, result);
                    return;
                }
                samplingNetworkUtil.getPingInfo(testServerIp, PING_COUNT, new Action2<String, String>() {
                    @Override
                    public void call(String testDelay, String testPacketLoss) {
                        // Only the test server's delay is stored; its packet loss is not part of
                        // the result.
                        result.setTargetServerPing(testDelay);
                        traceRoute(serverIp, result);
                    }
                });
            }
        });
        return START_NOT_STICKY;
    }

    /** The route's log; its first hop ("1\t<ip>") is the gateway, which is pinged in turn. */
    private void traceRoute(String serverIp, final UploadSamplingNetworkInfo.SamplingResult result) {
        samplingNetworkUtil.getTraceRouteInfo(serverIp, new TraceRouteTask.TraceRouteCallBack() {
            @Override
            public void onTraceRouteUpdated(String log) {
            }

            @Override
            public void onTraceRouteFinished(final String log) {
                // Posted to the main thread, so the gateway ping and finish start from there
                // rather than from the trace callback.
                new Handler(Looper.getMainLooper()).post(() -> {
                    result.setTraceRoute(log);
                    // Takes the log's first line and splits it on tabs; for a first line of "1", a
                    // tab and an address, hop[1] is that address.
                    String[] hop = log.split("\n", 2)[0].split("\t");
                    // A first line with no second field, or a hop that answered only "*", leaves
                    // no gateway to ping, so the gateway fields are empty and the upload goes
                    // ahead.
                    if (hop.length < 2 || hop[1].startsWith("*")) {
                        result.setGateWayPing("");
                        result.setGateWayPacketLoss("");
                        finish(result);
                        return;
                    }
                    samplingNetworkUtil.getPingInfo(hop[1], PING_COUNT, (delay, packetLoss) -> {
                        result.setGateWayPing(delay);
                        result.setGateWayPacketLoss(packetLoss);
                        finish(result);
                    });
                });
            }
        });
    }

    private void finish(UploadSamplingNetworkInfo.SamplingResult result) {
        samplingNetworkUtil.uploadNetworkLog(result, UPLOAD_TYPE);
        running = false;
        // stopSelf() without an id stops the service whatever starts came later; onDestroy then
        // runs.
        stopSelf();
    }

    @Override
    public void onDestroy() {
        if (samplingNetworkUtil != null) {
            // Null when no chain ever began, since samplingNetworkUtil is created only when one
            // starts.
            samplingNetworkUtil.stopTask();
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
