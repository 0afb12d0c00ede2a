/*
 * Measures CDN download speed through a proxy. testDownloadSpeed stores the callback and duration
 * and asks CdnConfig for a proxy. When one arrives, startDownload resets the byte counters and
 * starts two pool tasks. One repeatedly downloads a fixed test file with CdnDownloader and updates
 * totalBytes from its progress listener. The other wakes every second, converts the bytes since
 * the last tick to megabits per second and passes them to onSuccess, then stops and disconnects
 * after durationSeconds ticks.
 */
package com.huawei.saott.cdn;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.huawei.saott.core.LogUtils2;
import com.huawei.saott.core.ThreadPoolManager;

import java.io.File;
import java.util.Locale;

public class CdnDownloadUtils {

    private static final String TAG = "CdnDownloadUtils";

    private static final String TEST_URL = "http://speedtest-download.example:80/download/random1000.bin";

    private CdnDownloader downloader;

    private int durationSeconds = 2;
    private CdnSpeedCallback mCallback;
    private long intervalBytes = 0;
    private long lastBytes = 0;
    /**
     * totalBytes is written by the download thread's listener and read by the reporter; lastBytes
     * and intervalBytes are used only by the reporter.
     */
    private long totalBytes = 0;

    /**
     * Volatile because startDownload and stop write it while both worker loops read it.
     */
    private volatile boolean running;

    public static CdnDownloadUtils getInstance() {
        return InstanceHolder.instance;
    }

    private CdnDownloadUtils() {
    }

    private static class InstanceHolder {
        private final static CdnDownloadUtils instance = new CdnDownloadUtils();
    }

    public void testDownloadSpeed(Context context, String serverUrl, String token, String appId,
                                  int duration, final CdnSpeedCallback callback) {
        mCallback = callback;
        durationSeconds = duration;
        fetchProxyIp(context, serverUrl, token);
    }

    /**
     * 1,310,720 bytes in one second gives 1310720 * 8 / 1024 / 1024 = 10.00 Mb/s, and a duration
     * of 3 yields three readings before stop().
     */
    private void reportSpeedLoop() {
        int testTime = durationSeconds * 1000;
        while (testTime > 0 && running) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            // The listener's count restarts at zero on each new download pass, so when totalBytes
            // drops below lastBytes the previous interval is kept instead of going negative.
            if (totalBytes >= lastBytes) {
                intervalBytes = totalBytes - lastBytes;
            }

            double intervalMb = intervalBytes * 8.0 / 1024 / 1024;
            String mb = String.format(Locale.ENGLISH, "%.2f", (float) intervalMb);

            LogUtils2.debug(TAG, "1000ms下载字节" + intervalBytes + "字节  ；" + " 换算速率" + mb + "Mb/s ");
            mCallback.onSuccess(mb);
            lastBytes = totalBytes;
            testTime -= 1000;
            if (testTime == 0) {
                running = false;
                stop();
                break;
            }
        }
    }

    /**
     * Each pass writes test.png in the public Downloads directory and overwrites it. download() is
     * called again while running so the transfer lasts the whole test. The downloader field is
     * published so stop() can disconnect it.
     */
    private void runDownload(String proxy) {
        File downloadFile = new File(Environment
                .getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "test.png");
        final CdnDownloader current = new CdnDownloader(TEST_URL, new CdnDownloader.ProgressListener() {
            @Override
            public void onProgress(long downloadedBytes) {
                totalBytes = downloadedBytes;
            }
        }, downloadFile, proxy);
        downloader = current;
        while (running) {
            current.download();
        }
    }

    private void stop() {
        running = false;
        durationSeconds = -1;
        CdnDownloader current = downloader;
        if (current != null) {
            current.disconnect();
        }
        downloader = null;
    }

    private void fetchProxyIp(Context context, String serverUrl, String token) {
        CdnConfig.getInstance().fetchProxyIp(context, serverUrl, token, new CdnConfig.ProxyIpCallback() {
            @Override
            public void onResult(String proxyIp) {
                // Without a proxy, onFailure is reported and no download task starts.
                if (TextUtils.isEmpty(proxyIp)) {
                    mCallback.onFailure("testBandwidthDownloadSpeed getting proxy ip is failed");
                } else {
                    startDownload(proxyIp);
                }
            }
        });
    }

    /**
     * Counters are reset before either task starts so totals from an earlier test do not enter the
     * first interval.
     */
    private void startDownload(final String proxyIp) {
        running = true;
        totalBytes = 0;
        lastBytes = 0;
        intervalBytes = 0;
        ThreadPoolManager.submit(new Runnable() {
            @Override
            public void run() {
                runDownload(proxyIp);
            }
        });

        ThreadPoolManager.submit(new Runnable() {
            @Override
            public void run() {
                reportSpeedLoop();
            }
        });
    }
}
