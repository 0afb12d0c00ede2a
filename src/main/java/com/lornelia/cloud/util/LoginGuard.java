/*
 * Runs a caller's action only after a chain of checks, in this order: a rapid-click throttle, an
 * optional network check that shows a no-network toast, and, when a Context is supplied, a visitor
 * check that opens quick login instead. Any check that blocks the action makes the method return
 * without calling it.
 */
package com.lornelia.cloud.util;

import android.content.Context;

import com.fennevia.util.NetworkUtil;
import com.lornelia.base.components.AppInfo;
import com.lornelia.cloud.R;
import com.lornelia.cloud.app.quicklogin.QuickLoginActivity;
import com.lornelia.cloud.mvp.support.callback.CallbackAction;
import com.lornelia.gamestream.core.utils.ToastUtil;

/**
 * Unified login/network guard helper.
 */
public class LoginGuard {

    public static void runIfAllowed(CallbackAction action) {
        runGuarded(false, null, action);
    }

    /**
     * Passes true for checkNetwork, so this variant also shows the no-network toast and stops when
     * offline.
     */
    public static void runIfAllowedWithLoginPrompt(Context context, CallbackAction action) {
        runGuarded(true, context, action);
    }

    public static void runIfAllowedCheckNetwork(boolean checkNetwork,CallbackAction action) {
        runGuarded(checkNetwork, null, action);
    }

    public static void runGuarded(boolean checkNetwork, Context context, CallbackAction action) {
        if (shouldBlockAction(checkNetwork)) {
            return;
        }
        // A null context skips the visitor check. This means runIfAllowed and
        // runIfAllowedCheckNetwork never redirect to quick login.
        if (context != null && promptQuickLoginForVisitor(context)) {
            return;
        }
        action.callback();
    }

    public static boolean shouldBlockAction(boolean checkNetwork) {
        // The throttle is checked before the network, so a rapid repeat click is dropped silently
        // without a toast.
        if (ActionThrottle.isRapidClick()) {
            return true;
        }
        if (checkNetwork && !NetworkUtil.isNetworkAvailable(AppInfo.getContext())) {
            ToastUtil.getInstance().show(ResourceUtils.getStringRes(R.string.no_net));
            return true;
        }
        return false;
    }

    public static boolean promptQuickLoginForVisitor(Context context) {
        // The literal "visitor" is the same user type that UserLogoutHelper sets when it clears
        // the account.
        if ("visitor".equals(UserPrefs.getUserType())) {
            QuickLoginActivity.start(context, 1);
            return true;
        }
        return false;
    }

}
