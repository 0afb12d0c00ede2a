/*
 * Bridges Meizu push SDK callbacks to the JPush plugin receiver: each overridden callback forwards
 * its arguments unchanged to the one PluginMeizuPlatformsReceiver held by this instance, so
 * registration, message, notification and subscription events are all handled by that plugin.
 * Notification arrival and click are also written to the app log after forwarding.
 */
package com.lornelia.cloud.app.push;

import android.content.Context;
import android.content.Intent;

import cn.jpush.android.service.PluginMeizuPlatformsReceiver;

import com.fennevia.util.AppLog;
import com.meizu.cloud.pushsdk.MzPushMessageReceiver;
import com.meizu.cloud.pushsdk.handler.MzPushMessage;
import com.meizu.cloud.pushsdk.notification.PushNotificationBuilder;
import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus;
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus;
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus;

public class MeizuPushReceiver extends MzPushMessageReceiver {
    private final String TAG = "MeizuPushReceiver";
    /**
     * Created once per receiver instance and shared by every callback below, so all events handled
     * by one instance reach the same plugin object.
     */
    final PluginMeizuPlatformsReceiver pluginReceiver = new PluginMeizuPlatformsReceiver();

    @Override
    public void onMessage(Context context, String message) {
        pluginReceiver.onMessage(context, message);
    }

    @Override
    public void onNotificationArrived(Context context, MzPushMessage mzPushMessage) {
        pluginReceiver.onNotificationArrived(context, mzPushMessage);
        // Logging comes after forwarding, so the plugin has already been given the message by the
        // time the log line is written.
        AppLog.log(TAG, "meizu - onNotificationArrived: " + mzPushMessage.toString());
    }

    @Override
    public void onNotificationClicked(Context context, MzPushMessage mzPushMessage) {
        pluginReceiver.onNotificationClicked(context, mzPushMessage);
        AppLog.log(TAG, "meizu - onNotificationClicked: " + mzPushMessage.toString());
        String contentStr = mzPushMessage.getSelfDefineContentString();//自定义消息内容是放置于这个字段里面

    }


    @Override
    public void onPushStatus(Context context, PushSwitchStatus pushSwitchStatus) {
        pluginReceiver.onPushStatus(context, pushSwitchStatus);

    }

    /**
     * No super.onReceive call is made, so the raw broadcast goes only to the plugin's onReceive
     * and the base class's own handling of the intent does not run from here.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        pluginReceiver.onReceive(context, intent);
    }

    @Override
    public void onRegister(Context context, String deviceid) {
        pluginReceiver.onRegister(context, deviceid);
    }

    @Override
    public void onRegisterStatus(Context context, RegisterStatus registerStatus) {
        pluginReceiver.onRegisterStatus(context, registerStatus);

    }

    @Override
    public void onSubAliasStatus(Context context, SubAliasStatus subAliasStatus) {
        pluginReceiver.onSubAliasStatus(context, subAliasStatus);
    }

    @Override
    public void onSubTagsStatus(Context context, SubTagsStatus subTagsStatus) {
        pluginReceiver.onSubTagsStatus(context, subTagsStatus);
    }

    @Override
    public void onUnRegister(Context context, boolean success) {
        pluginReceiver.onUnRegister(context, success);
    }

    @Override
    public void onUnRegisterStatus(Context context, UnRegisterStatus unRegisterStatus) {
        pluginReceiver.onUnRegisterStatus(context, unRegisterStatus);
    }

    @Override
    public void onUpdateNotificationBuilder(PushNotificationBuilder pushNotificationBuilder) {
        // The SDK's builder is passed on as is; this class sets no notification options of its
        // own.
        pluginReceiver.onUpdateNotificationBuilder(pushNotificationBuilder);

    }

}
