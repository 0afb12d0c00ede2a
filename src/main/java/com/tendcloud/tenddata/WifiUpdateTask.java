/*
 * Runnable that runs only when more than checkIntervalMs has passed since the last handled run. It
 * compares the cached Wi-Fi snapshot with a fresh scan and posts an "env"/"wifiUpdate" report when
 * do_.a rates their similarity below 0.8.
 */
package com.tendcloud.tenddata;

class WifiUpdateTask implements Runnable
{
    final WifiScanReceiver receiver;

    WifiUpdateTask(final WifiScanReceiver receiver)
    {
        this.receiver = receiver;
    }

    @Override
    public void run()
    {
        try
        {
            receiver.lastCheckTimeMs = System.currentTimeMillis();
            // Example: with the last handled run at 0, a run at 120000 returns here. A run at
            // 200000 continues and becomes the new reference time.
            if (receiver.lastCheckTimeMs - receiver.lastReportTimeMs <= receiver.checkIntervalMs)
            {
                return;
            }

            receiver.lastReportTimeMs = receiver.lastCheckTimeMs;
            receiver.currentWifi = receiver.refreshWifiCache();
            if (receiver.currentWifi == null)
            {
                // With no cached snapshot yet, a fresh scan is used as the baseline before the
                // second scan below.
                receiver.currentWifi = receiver.scanWifi();
            }

            receiver.lastWifi = receiver.scanWifi();
            // Report when the visible networks changed noticeably.
            if (receiver.currentWifi != null && receiver.lastWifi != null && receiver.similarityCalculator.a(receiver.currentWifi, receiver.lastWifi) < 0.8D)
            {
                final fo report = new fo();
                report.b = "env";
                report.c = "wifiUpdate";
                report.a = af.e;
                da.a().c(report);
                return;
            }
        }
        catch (Throwable ex)
        {
        }
    }
}
