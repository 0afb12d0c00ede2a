/*
 * Receives Huawei HMS push callbacks and passes each one, arguments unchanged, to JPush's
 * PluginHuaweiPlatformsService. This covers incoming messages, send results, send errors, new
 * tokens and deleted-message notices, so all of them reach JPush's handling. One plugin is created
 * per service instance and kept in a final field.
 */
package com.lornelia.cloud.service;

import cn.jpush.android.service.PluginHuaweiPlatformsService;

import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;

public class MyHWPushService extends HmsMessageService {

    final PluginHuaweiPlatformsService pushPlugin = new PluginHuaweiPlatformsService();
    @Override
    public void onMessageReceived(RemoteMessage message) {
        pushPlugin.onMessageReceived(message);
    }
    @Override
    public void onMessageSent(String msgId) {
        pushPlugin.onMessageSent(msgId);
    }
    @Override
    public void onSendError(String msgId, Exception exception) {
        pushPlugin.onSendError(msgId, exception);
    }
    @Override
    public void onNewToken(String token) {
        pushPlugin.onNewToken(token);
    }
    @Override
    public void onDeletedMessages() {
        pushPlugin.onDeletedMessages();
    }
}
