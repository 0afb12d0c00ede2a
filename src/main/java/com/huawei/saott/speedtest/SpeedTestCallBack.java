package com.huawei.saott.speedtest;

// 速度测试回调抽象类，用于处理速度测试结果的回调函数
public abstract class SpeedTestCallBack {

    /**
     * 当速度测试结果就绪时调用此方法
     * @param result 速度测试的结果，表示为一个对象
     */
    public abstract void onResult(Object result);
    
    // 无参构造函数，用于创建SpeedTestCallBack的实例
    public SpeedTestCallBack() {
    }
}
