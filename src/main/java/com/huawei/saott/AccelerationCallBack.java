package com.huawei.saott;

/**
 * 加速操作回调接口
 * callback interface for operation of acceleration
 *
 */
public abstract class AccelerationCallBack {
    /**
     * 操作结果回调函数
     * operation result callback
     *
     * @param code 操作结果返回码
     * @param code return code of operation
     * @param msg 返回码对应的说明
     * @param msg the description of return code
     */
    public abstract void onFail(int code, String msg);

    /**
     * 操作结果回调函数
     * operation result callback
     *
     * @param code 操作结果返回码
     * @param code return code of operation
     * @param msg 返回码对应的说明
     * @param msg the description of return code
     * */
    public abstract void onSuccess(int code, String msg);
}
