package com.lornelia.cloud.callback;

import com.lornelia.cloud.data.io.login.OneKeyLoginRes;

/**
 * 一键登录结果回调
 */

public interface OneKeyLoginResultCallback {
    /**
     * Reports both outcomes, with the QQ/WeChat unique id that was checked.
     */
    void onOneKeyLoginResult(boolean success, OneKeyLoginRes data, String msg, String uniqueId);
}
