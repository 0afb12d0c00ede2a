/*
 * Reports either an AlicomParamsRes on success or a failure description, through two separate
 * callbacks.
 */
package com.lornelia.cloud.api.listener;

import com.lornelia.cloud.data.io.login.AlicomParamsRes;

/**
 * @ClassName: OnAlicomParamsResListener
 * @Description: 获取阿里云参数的回调
 */

public interface OnAlicomParamsResListener {
    
    void onAlicomParamsResSuccess(AlicomParamsRes alicomParamsRes);

    void onAlicomParamsResFaild(String desc);
}
