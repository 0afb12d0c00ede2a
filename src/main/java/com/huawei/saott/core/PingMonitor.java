/*
 * Runs a repeating ping in the background and records each result. After fetching a delay-server
 * address from ServerSelector, it starts one loop on the worker pool. Each pass reads traffic
 * rates, pings the host once, logs both through DetailReportUtils and sleeps. The static volatile
 * flag pingRunning both prevents a second loop and lets resetPing stop the current one.
 */
package com.huawei.saott.core;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.saott.speedtest.PingStats;
import com.huawei.saott.speedtest.TrafficRateReader;

public final class PingMonitor {
    private static final PingMonitor INSTANCE = new PingMonitor();
    /**
     * Shared by the callback, the loop and resetPing. The loop checks it before each pass.
     */
    private static volatile boolean pingRunning = false;
    private PingMonitor() {

    }
    /**
     * The loop sees the cleared flag only after its current sleep, so it can run up to one more
     * interval.
     */
    public static void resetPing(){
        pingRunning = false;
    }

    public static PingMonitor getInstance() {
        return INSTANCE;
    }

    public void startPingMonitor(final int intervalSeconds,
                                 Context context,
                                 final String securityToken,
                                 String requestUrl,
                                 boolean pingEnable ){
        // This check only avoids an unneeded server fetch. The guard that allows a single loop is
        // the synchronized block below.
        if (pingEnable && !pingRunning){
            ServerSelector.fetchDelayServers(context, securityToken, requestUrl, new ServerSelector.ServerCallback() {
                @Override
                public void onServer(String address) {
                    // An empty address falls back to a fixed host.
                    String pingHost = TextUtils.isEmpty(address) ? "203.0.113.32" : address;
                    // The check and set happen under a class lock, so two callbacks arriving
                    // together start only one loop.
                    synchronized (PingMonitor.class) {
                        if (pingRunning) {
                            return;
                        }
                        pingRunning = true;
                    }
                    // Each ping sends one packet and waits at most 2 seconds.
                    final String cmd = "/system/bin/ping -c 1 -w 2 "+pingHost;
                    ThreadPoolManager.submit(new Runnable() {
                        @Override
                        public void run() {
                            while (pingRunning) {
                                TrafficRateReader trafficRateReader = new TrafficRateReader();
                                final String[] strings = trafficRateReader.readRates();
                                final String result = PingStats.runPing(cmd);
                                // Recorded as item type 1 with the ping output and the first rate
                                // from readRates.
                                DetailReportUtils.getInstance().addItem(1,
                                        System.currentTimeMillis(),
                                        result,
                                        strings[0],
                                        null);
                                try {
                                    // For example, intervalSeconds 5 gives a 5000 ms pause. The
                                    // product is computed in int.
                                    Thread.sleep(intervalSeconds * 1000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                    // An interrupt, such as from ThreadPoolManager.shutdown, ends
                                    // the loop and clears the flag so a later start works. The
                                    // interrupt status is then restored.
                                    pingRunning = false;
                                    Thread.currentThread().interrupt();
                                    break;
                                }
                            }
                        }
                    });
                }
            });
        }
    }
}
