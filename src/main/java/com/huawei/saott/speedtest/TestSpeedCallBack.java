/*
 * Base class for receivers of a speed test result passed as a string.
 */
package com.huawei.saott.speedtest;

// 速度测试回调抽象类，用于在速度测试操作完成后进行回调。
public abstract class TestSpeedCallBack {
    public TestSpeedCallBack() {
    }
    // 当速度测试操作完成，会调用这个方法，并将测试的结果作为回调结果返回。
    public abstract void onResult(String result);
}
