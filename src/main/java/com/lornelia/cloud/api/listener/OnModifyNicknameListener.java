/*
 * Returns the new nickname and avatar on success, or a login-status flag and a message.
 */
package com.lornelia.cloud.api.listener;

public interface OnModifyNicknameListener {
    void onSuccess(String nickname,String avatar);
    void onFaile(boolean isLoginStatus,String msg);
}
