/*
 * Holds one shared helper, built on the first getInstance call, whose four callbacks each write
 * the JPushMessage they receive to the debug log under one tag.
 */
package com.lornelia.cloud.util;

import android.content.Context;

import com.fennevia.util.AppLog;

import cn.jpush.android.api.JPushMessage;

/**
 * Receives the results of the JPush tag, alias and mobile-number operations that JPushReceiver
 * forwards, and records each one in the log.
 */
public class TagAliasOperatorHelper {

    private static final String TAG = "JPushTagAlias";
    /**
     * volatile makes the double-checked getInstance below see a fully built instance.
     */
    private static volatile TagAliasOperatorHelper instance;

    public static TagAliasOperatorHelper getInstance() {
        if (instance == null) {
            synchronized (TagAliasOperatorHelper.class) {
                // Checked again under the class lock so two threads racing past the first check
                // build only one helper.
                if (instance == null) {
                    instance = new TagAliasOperatorHelper();
                }
            }
        }
        return instance;
    }

    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        AppLog.d(TAG, "tag operation result: " + jPushMessage);
    }

    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        AppLog.d(TAG, "check tag result: " + jPushMessage);
    }

    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        AppLog.d(TAG, "alias operation result: " + jPushMessage);
    }

    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        AppLog.d(TAG, "mobile number result: " + jPushMessage);
    }
}
