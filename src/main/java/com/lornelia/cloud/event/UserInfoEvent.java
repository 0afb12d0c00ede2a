package com.lornelia.cloud.event;

import com.lornelia.cloud.bean.UserInfo;

/**
 * The signed-in user's info was edited (nickname, signature); screens that show it redraw.
 */
public class UserInfoEvent {
    private final UserInfo userInfo;

    public UserInfoEvent(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }
}
