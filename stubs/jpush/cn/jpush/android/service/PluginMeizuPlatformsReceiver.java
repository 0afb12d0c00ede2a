// Stand-in for the JPush Android client (cn.jiguang.sdk:jpush + jcore, not served): hands Meizu push callbacks to JPush; with no push channel they are dropped.
package cn.jpush.android.service;

import android.content.Context;
import android.content.Intent;

import com.meizu.cloud.pushsdk.MzPushMessageReceiver;
import com.meizu.cloud.pushsdk.handler.MzPushMessage;
import com.meizu.cloud.pushsdk.notification.PushNotificationBuilder;
import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus;
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus;
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus;

public class PluginMeizuPlatformsReceiver extends MzPushMessageReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }

    @Override
    public void onMessage(Context context, String message) {
    }

    @Override
    public void onRegister(Context context, String pushId) {
    }

    @Override
    public void onUnRegister(Context context, boolean success) {
    }

    @Override
    public void onPushStatus(Context context, PushSwitchStatus status) {
    }

    @Override
    public void onRegisterStatus(Context context, RegisterStatus status) {
    }

    @Override
    public void onUnRegisterStatus(Context context, UnRegisterStatus status) {
    }

    @Override
    public void onSubTagsStatus(Context context, SubTagsStatus status) {
    }

    @Override
    public void onSubAliasStatus(Context context, SubAliasStatus status) {
    }

    @Override
    public void onUpdateNotificationBuilder(PushNotificationBuilder builder) {
    }

    @Override
    public void onNotificationArrived(Context context, MzPushMessage message) {
    }

    @Override
    public void onNotificationClicked(Context context, MzPushMessage message) {
    }
}
