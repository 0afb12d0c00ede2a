/*
 * Reports a message-center result with a success flag, MessageCenterRes data and a message.
 */
package com.lornelia.cloud.callback;

import com.lornelia.cloud.data.io.message.MessageCenterRes;

public interface MessageCenterCallback {
    void onMessageCenterResult(boolean success, MessageCenterRes data, String msg);
}
