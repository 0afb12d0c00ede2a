/*
 * Delivers a MessageBean on success, otherwise a failure message with a first flag.
 */
package com.lornelia.cloud.callback;

import com.lornelia.cloud.bean.MessageBean;

public interface MessageBeanCallback {
    void onMessageBean(MessageBean data);

    void onFail(boolean first, String msg);
}
