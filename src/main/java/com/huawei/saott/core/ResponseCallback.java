/*
 * Receives an HttpManager request outcome as a response body or failure message.
 */
package com.huawei.saott.core;

public abstract class ResponseCallback {
    protected abstract  void onSuccess(String result);
    protected abstract void onFailure(String msg);
    protected  int retryCount;
}
