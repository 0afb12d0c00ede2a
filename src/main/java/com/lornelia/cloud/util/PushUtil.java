package com.lornelia.cloud.util;

import android.text.TextUtils;

import com.lornelia.cloud.app.push.PushBean;
import com.lornelia.cloud.mode.LoginMode;

/**
 * Keeps the push registration of this device and reports it for the signed-in user.
 */
public class PushUtil {

    /**
     * Stores the new registration; with a user signed in it is uploaded at once, otherwise the
     * next login uploads it.
     */
    public static void updatePushBean(PushBean pushBean) {
        if (pushBean == null || TextUtils.isEmpty(pushBean.getPushId())) {
            return;
        }
        AppCache.savePushBean(pushBean);
        String username = SpUtils.getValue("UserPhoneNum", "");
        if (!TextUtils.isEmpty(username)) {
            LoginMode.uploadPushId(username);
        }
    }
}
