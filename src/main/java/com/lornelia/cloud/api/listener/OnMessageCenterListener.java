/*
 * Reports a message-center result as a success flag, a MessageCenterRes payload and a message
 * text.
 */
package com.lornelia.cloud.api.listener;

import com.lornelia.cloud.data.io.message.MessageCenterRes;

public interface OnMessageCenterListener {
    void onMessageCenter(boolean isSuccess,MessageCenterRes messageData,String msg);
}
