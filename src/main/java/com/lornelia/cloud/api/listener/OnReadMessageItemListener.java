/*
 * Reports whether marking a message item as read succeeded, together with a message.
 */
package com.lornelia.cloud.api.listener;

/**
 * 描述：已读完成回调
 */
public interface OnReadMessageItemListener {
    void onReadMessageItem(boolean isSuccess,String msg);
}
