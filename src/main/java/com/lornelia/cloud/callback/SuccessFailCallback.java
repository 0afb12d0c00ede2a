/*
 * Reports success with a message, or failure with a first flag and a message.
 */
package com.lornelia.cloud.callback;

/**
 * 成功失败
 */

public interface SuccessFailCallback {
    void onSuccess(String msg);

    void onFail(boolean first, String msg);
}
