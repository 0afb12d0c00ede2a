/*
 * Runs an active bandwidth test: a pool thread downloads a file from the given URL while
 * BandwidthSampler measures the receive rate for the requested duration. The running flag links
 * the two. The sampler's callback clears it, and once it is false the download's progress listener
 * cancels the transfer at its next chunk. A call made while a download is still active starts
 * another sampler but no second download.
 */
package com.huawei.saott.speedtest;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.huawei.saott.core.LogUtils2;
import com.huawei.saott.core.SpeedResultCallback;
import com.huawei.saott.core.ThreadPoolManager;

import java.io.File;

// 带宽测试类，用于测试设备的网络带宽
public class BandwidthTester {
    // 文件下载器
    private FileDownloader downloader;
    // 是否正在运行
    private boolean running = false;

    // 开始下载文件
    private void startDownload(String username, String password, String downloadUrl) {
        LogUtils2.debug("start download url: ", downloadUrl);
        // 获取要保存下载文件的目标路径
        File downloadFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
            "test.png");
        // 创建文件下载器并开始下载
        downloader = new FileDownloader(downloadUrl, downloadFile, username, password,
            new FileDownloader.DownloadProgressListener() {
                @Override
                public void onProgress(long downloadedBytes, boolean isDownloadFinished) {
                    // Checked after every chunk read, so the download stops within one buffer
                    // after sampling ends.
                    if (!running) {
                        LogUtils2.debug("停止下载: ", downloadedBytes + "B");
                        // Disconnecting makes the blocked read in FileDownloader.download throw,
                        // which ends that method.
                        downloader.cancel();
                    }
                }
            });
        downloader.download();
    }

    // 开始带宽测试的方法
    public void measureBandwidth(Context context, String username, String password, int duration, int interval, String downloadUrl,
                                 SpeedResultCallback downloadResultCallback) {
        LogUtils2.debug("开始主动带宽测试 downloadUrl: ", downloadUrl);
        // A missing username, password, URL or callback ends the call silently, with no callback.
        if (TextUtils.isEmpty(username)
                 || TextUtils.isEmpty(password)
                 || TextUtils.isEmpty(downloadUrl)
                 || downloadResultCallback == null) {
            return;
        }
        // Read before running is set, so only the first call of an overlapping series starts a
        // download.
        boolean startNewDownload = !running;
        running = true;
        // 启动带宽取样器，记录下载过程中的带宽数据
        BandwidthSampler.startSampling(duration, interval, new SpeedResultCallback() {
                @Override
                public void onResult(Float[] bandwidthData) {
                    // 取样完成，执行本方法
                    running = false;
                    // 向调用者上报测试结果
                    downloadResultCallback.onResult(bandwidthData);
                }
            });
        // 如果未在下载，启动新的下载线程
        if (startNewDownload) {
            startDownloadInBackground(username, password, downloadUrl);
        }
    }

    private void startDownloadInBackground(final String username, final String password, final String downloadUrl) {
        ThreadPoolManager.submit(new Runnable() {
            public void run() {
                // running was already set by measureBandwidth before this task was submitted.
                startDownload(username, password, downloadUrl);
            }
        });
    }
}
