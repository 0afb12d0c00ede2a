/*
 * Reports the queue-assist setting request as a success flag, a SetQueueAssistRes and a message.
 */
package com.lornelia.cloud.api.listener;

import com.lornelia.cloud.data.io.user.SetQueueAssistRes;

public interface OnSetQueueAssistListener {
    void onSetQueueAssist(boolean isSuccess, SetQueueAssistRes setQueueAssistRes, String msg);
}
