/*
 * Reports a deletion outcome as just a network flag and a message.
 */
package com.lornelia.cloud.api.listener;

/**
 * @ClassName: OnDeleteMessageItemListener
 */

public interface OnDeleteMessageItemListener {
    void onDeleteMessageItem(boolean isNet, String msg);
}
