package com.huawei.saott.joint.callback;

/**
 * 上传回调接口，当前为空接口。
 */
public interface UpCallBack {
}
