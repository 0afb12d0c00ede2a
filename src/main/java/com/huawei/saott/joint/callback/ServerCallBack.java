package com.huawei.saott.joint.callback;

/**
 * 服务器回调接口。
 */
public interface ServerCallBack {
    
    /**
     * 操作完成后的回调方法。
     * 
     * @param result 结果信息
     * @param code 结果状态码
     */
    void onResult(String result, int code);
}
