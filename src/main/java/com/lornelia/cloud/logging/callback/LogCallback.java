/*
 * Receives the outcome of an asynchronous log report: the server's parsed result on success, or a
 * failure record describing the error.
 */
package com.lornelia.cloud.logging.callback;

import com.lornelia.base.io.DLFailLog;
import com.lornelia.cloud.bean.SimpleResult;

public interface LogCallback {
    void onLogSucceeded(SimpleResult body);

    void onLogFailed(DLFailLog log);
}
