/*
 * Delivers a MessageBean, or a network flag and a message on failure.
 */
package com.lornelia.cloud.api.listener;

import com.lornelia.cloud.bean.MessageBean;

/**
 * @ClassName: OnLoadMessageListener
 */

public interface OnLoadMessageListener {
    void onMessageLoad(MessageBean message);

    void onFail(boolean isNet, String msg);
}
