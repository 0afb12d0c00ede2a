/*
 * Used by requestSafetyCodeRestData: data on a successful response, otherwise onFail, with first
 * true only for server-reported failures.
 */
package com.lornelia.cloud.callback;

import com.lornelia.cloud.app.accountassistant.bean.SafetyCodeRestBean;

/**
 * 请求安全码状态
 */

public interface SafetyCodeRestCallback {
    void onSafetyCodeRestData(SafetyCodeRestBean data);
    void onFail(boolean first, String msg);
}
