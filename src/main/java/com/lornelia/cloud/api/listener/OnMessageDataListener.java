/*
 * Delivers loaded MessageData on success, or a login-status flag with a message on failure.
 */
package com.lornelia.cloud.api.listener;

import com.lornelia.cloud.bean.MessageData;

public interface OnMessageDataListener {
    void onSuccess(MessageData messageData);
    void onFail(boolean isLoginStatus,String msg);
}
