package com.lornelia.cloud.event;

import com.lornelia.cloud.bean.UserInfo;

/**
 * Posted with fresh user info, so the mine tab shows it.
 */
public class UserEvent {
    private final UserInfo userInfo;

    public UserEvent(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }
}
