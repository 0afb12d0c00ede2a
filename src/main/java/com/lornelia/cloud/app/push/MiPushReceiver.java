/*
 * Handles callbacks from the Xiaomi push SDK. Arriving and pass-through messages are only logged.
 * A notification click opens the new home page. A successful "register" result stores the
 * registration id, and the register callback also passes it to PushUtil as a "xiaomi" PushBean. A
 * request for runtime permissions starts MiPushPermissionActivity. showNotification builds a local
 * notification from a message's title, description and extras, and arrayToString formats the
 * permission list for the log.
 */
package com.lornelia.cloud.app.push;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.lornelia.cloud.util.ActivityStack;
import com.lornelia.base.components.AppInfo;
import com.lornelia.cloud.R;
import com.lornelia.cloud.app.home.newhomepage.HomePageActivityNew;
import com.lornelia.cloud.app.webview.WebViewActivity;
import com.lornelia.cloud.util.PushUtil;
import com.fennevia.util.AppLog;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * <p>描述：小米推送接收器</br>
 * 各种事件的接收函数</br>
 * </p>
 */

public class MiPushReceiver extends PushMessageReceiver {

    private final String TAG = "push";
    /**
     * Fixed id passed to notify, so each notification posted by showNotification replaces the one
     * before it instead of stacking.
     */
    private int NOTIFY_ID = 2020;

    /**
     * Registration id from the last successful "register" command seen by this instance, set by
     * onCommandResult and onReceiveRegisterResult.
     */
    private String mRegId;
    /**
     * @param context
     * @param message
     * @Description: 通知消息到达时的回调
     */
    @Override
    public void onNotificationMessageArrived(Context context,
                                             MiPushMessage message) {

        // The full message is logged only on API level 14 or lower, or on devices whose
        // manufacturer is huawei (ignoring case); everywhere else a fixed line is logged.
        if (Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH && !Build.MANUFACTURER.equalsIgnoreCase("huawei")) {
            AppLog.d(TAG, "mipush - onNotificationMessageArrived do nothing");
        }else {
            AppLog.d(TAG, "mipush - onNotificationMessageArrived : " + message.toString());
        }

    }

    /**
     * Posts a notification whose title comes from getTitle, whose text comes from getDescription
     * and whose ticker comes from getContent; tapping it opens the page named by the "url" extra,
     * or the home page when there is none.
     */
    private void showNotification(Context context, MiPushMessage result) {
        NotificationManager manager = (NotificationManager) AppInfo.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null){
            return;
        }

        // Clears every notification this app is showing before posting the new one.
        manager.cancelAll();
        // Channels exist only from API 26 on; creating channel "1001" again with the same id does
        // not add a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("1001", context.getResources().getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH);
            channel.enableLights(true);
            channel.setLightColor(Color.RED);
            channel.setShowBadge(true);
            manager.createNotificationChannel(channel);
        }
        NotificationCompat.Builder builder
                = new NotificationCompat.Builder(context, "1001");
        builder.setSmallIcon(R.mipmap.dalong_icon);
        builder.setNumber(1);
        builder.setAutoCancel(true);
        builder.setPriority(NotificationCompat.PRIORITY_HIGH);

        Intent intent = null;
        // An empty or absent "url" extra sends the tap to the home page; otherwise ActivityStack
        // is asked to finish "WebViewActivity" before a new one is aimed at the url and title.
        if (TextUtils.isEmpty(result.getExtra().get("url"))){
            intent = new Intent(context,HomePageActivityNew.class);
        }else {
            ActivityStack.getInstance().finishActivity("WebViewActivity");
            intent = new Intent(context,WebViewActivity.class);
            intent.putExtra("webViewActTitle",result.getExtra().get("title"));
            intent.putExtra("webViewActUrl",result.getExtra().get("url"));
        }
        // Every extra is also copied under its own key, so the target gets the renamed title and
        // url plus all raw extras.
        Map<String, String> params = result.getExtra();
        Iterator<Map.Entry<String, String>> iter = params.entrySet()
                .iterator();
        while (iter.hasNext()) {
            Map.Entry<String, String> entry = iter.next();
            intent.putExtra(entry.getKey(),entry.getValue());
            String log = "key = "+entry.getKey()+", value = "+entry.getValue();
        }
        // Request code 0 with FLAG_UPDATE_CURRENT means a later notification for the same target
        // activity replaces the extras of the earlier pending intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);

        builder.setContentTitle(result.getTitle());
        builder.setContentText(result.getDescription());
        builder.setContentIntent(pendingIntent);

        builder.setTicker(result.getContent());

        manager.notify(NOTIFY_ID, builder.build());

    }


    /**
     * @Title: arrayToString
     * @Description: 遍历数组返回字符串
     * @param: @param array
     * @param: @return
     * @return: String
     */
    public String arrayToString(String[] array) {
        // Starts with a space and appends each element followed by a space, so {"a", "b"} gives "
        // a b "; a null array throws NullPointerException in the loop.
        String msg = " ";
        for (String str : array) {
            msg += str + " ";
        }
        return msg;
    }

    /**
     * @param context
     * @param message
     * @Title: onReceivePassThroughMessage
     * @Description: 用来接收服务器向客户端发送的透传消息
     */
    @Override
    public void onReceivePassThroughMessage(Context context,
                                            MiPushMessage message) {
        AppLog.d(TAG, "mipush - onReceivePassThroughMessage : " + message.toString());
    }

    /**
     * @param context
     * @param message
     * @Title: onNotificationMessageClicked
     * @Description: 用来接收服务器向客户端发送的通知,用户点击了通知之后的回调函数
     */
    @Override
    public void onNotificationMessageClicked(Context context,
                                             MiPushMessage message) {
        AppLog.d(TAG, "mipush - onNotificationMessageClicked : " + message.toString() + " , " + message.getExtra().get("url"));

        // NEW_TASK is required to start an activity from a receiver context, and CLEAR_TOP removes
        // activities above an existing home page in that task.
        ActivityStack.getInstance().finishActivity("HomePageActivity");
        Intent intent = new Intent(context, HomePageActivityNew.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Only a non-empty "url" extra adds title, url, the "mipush" action tag and the share
        // flag; without one the home page opens with no extras.
        if (!TextUtils.isEmpty(message.getExtra().get("url"))) {
            intent.putExtra("title", message.getExtra().get("title"));
            intent.putExtra("url", message.getExtra().get("url"));
            intent.putExtra("action", "mipush");
            // share is true only for the exact string "0": "0" gives true, while "1" or a missing
            // value gives false.
            boolean isShare = !TextUtils.isEmpty(message.getExtra().get("share")) && message.getExtra().get("share").equals("0");
            intent.putExtra("share", isShare);
        }
        context.startActivity(intent);

    }

    /**
     * @param context
     * @param message
     * @Title: onCommandResult
     * @Description: 处理客户端发送的Command请求的返回信息
     */
    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        AppLog.d(TAG, "mipush - onCommandResult : " + message.toString() + " , " + message.getResultCode());
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // First and second command arguments, or null when the list is null or too short; for
        // "register" the first one is the registration id.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments
                .get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments
                .get(1) : null);
        if ("register".equals(command)) {

            // Result code 0 marks success; on failure mRegId keeps its earlier value.
            if (message.getResultCode() == 0L) {
                mRegId = cmdArg1;
                AppLog.d(TAG, "mipush - onCommandResult RegId: " + mRegId);
            }
        }
    }


    /**
     * @param context
     * @param message
     * @Title: onReceiveRegisterResult
     * @Description: 获取的小米Push ID
     */

    @Override
    public void onReceiveRegisterResult(Context context,
                                        MiPushCommandMessage message) {
        AppLog.d(TAG, "mipush - onReceiveRegisterResult : " + message.toString());
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments
                .get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments
                .get(1) : null);
        if ("register".equals(command)) {

            if (message.getResultCode() == 0L) {
                mRegId = cmdArg1;

                // Unlike onCommandResult, this path also passes the id to PushUtil, tagged
                // "xiaomi".
                PushUtil.updatePushBean(new PushBean("xiaomi", mRegId));

                AppLog.d(TAG, "mipush - onReceiveRegisterResult RegId: " + mRegId);
            }
        }

    }


    /**
     * @param context
     * @param permissions
     * @Description: 回调小米运行时权限的申请
     */
    @Override
    public void onRequirePermissions(Context context, String[] permissions) {
        // The permission screen is started only when both the device and the app's
        // targetSdkVersion are API 23 or higher, the levels where runtime permission requests
        // exist.
        super.onRequirePermissions(context, permissions);
        AppLog.d(TAG, "mipush - onRequirePermissions permissions: " + arrayToString(permissions));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int targetSdkVersion = context.getApplicationInfo().targetSdkVersion;
            if (targetSdkVersion >= Build.VERSION_CODES.M) {
                Intent intent = new Intent();
                intent.putExtra("permissions", permissions);
                // The component is built from this app's package and the activity's canonical
                // name. NEW_TASK is needed from a non-activity context, and EXCLUDE_FROM_RECENTS
                // keeps the screen out of the recents list.
                intent.setComponent(new ComponentName(context.getPackageName(), MiPushPermissionActivity.class.getCanonicalName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }

    }

}
