package com.lornelia.cloud.api.listener;

import com.lornelia.cloud.data.io.login.OneKeyLoginRes;

/**
 * 一键登录接口回调
 *
 */
public interface OnOneKeyLoginListener {
    /**
     * 一键登录请求成功
     * @param response
     */
    void onOneKeyLoginSuccess(OneKeyLoginRes response);

    /**
     * 一键登录失败
     * @param msg
     */
    void onOneKeyLoginFailed(String msg);
}
