/*
 * Measures upload speed through a CDN proxy. testUploadSpeed keeps the callback, target, key and
 * duration, then asks CdnConfig for a proxy, using the target as server URL and the key as token.
 * Once a proxy is found, four pool tasks each run a CdnUploader against a fixed URL. One more task
 * reports the rate from TrafficRateReader until the duration runs out, then ends every uploader
 * through the static CdnUploader.stop().
 */
package com.huawei.saott.cdn;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.saott.core.ThreadPoolManager;
import com.huawei.saott.speedtest.TrafficRateReader;

public class CdnUploadUtils {
    /**
     * Blocks a second startUpload while a test is active; only stop() clears it.
     */
    private boolean running = false;

    public static CdnUploadUtils getInstance() {
        return InstanceHolder.instance;
    }


    private CdnUploadUtils() {
    }

    private static class InstanceHolder {
        private final static CdnUploadUtils instance = new CdnUploadUtils();
    }

    private String uploadTarget;
    private String uploadKey;
    private int durationSeconds = 2;
    private CdnSpeedCallback callback;

    private static final String UPLOAD_URL = "http://speedtest-upload.example/upload.vip/";

    public void testUploadSpeed(Context context, String uploadTarget, String uploadKey, String appId,
                                int duration, final CdnSpeedCallback callback) {
        this.callback = callback;
        this.uploadTarget = uploadTarget;
        this.uploadKey = uploadKey;
        this.durationSeconds = duration;

        //fetchProxyIp
        fetchProxyIp(context);
    }

    private void fetchProxyIp(Context context) {
        CdnConfig.getInstance().fetchProxyIp(context, uploadTarget, uploadKey, new CdnConfig.ProxyIpCallback() {
            @Override
            public void onResult(String proxyIp) {
                if (TextUtils.isEmpty(proxyIp)) {
                    // Without a proxy, the callback first gets "-1" as a speed and then the
                    // failure message.
                    callback.onSuccess("-1");
                    callback.onFailure("testBandwidthUploadSpeed getting proxy ip is failed");
                } else {
                    startUpload(proxyIp);
                }
            }
        });
    }

    private void stop() {
        running = false;
        CdnUploader.stop();
    }

    /**
     * Does nothing when no callback is set or a test is already running.
     */
    private void startUpload(final String proxyIp) {
        if (callback == null) {
            return;
        }
        if (running) {
            return;
        }
        running = true;

        // 启动上报线程
        for (int i = 0; i < 4; i++) {
            ThreadPoolManager.submit(new Runnable() {
                @Override
                public void run() {
                    CdnUploader cdnUploader = new CdnUploader(UPLOAD_URL, proxyIp);
                    cdnUploader.upload();
                }
            });
        }

        ThreadPoolManager.submit(new Runnable() {
            @Override
            public void run() {
                reportSpeedLoop();
            }
        });
    }

    /**
     * Each pass sleeps about 2 s but subtracts 1000 from testTime, so a duration of 3 gives three
     * readings over roughly six seconds. The second readRates value is passed on as it is.
     */
    private void reportSpeedLoop() {
        int testTime = durationSeconds * 1000;
        while (testTime > 0 && running) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            TrafficRateReader speedReader = new TrafficRateReader();
            String[] arr = speedReader.readRates();

            callback.onSuccess(arr[1]);
            // delay
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
            }
            testTime -= 1000;
            if (testTime == 0) {
                stop();
                break;
            }
        }
    }

}
