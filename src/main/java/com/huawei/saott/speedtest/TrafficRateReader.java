/*
 * Turns the change in the device's total received and sent byte counters since the previous call
 * into rates, returned as formatted strings: index 0 for receive, index 1 for send.
 */
package com.huawei.saott.speedtest;

import android.net.TrafficStats;

import java.text.NumberFormat;

// 流量速率读取类，用于读取设备的网络流量速率
public class TrafficRateReader {
    // 上一次接收的字节数
    private static long lastRxBytes;
    // 上一次发送的字节数
    private static long lastTxBytes;
    // 上一次的时间戳
    private static long lastTimeMillis;
    // 用于格式化数字
    private static NumberFormat formatter = NumberFormat.getNumberInstance();

    // 读取网络流量速率
    public String[] readRates() {
        // 设置小数点后保留两位
        formatter.setMaximumFractionDigits(2);
        // 存放接收和发送速率的数组
        String[] rates = new String[2];
        // 获取当前接收的字节数
        long currentRxBytes = TrafficStats.getTotalRxBytes();
        // 获取当前发送的字节数
        long currentTxBytes = TrafficStats.getTotalTxBytes();
        // 获取当前时间戳
        long currentTimeMillis = System.currentTimeMillis();
        // 计算字节数变化量
        long rxDiff = currentRxBytes - lastRxBytes;
        // The previous values are static, so every instance shares them, and they start at 0
        // before the first call.
        long txDiff = currentTxBytes - lastTxBytes;
        // 计算时间差
        long timeDiff = currentTimeMillis - lastTimeMillis;
        // 计算接收速率
        long rxRate = rxDiff / timeDiff;
        // 计算发送速率
        long txRate = txDiff / timeDiff;
        // 更新上一次的时间戳
        lastTimeMillis = currentTimeMillis;
        // 更新上一次的字节数
        lastRxBytes = currentRxBytes;
        lastTxBytes = currentTxBytes;
        // 将速率转换为Mbps，并存储
        rates[0] = String.valueOf(formatter.format(rxRate / 128.0));
        // Both rates divide bytes per millisecond by 128: 1,280,000 bytes over 1000 ms gives 1280,
        // formatted as "10" with at most two fraction digits.
        rates[1] = String.valueOf(formatter.format(txRate / 128.0));
        return rates;
    }
}
