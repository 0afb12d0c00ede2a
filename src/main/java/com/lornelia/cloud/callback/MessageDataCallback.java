/*
 * Receives message-list data, or a failure message with a first flag.
 */
package com.lornelia.cloud.callback;

import com.lornelia.cloud.bean.MessageData;

/**
 * 消息列表数据回调
 */

public interface MessageDataCallback {
    void onMessageData(MessageData data);
    void onFail(boolean first, String msg);
}
