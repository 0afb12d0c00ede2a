package com.lornelia.cloud.api.listener;

/**验证密码接口回调
 *
 */
public interface OnVerificationPasswordListener {
    /**验证密码结果
     * @param status
     */
    void onVerificationPasswordSuccess(boolean status, String msg);
}
