/*
 * Delivers the SafetyCodeRestBean for a safety-code reset, or a login-status flag and a message on
 * failure.
 */
package com.lornelia.cloud.api.listener;

import com.lornelia.cloud.app.accountassistant.bean.SafetyCodeRestBean;

/**
 * 描述：获取安全码 信息回调接口
 */
public interface OnSafetyCodeResetDataListener {
    void onSuccess(SafetyCodeRestBean safetyCodeData);
    void onFail(boolean isLoginStasus,String msg);
}
