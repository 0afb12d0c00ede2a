package com.huawei.saott.joint.callback;

/**
 * 延迟回调接口。
 */
public interface DelayCallBack {
    
    /**
     * 延迟操作完成后的回调方法。
     * 
     * @param result 操作结果
     */
    void onResult(String result);
}
