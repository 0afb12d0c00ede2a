/*
 * Receives JPush broadcasts, records state in app preferences, and turns incoming notifications
 * into stored PushMessage records that MessageActivity lists. onReceive branches on the intent
 * action, and the notification-received and notification-opened actions go on to
 * dispatchPushMessage. That method either launches MessageActivity or builds a record from the
 * alert text and the JSON extras, appends it through PushMessageStore and sends a custom
 * message-received broadcast. The HAS_NEW_MESSAGE preference is set to "1" when a message or
 * notification arrives and back to "0" when a notification is opened. extrasToString only formats
 * the bundle for the log line.
 */
package com.lornelia.broadcastreceiver;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.lornelia.cloud.MessageActivity;
import com.lornelia.cloud.util.PushMessageStore;
import com.lornelia.cloud.bean.PushMessage;
import com.lornelia.utils.LogSwitch;
import com.lornelia.util.AppPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class JPushReceiver extends BroadcastReceiver
{

    /**
     * Looked up from the context on the first onReceive call for this receiver instance and reused
     * on later calls.
     */
    private NotificationManager notificationManager;
    private String logTag = "JPush";

    @Override
    public void onReceive(Context context, Intent intent)
    {
        if (null == notificationManager)
        {
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        Bundle bundle = intent.getExtras();
        LogSwitch.log("BY", "[JPushReceiver] onReceive - " + intent.getAction() + ", extras: " + extrasToString(bundle));

        // The actions are compared one after another and at most one branch runs. The registration
        // id is saved under the REGISTRATION_ID preference key.
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction()))
        {
            String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
            AppPreferences.savePref("REGISTRATION_ID", regId, context);
            LogSwitch.log("BY", "[JPushReceiver] 接收Registration Id : " + regId);
        }
        else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction()))
        {
            AppPreferences.savePref("HAS_NEW_MESSAGE", "1", context);
            LogSwitch.log("BY", "[JPushReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
        }
        else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction()))
        {
            AppPreferences.savePref("HAS_NEW_MESSAGE", "1", context);
            dispatchPushMessage(context, intent);
        }
        else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction()))
        {
            AppPreferences.savePref("HAS_NEW_MESSAGE", "0", context);
            dispatchPushMessage(context, intent);
        }
        else
        {
            LogSwitch.log("BY", "[JPushReceiver] Unhandled intent - " + intent.getAction());
        }
    }

    /**
     * Builds the follow-up for a received or opened notification. The opened case returns right
     * after starting MessageActivity, so only received notifications produce a stored PushMessage
     * and a broadcast. Fields from the extras JSON are applied in the order tag, id, url, so a
     * later key overwrites what an earlier one set.
     */
    @SuppressLint("SimpleDateFormat")
    private void dispatchPushMessage(Context context, Intent data)
    {/*
         * ACTION_NOTIFICATION_RECEIVED: 收到通知栏消息
		 * ACTION_MESSAGE_RECEIVED: 收到自定义消息
		 * ACTION_NOTIFICATION_OPENED: 打开或者点击通知栏消息
		 */
        Bundle bundle = data.getExtras();

        // Raw JSON string from the push; when it is absent or empty, the record keeps only the
        // alert text and its defaults.
        String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
        Intent messageIntent = null;
        String info = null;

        // The broadcast uses the action that MessageActivity's receiver filters on, so an open
        // message list reloads itself.
        if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(data.getAction()))
        {
            messageIntent = new Intent("com.lornelia.cloud.MESSAGE_RECEIVED_ACTION");
            info = bundle.getString(JPushInterface.EXTRA_ALERT);
        }
        else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(data.getAction()))
        {
            messageIntent = new Intent("com.lornelia.cloud.MESSAGE_RECEIVED_ACTION");
            info = bundle.getString(JPushInterface.EXTRA_MESSAGE);
        }
        else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(data.getAction()))
        {
            // FLAG_ACTIVITY_NEW_TASK is needed because a receiver context is not an activity.
            Intent message = new Intent(context, MessageActivity.class);
            message.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(message);
            context.sendBroadcast(message);
            return;
        }

        // Created with the alert text and the receive time, formatted by the year.month.day
        // hour:minute:second pattern above.
        PushMessage pushMessage = new PushMessage(info, formatter.format(new Date()), "0");

        // Alerts that contain this phrase get a web action pointing at a fixed forum page; a url
        // key in the extras replaces it further down.
        if (info != null && info.contains("您有一条新论坛消息"))
        {
            pushMessage.setStrAction("web");
            pushMessage.setStrActionParam("http://cloud.example/home.php?mod=space&do=pm");
        }

        if (!TextUtils.isEmpty(extras))
        {
            try
            {
                JSONObject extraJson = new JSONObject(extras);
                LogSwitch.log("BY", "JPushReceiver-->extraJson=" + extraJson);

                // getString throws when a key is missing, so each optional key has its own try
                // block, and a missing key skips only that key.
                try
                {
                    String tag = extraJson.getString("tag");
                    LogSwitch.log("BY", "JPushReceiver-->tag = " + tag);
                    // A non-empty tag becomes the message id. Unicast is set to "1" only when the
                    // tag equals the push_tag preference, and to "0" otherwise.
                    if (tag != null && !tag.equals(""))
                    {
                        pushMessage.setStrMsgId(tag);
                        if (tag.equals(AppPreferences.getPref("push_tag", context)))
                        {
                            pushMessage.setStrUnicast("1");
                        }
                        else
                        {
                            pushMessage.setStrUnicast("0");
                        }
                    }
                }
                catch (Exception e)
                {
                }

                // Handled the same way as tag. Because this block runs second, a non-empty id
                // replaces the tag as message id and resets the unicast flag.
                try
                {
                    String id = extraJson.getString("id");
                    if (id != null && !id.equals(""))
                    {
                        pushMessage.setStrMsgId(id);
                        if (id.equals(AppPreferences.getPref("push_tag", context)))
                        {
                            pushMessage.setStrUnicast("1");
                        }
                        else
                        {
                            pushMessage.setStrUnicast("0");
                        }
                    }
                }
                catch (Exception e)
                {
                }

                // When url is present, the message opens it as a web action, overriding the forum
                // link set above.
                try
                {
                    String murl = extraJson.getString("url");
                    pushMessage.setStrAction("web");
                    pushMessage.setStrActionParam(murl);
                }
                catch (Exception e)
                {
                }

                // Only a non-empty JSON object is forwarded, and the raw string rather than the
                // parsed object is put in the "extras" extra.
                if (null != extraJson && extraJson.length() > 0)
                {
                    if (messageIntent == null)
                    {
                        messageIntent = new Intent();
                    }
                    messageIntent.putExtra("extras", extras);
                }
            }
            catch (JSONException e)
            {
                // Only the JSONObject constructor can reach this catch, because the inner blocks
                // catch their own errors. The record is still stored below, with no fields taken
                // from the extras.
                LogSwitch.log("BY", "JPushReceiver-->exception = " + e);
            }
        }

        // The count is raised before saving and the new record goes into the last slot. With 4
        // stored messages, the count becomes 5 and the record is saved at index 4.
        PushMessageStore.msgCount++;
        PushMessageStore.saveMsgCount(PushMessageStore.msgCount, context);
        PushMessageStore.savePushMessage(pushMessage, PushMessageStore.msgCount - 1, context);

        context.sendBroadcast(messageIntent);
    }

    /**
     * Formats every bundle entry for logging, one line per entry. The notification id is read as
     * an int and connection-change as a boolean, and any other key is read as a string. The extras
     * JSON is expanded so each of its keys gets a line: {"id":"7"} gives "key:<extras key>, value:
     * [id - 7]". An empty extras string is skipped, and unparsable JSON adds nothing.
     */
    private static String extrasToString(Bundle bundle)
    {
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet())
        {
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID))
            {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            }
            else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE))
            {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            }
            else if (key.equals(JPushInterface.EXTRA_EXTRA))
            {
                if (bundle.getString(JPushInterface.EXTRA_EXTRA).isEmpty())
                {
                    LogSwitch.log("BY", "This message has no Extra data");
                    continue;
                }

                try
                {
                    JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
                    Iterator<String> it = json.keys();

                    while (it.hasNext())
                    {
                        String myKey = it.next().toString();
                        sb.append("\nkey:" + key + ", value: [" + myKey + " - " + json.optString(myKey) + "]");
                    }
                }
                catch (JSONException e)
                {
                    LogSwitch.log("BY", "Get message extra JSON error!");
                }

            }
            else
            {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }
}
