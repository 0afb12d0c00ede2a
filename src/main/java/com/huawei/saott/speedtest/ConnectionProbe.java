/*
 * Holds the target address, timing and error of one TCP connection probe; the elapsed time is read
 * back as a string.
 */
package com.huawei.saott.speedtest;

import com.huawei.saott.core.LogUtils2;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.channels.SocketChannel;

// 连接探测类，用于检测网络连接状态及延迟
public class ConnectionProbe {
    // 用于通道的套接字地址
    public InetSocketAddress address;
    // 标签
    public String tag;
    // 表示通道连接到网络套接字
    public SocketChannel channel;
    // 错误异常
    public Exception error;
    // 开始执行时间（毫秒）
    public long startTime;
    // 结束执行时间（毫秒）
    public long endTime = 0L;

    // 构造函数，用于初始化ConnectionProbe对象
    public ConnectionProbe(String ip, int port, String tag) {
        try {
            this.address = new InetSocketAddress(InetAddress.getByName(ip), port);
            this.tag = tag;
        } catch (IOException e) {
            // On a failed host lookup, address and tag stay null and the exception is kept in
            // error instead of being thrown.
            this.error = e;
            LogUtils2.logException(e);
        }
    }

    // 结束时间未设置时返回"2000"
    public String getElapsedMillis() {
        // With startTime 1000 and endTime 1045 this returns "45".
        return this.endTime != 0L ? Long.toString(this.endTime - this.startTime) : "2000";
    }
}
