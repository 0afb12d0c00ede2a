/*
 * Delivers one result as a success flag plus a message.
 */
package com.lornelia.cloud.callback;

public interface ResultMessageCallback {
    void onResultMessage(boolean success, String msg);
}
