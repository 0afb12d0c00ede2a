package com.lornelia.cloud.api.listener;

import java.util.HashMap;

/**
 * 重置密码接口回调
 *
 */
public interface OnSetNewPwdListener {

    /**
     * 重置密码成功
     * @param hashMap
     */
    void onSetNewPwdSuccess(HashMap<String, String> hashMap);

    /**
     * 重置密码失败
     * @param msg
     */
    void onSetNewPwdFaild(String msg);
}
