/*
 * Holds one network assessment result: a timestamp with the delay and bandwidth measured for it,
 * all given to the constructor and replaceable through setters.
 */
package com.huawei.saott.model;

// 网络评估数据模型
public class AssessBean {

    // 时间戳
    private long timestamp;

    // 网络延时
    private int delay;

    // 带宽
    private float bandwidth;

    // 构造器，指定时间戳
    public AssessBean(long timestamp, int delay, float bandwidth) {
        // Values are stored as given, with no range checks or unit conversion.
        this.timestamp = timestamp;
        this.delay = delay;
        this.bandwidth = bandwidth;
    }

    // 获取带宽
    public float getBandwidth() {
        return bandwidth;
    }

    // 获取网络延时
    public int getDelay() {
        return delay;
    }

    // 获取时间戳
    public long getTimestamp() {
        return timestamp;
    }

    // 设置带宽
    public void setBandwidth(float bandwidth) {
        this.bandwidth = bandwidth;
    }

    // 设置网络延时
    public void setDelay(int delay) {
        this.delay = delay;
    }

    // 设置时间戳
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
