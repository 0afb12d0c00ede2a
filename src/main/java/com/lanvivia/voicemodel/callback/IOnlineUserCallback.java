/*
 * Delivers online users, a separate online count that need not equal the list size, and recent
 * speakers.
 */
package com.lanvivia.voicemodel.callback;

import com.lanvivia.voicemodel.model.UserBean;

import java.util.List;

/**
 * @des groupId--onlineIn 下的接口
 */
public interface IOnlineUserCallback {
    void onlineNotify(List<UserBean> users, int onlineCount, List<UserBean> lastSpeakList);
}
