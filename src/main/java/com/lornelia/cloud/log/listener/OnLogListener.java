/*
 * Callback pair reporting a log request's result or its failure record.
 */
package com.lornelia.cloud.log.listener;

import com.lornelia.base.io.DLFailLog;
import com.lornelia.cloud.bean.SimpleResult;

public interface OnLogListener {
    void onLogSuccess(SimpleResult result);
    void onLogFailed(DLFailLog failLog);
}
