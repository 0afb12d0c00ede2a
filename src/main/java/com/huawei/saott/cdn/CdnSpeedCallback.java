/*
 * Receives speed readings as formatted strings, or a failure message.
 */
package com.huawei.saott.cdn;

public interface CdnSpeedCallback {
    void onSuccess(String speed);
    void onFailure(String error);
}
