/*
 * Receives a MessageData.NotRead object, or a failure message with a first flag.
 */
package com.lornelia.cloud.callback;

import com.lornelia.cloud.bean.MessageData;

public interface NotReadCallback {
    void onNotReadData(MessageData.NotRead data);
    void onFail(boolean first, String msg);
}
