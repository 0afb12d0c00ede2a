package com.huawei.saott.joint.callback;

/**
 * XDR上报回调接口，当前为空接口。
 */
public interface ReportXDRCallBack {
}
