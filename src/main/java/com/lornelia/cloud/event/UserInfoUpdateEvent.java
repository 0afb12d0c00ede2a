package com.lornelia.cloud.event;

import com.lornelia.cloud.bean.UserInfo;

/**
 * The server sent new user info (after an avatar upload); screens that show it redraw.
 */
public class UserInfoUpdateEvent {
    private final UserInfo userInfo;

    public UserInfoUpdateEvent(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }
}
