/*
 * Measures receive bandwidth by polling TrafficRateReader on pool threads and storing each reading
 * in the shared SpeedSamples window. The max, min and average of that window are reported through
 * the callback. startSampling runs one timed pass; startDelayedSampling adds a second task that
 * keeps sampling after that pass until stopSampling clears the static sampling flag.
 */
package com.huawei.saott.speedtest;

import com.huawei.saott.core.LogUtils2;
import com.huawei.saott.core.SpeedResultCallback;
import com.huawei.saott.core.ThreadPoolManager;

import java.util.Arrays;

// 带宽采样器类，用于进行带宽测量
public class BandwidthSampler {

    // 是否正在采样
    private static volatile boolean sampling = false;

    // 开始采样
    public static void startSampling(final int duration, final int interval, final SpeedResultCallback speedResultCallback) {
        // A null callback makes the call a no-op; nothing is cleared or started.
        if (speedResultCallback == null) {
            return;
        }
        // 清除上次采样数据
        SpeedSamples.getInstance().clear();
        // 提交任务到线程池
        ThreadPoolManager.submit(new Runnable() {
            public void run() {
                int pastTime = duration;
                // 循环采样带宽速度，出现异常时结束采样
                while (pastTime > 0) {
                    try {
                        // 读取流量速率
                        String[] rates = new TrafficRateReader().readRates();
                        // 将当前速率添加到采样数据中
                        SpeedSamples.getInstance().addSample(Float.parseFloat(rates[0]));
                        LogUtils2.debug("瞬时带宽 ", rates[0] + " Mbps ");
                        // The loop runs once per interval until the duration is used up, rounding
                        // up: duration 10 and interval 3 leave 10, 7, 4, 1, so four samples are
                        // taken.
                        pastTime = pastTime - interval;
                        // 线程休眠一段时间
                        Thread.sleep(interval * 1000);
                    } catch (Exception e) {
                        // A failed read or parse ends the loop early, but the summary of what was
                        // gathered is still reported below.
                        LogUtils2.debug("getTrafficRunnableException", e.getMessage());
                        break;
                    }
                }
                // 获取并回调采样结果
                Float[] speedSamples = SpeedSamples.getInstance().getSummary();
                speedResultCallback.onResult(speedSamples);
                LogUtils2.debug("", "体验速率： " + Arrays.toString(speedSamples));
            }
        });
    }

    // 延迟采样
    public static void startDelayedSampling(final int duration, final int interval, final SpeedResultCallback speedResultCallback) {
        if (speedResultCallback == null) {
            return;
        }
        // 如果已经在进行采样任务，直接返回结果
        if (sampling) {
            // While a delayed pass is active, a second caller gets the current summary at once
            // instead of starting another pass.
            speedResultCallback.onResult(SpeedSamples.getInstance().getSummary());
            return;
        }
        // 开始采样
        startSampling(duration, interval, speedResultCallback);
        sampling = true;
        // 提交延迟采样任务到线程池
        ThreadPoolManager.submit(new Runnable() {
            // This task sleeps through the first pass, then keeps adding to the same window until
            // stopSampling; any exception ends it with only a log line.
            public void run() {
                try {
                    // 线程休眠一段时间
                    Thread.sleep(duration * 1000);
                    // 循环采样带宽速度
                    while (sampling) {
                        // 读取流量速率
                        String[] rates = new TrafficRateReader().readRates();
                        // 将当前速率添加到采样数据中
                        SpeedSamples.getInstance().addSample(Float.parseFloat(rates[0]));
                        LogUtils2.debug("瞬时带宽 ", rates[0] + " Mbps ");
                        // 线程休眠一段时间
                        Thread.sleep(interval * 1000);
                    }
                } catch (Exception e) {
                    LogUtils2.debug("getTrafficRunnableException", e.getMessage());
                }
            }
        });
    }

    // 停止采样
    public static void stopSampling() {
        sampling = false;
    }
}
