/*
 * Receives JPush SDK callbacks. Tag, tag-check, alias and mobile-number results go first to the
 * TagAliasOperatorHelper singleton and then to the base class. Opening a notification parses its
 * JSON extras into a launch of the new home page. Each successful connect sets the alias from the
 * stored user phone number, and that request's result comes back through onAliasOperatorResult.
 */
package com.lornelia.cloud.receiver;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lornelia.cloud.app.home.newhomepage.HomePageActivityNew;
import com.lornelia.cloud.util.SpUtils;
import com.lornelia.cloud.util.TagAliasOperatorHelper;

public class JPushReceiver extends JPushMessageReceiver {
    private static final String TAG = "JPushReceiver";

    /**
     * 消息透传
     *
     * @param context
     * @param customMessage
     */
    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        String log = "[onMessage] " + customMessage;
        handleCustomMessage(context ,customMessage);
    }

    private void handleCustomMessage(Context context, CustomMessage message) {
    }

    /**
     * tag 增删改查操作的结果回调 (包含设置、追加、覆盖、清理)
     *
     * @param context
     * @param jPushMessage
     */
    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        // The helper sees each result before the base class handles it; the three callbacks below
        // follow the same order.
        TagAliasOperatorHelper.getInstance().onTagOperatorResult(context, jPushMessage);
        super.onTagOperatorResult(context, jPushMessage);
    }

    /**
     * 查询某个 tag 与当前用户的绑定状态的操作结果回调
     *
     * @param context
     * @param jPushMessage
     */
    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        TagAliasOperatorHelper.getInstance().onCheckTagOperatorResult(context, jPushMessage);
        super.onCheckTagOperatorResult(context, jPushMessage);
    }

    /**
     * alias 相关操作的结果回调 (包含设置、删除)
     *
     * @param context
     * @param jPushMessage
     */
    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        TagAliasOperatorHelper.getInstance().onAliasOperatorResult(context, jPushMessage);
        super.onAliasOperatorResult(context, jPushMessage);
    }
   /**
     * 手机号码设置操作的结果回调
     * @param context
     * @param jPushMessage
     */
    @Override
    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        TagAliasOperatorHelper.getInstance().onMobileNumberOperatorResult(context, jPushMessage);
        super.onMobileNumberOperatorResult(context, jPushMessage);
    }

    @Override
    public void onMultiActionClicked(Context context, Intent intent) {
        // The action extra names which notification button was tapped; when it is absent the
        // method returns at once.
        Bundle bundle = intent.getExtras();
        String nActionExtra = bundle
                .getString("cn.jpush.android.NOTIFIACATION_ACTION_EXTRA");

        if (nActionExtra == null) {
            return;
        }

        // 这些 Action 目前未绑定任何动作
        if (nActionExtra.equals("my_extra1")) {
        } else if (nActionExtra.equals("my_extra2")) {
        } else if (nActionExtra.equals("my_extra3")) {
        }
    }

    @Override
    public void onCommandResult(Context context, CmdMessage cmdMessage) {
        String log = "[onCommandResult] " + cmdMessage;

    }

    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage notifyMessage) {
        String log = "[onNotifyMessageArrived] " + notifyMessage;
    }

    @Override
    public void onNotifyMessageDismiss(Context context, NotificationMessage notifyMessage) {
        String log = "[onNotifyMessageDismiss] " + notifyMessage;
    }

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage msg) {
        String log = "[onNotifyMessageOpened] " + msg;
        // Eight known keys are copied from the JSON extras into the bundle as strings, and a key
        // missing from the JSON is stored as null. Any failure, such as extras that do not parse
        // to a JSON object, is caught and discarded, so no activity starts.
        try {
            Intent intent =new Intent(context,HomePageActivityNew.class);
            Bundle bundle=new Bundle();
            JSONObject je= JSON.parseObject(msg.notificationExtras);
            bundle.putString("path",je.getString("path"));
            bundle.putString("serviceInfo",je.getString("serviceInfo"));
            bundle.putString("productCode",je.getString("productCode"));
            bundle.putString("voice",je.getString("voice"));
            bundle.putString("roomId",je.getString("roomId"));
            bundle.putString("status",je.getString("status"));
            bundle.putString("url",je.getString("url"));
            bundle.putString("title",je.getString("title"));
            intent.putExtras(bundle);
            // NEW_TASK lets the receiver context start the activity, and CLEAR_TOP removes
            // activities above an existing home page in that task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);


        } catch (Throwable e) {

        }

    }

    @Override
    public void onRegister(Context context, String registrationId) {
        String log = "[onRegister] "+ registrationId;

    }

    @Override
    public void onConnected(Context context, boolean isConnected) {
        String log = "[onConnected] " + isConnected;
        if (isConnected) {
            // Sequence 1 tags this alias request in the result delivered to onAliasOperatorResult;
            // the value stored under "UserPhoneNum" is used, or the default when nothing is
            // stored.
            JPushInterface.setAlias(context, 1, SpUtils.getString("UserPhoneNum", ""));
        }
    }

}
