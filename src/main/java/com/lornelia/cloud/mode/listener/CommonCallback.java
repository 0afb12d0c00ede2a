/*
 * Receives an operation's result as an object or a list, or a failure message.
 */
package com.lornelia.cloud.mode.listener;

import java.util.List;

public interface CommonCallback {
    void onSuccess(Object result);
    void onSuccess(List result);
    void onFail(String result);
}
