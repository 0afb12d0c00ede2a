package com.lornelia.cloud.util;

import android.content.Context;
import android.text.TextUtils;

import com.lornelia.cloud.app.quicklogin.QuickLoginActivity;
import com.lornelia.cloud.bean.UserInfo;
import com.lornelia.gamestream.core.utils.ToastUtil;

/**
 * Checks before an action: whether the teenager mode's time lock blocks the user, and whether a
 * visitor must log in first.
 */
public final class LoginChecker {

    private LoginChecker() {
    }

    /** The teenager mode's lock is on (youth_model 1 with its limit reached); showTip tells the user why. */
    public static boolean isBlocked(boolean showTip) {
        UserInfo info = Cache.getUserInfo();
        boolean blocked = info != null && info.getYouth_model() == 1 && info.isYouth_model_astrict();
        if (blocked && showTip && !TextUtils.isEmpty(info.getYouth_model_astrict_tip())) {
            ToastUtil.getInstance().show(info.getYouth_model_astrict_tip());
        }
        return blocked;
    }

    /** A visitor is sent to the login screen. */
    public static boolean needLogin(Context context) {
        if (UserPrefs.isMember()) {
            return false;
        }
        QuickLoginActivity.start(context, 1);
        return true;
    }
}
