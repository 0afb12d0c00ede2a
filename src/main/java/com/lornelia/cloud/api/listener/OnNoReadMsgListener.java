/*
 * Passes a MessageData.NotRead value on success, or else a login-status flag and a message.
 */
package com.lornelia.cloud.api.listener;

import com.lornelia.cloud.bean.MessageData;

/**
 * 描述：未读消息回调
 */
public interface OnNoReadMsgListener {
    void onSuccess(MessageData.NotRead data);
    void onFail(boolean isLoginStaus,String msg);
}
