/*
 * Reports an activation-code attempt in one method, with the success flag, the ActivationCodeRes
 * data and a message.
 */
package com.lornelia.cloud.callback;

import com.lornelia.cloud.data.io.user.ActivationCodeRes;

/**
 * 激活码回调
 */

public interface ActivationCodeCallback {
    void onActivationResult(boolean success, ActivationCodeRes data, String msg);
}
