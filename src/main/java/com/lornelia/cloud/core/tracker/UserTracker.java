package com.lornelia.cloud.core.tracker;

import com.analysys.AnalysysAgent;
import com.lornelia.base.components.AppInfo;

/** Tells the analytics which user is signed in. */
public final class UserTracker {

    private UserTracker() {
    }

    public static void setUserName(String userName) {
        AnalysysAgent.profileSet(AppInfo.getContext(), "uname", userName);
    }
}
