/*
 * setSafetyCodeState calls both methods with type -1, passing one message to the varargs method.
 */
package com.lornelia.cloud.callback;

/**
 * 安全码状态回调
 */

public interface SafetyCodeStateCallback {
    void onSafetyCodeStateResult(int type, boolean success, String msg);
    void onSafetyCodeStateMessages(int type, String... msgs);
}
