// Stand-in for OPPO push (coloros mcssdk, vendor jar, not served): the push callbacks an app implements.
package com.coloros.mcssdk.callback;

import com.coloros.mcssdk.mode.SubscribeResult;

import java.util.List;

public interface PushCallback {
    void onRegister(int code, String registerId);

    void onUnRegister(int code);

    void onGetAliases(int code, List<SubscribeResult> list);

    void onSetAliases(int code, List<SubscribeResult> list);

    void onUnsetAliases(int code, List<SubscribeResult> list);

    void onSetUserAccounts(int code, List<SubscribeResult> list);

    void onUnsetUserAccounts(int code, List<SubscribeResult> list);

    void onGetUserAccounts(int code, List<SubscribeResult> list);

    void onSetTags(int code, List<SubscribeResult> list);

    void onUnsetTags(int code, List<SubscribeResult> list);

    void onGetTags(int code, List<SubscribeResult> list);

    void onGetPushStatus(int code, int status);

    void onSetPushTime(int code, String time);

    void onGetNotificationStatus(int code, int status);
}
