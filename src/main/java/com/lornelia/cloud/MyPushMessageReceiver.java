/*
 * Turns push-service callbacks into stored PushMessage records and app navigation. onMessage and
 * onNotificationClicked both reload the stored message count, increment the static
 * PushMessageStore.msgCount, save it, and store the new message at index count − 1. Each then
 * broadcasts "com.lornelia.action.message" so listeners can refresh. A notification click also
 * broadcasts "com.lornelia.kill" and opens MainActivity or LoginActivity, then the pushed web page
 * if the payload has one. Bind and unbind results change the bind flag through Utils.setBind only
 * on error code 0, and the tag callbacks only log.
 */
package com.lornelia.cloud;

import com.lornelia.cloud.app.webview.WebViewActivity;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.frontia.api.FrontiaPushMessageReceiver;
import com.lornelia.util.AppConstants;
import com.lornelia.util.AppPreferences;
import com.lornelia.cloud.bean.PushMessage;
import com.lornelia.cloud.util.PushMessageStore;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Push消息处理receiver。onBind处理绑定结果；onMessage处理透传消息；
 * onSetTags、onDelTags、onListTags是tag相关操作的回调；
 * onNotificationClicked在通知被点击时回调；onUnbind是解除绑定的回调。
 */
@SuppressLint("SimpleDateFormat")
public class MyPushMessageReceiver extends FrontiaPushMessageReceiver
{
	/**
	 * Log tag shared by the callbacks that write to the log.
	 */
	public static final String TAG = MyPushMessageReceiver.class.getSimpleName();

	/**
	 * 绑定请求的结果回调。保存channel id，成功时记录绑定状态。
	 * 
	 * @param context
	 *            BroadcastReceiver的执行Context
	 * @param errorCode
	 *            绑定接口返回值，0 - 成功
	 * @param appid
	 *            应用id
	 * @param userId
	 *            应用user id
	 * @param channelId
	 *            应用channel id
	 * @param requestId
	 *            向服务端发起的请求id
	 */
	@Override
	public void onBind(Context context, int errorCode, String appid, String userId, String channelId, String requestId) {
		String responseStrings = "JP~~~ onBind errorCode=" + errorCode + " appid=" + appid + " userId=" + userId + " channelId=" + channelId + " requestId=" + requestId;
		// The channel id is saved before errorCode is checked, so a failed bind also overwrites
		// the stored "channel_id".
		AppPreferences.savePref("channel_id", channelId, context);

		// Only 0 counts as success; any other code leaves the bind flag as it was.
		if (errorCode == 0) {
			Utils.setBind(context, true);
		}
	}

	/**
	 * 接收透传消息的函数。
	 * 
	 * @param context
	 *            上下文
	 * @param message
	 *            推送的消息
	 * @param customContentString
	 *            自定义内容
	 */
	@Override
	public void onMessage(Context context, String message, String customContentString) {
		String messageString = "透传消息 message=\"" + message + "\" customContentString=" + customContentString;
		Log.d(TAG, messageString);

		// Timestamps use the device's local time zone, with a 24-hour clock and dots between date
		// parts.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
		// A null or empty message skips parsing and storage, but the refresh broadcast below is
		// still sent.
		if (!TextUtils.isEmpty(message)) {
			try {
				JSONObject jsonObject = new JSONObject(message);
				String description = "";
				// A payload without "description" stores nothing; only the broadcast follows.
				if (!jsonObject.isNull("description")) {
					description = jsonObject.getString("description");

					String timeString = simpleDateFormat.format(new Date());

					PushMessage receiveMessage = new PushMessage(description, timeString, "0");
					// Only this exact text gets a web action with a fixed page address; any other
					// description keeps the default action.
					if (description.equals("您有一条新论坛消息")) {
						receiveMessage.setStrAction("web");
						receiveMessage.setStrActionParam("http://www.cloudgame.example/home.php?mod=space&do=pm");
					}
					if (!jsonObject.isNull("custom_content")) {
						// getString returns the text form of a nested object, so custom_content
						// works whether it is a JSON object or a string holding one. A missing
						// "tag" throws, and the catch below then skips storing the message.
						JSONObject content = new JSONObject(jsonObject.getString("custom_content"));
						String tagString = content.getString("tag");
						receiveMessage.setStrMsgId(tagString);
						receiveMessage.setStrUnicast("1");
					}

					// The count is reloaded from storage before the increment, because msgCount is
					// a shared static that may be stale. Example: a stored count of 4 becomes 5,
					// and the message goes into slot 4.
					PushMessageStore.loadMsgCount(context);
					PushMessageStore.msgCount++;
					PushMessageStore.saveMsgCount(PushMessageStore.msgCount, context);

					PushMessageStore.savePushMessage(receiveMessage, PushMessageStore.msgCount - 1, context);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// This broadcast is sent on every call, even when nothing was stored.
		Intent intent = new Intent();
		intent.setAction("com.lornelia.action.message");
		context.sendBroadcast(intent);
	}

	/**
	 * 接收通知点击的函数。
	 * 
	 * @param context
	 *            上下文
	 * @param title
	 *            推送的通知的标题
	 * @param description
	 *            推送的通知的描述
	 * @param customContentString
	 *            自定义内容
	 */
	@Override
	public void onNotificationClicked(Context context, String title, String description, String customContentString) {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
		// Unlike onMessage, the title is kept as well as the description.
		PushMessage receiveMessage = new PushMessage(title, description, simpleDateFormat.format(new Date()), "0");
		// Stays null unless the custom content has a "web" key, and only then is a web page opened
		// below.
		String webUrl = null;
		if (!TextUtils.isEmpty(customContentString)) {
			JSONObject customJson = null;
			try {
				customJson = new JSONObject(customContentString);
				String myValue = null;
				if (!customJson.isNull("web")) {
					myValue = customJson.getString("web");
					receiveMessage.setStrAction("web");
					receiveMessage.setStrActionParam(myValue);
					webUrl = myValue;
				}

				// Only the value "showBuy" changes the action. If "web" is also present, the
				// action becomes showBuy but the page address and webUrl are kept, so the page
				// still opens.
				if (!customJson.isNull("action")) {
					if (customJson.getString("action").equals("showBuy")) {
						receiveMessage.setStrAction("showBuy");
					}
				}

				// "tag" takes precedence over "id"; either one marks the message with unicast "1".
				if (!customJson.isNull("tag")) {
					receiveMessage.setStrMsgId(customJson.getString("tag"));
					receiveMessage.setStrUnicast("1");
				} else {
					if (!customJson.isNull("id")) {
						receiveMessage.setStrMsgId(customJson.getString("id"));
						receiveMessage.setStrUnicast("1");
					}
				}
			} catch (JSONException e) {
				// A parse error keeps any fields set before it failed, and the message is still
				// stored below.
				e.printStackTrace();
			}
		}

		// Same counter steps as in onMessage; the click is recorded even without custom content.
		PushMessageStore.loadMsgCount(context);
		PushMessageStore.msgCount++;
		PushMessageStore.saveMsgCount(PushMessageStore.msgCount, context);

		PushMessageStore.savePushMessage(receiveMessage, PushMessageStore.msgCount - 1, context);

		Intent intent = new Intent();
		intent.setAction("com.lornelia.action.message");
		context.sendBroadcast(intent);

		// A second broadcast, sent after the refresh broadcast and before any activity is started.
		Intent intent_t = new Intent();
		intent_t.setAction("com.lornelia.kill");
		context.sendBroadcast(intent_t);

		// The start screen depends only on the static debug flag. The receiver's context is not an
		// Activity, so the application context is used with FLAG_ACTIVITY_NEW_TASK.
		if (AppConstants.debugEnabled) {
			Log.d("JP~~~", "has log gggggg");
			Intent intentMain = new Intent(context, MainActivity.class);
			intentMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.getApplicationContext().startActivity(intentMain);
		} else {
			Log.d("JP~~~", "has not log gggggg");
			Intent intentLogin = new Intent(context, LoginActivity.class);
			intentLogin.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.getApplicationContext().startActivity(intentLogin);
		}
		if (webUrl != null) {
			// the pushed page is started last, so it shows on top of the app
			Intent intentWeb = new Intent();
			// Also needs a new task flag, because it is started from the application context.
			intentWeb.setClass(context.getApplicationContext(), WebViewActivity.class);
			intentWeb.putExtra(WebViewActivity.KEY_URL, webUrl);
			intentWeb.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.getApplicationContext().startActivity(intentWeb);
		}
	}

	/**
	 * setTags() 的回调函数。
	 * 
	 * @param context
	 *            上下文
	 * @param errorCode
	 *            错误码
	 * @param successTags
	 *            设置成功的tag
	 * @param failTags
	 *            设置失败的tag
	 * @param requestId
	 *            请求的id
	 */
	@Override
	public void onSetTags(Context context, int errorCode, List<String> successTags, List<String> failTags, String requestId) {
		// The tag callbacks only log their results and change no state.
		String responseString = "onSetTags errorCode=" + errorCode + " sucessTags=" + successTags + " failTags=" + failTags + " requestId=" + requestId;
		Log.d(TAG, responseString);
	}

	/**
	 * delTags() 的回调函数。
	 * 
	 * @param context
	 *            上下文
	 * @param errorCode
	 *            错误码
	 * @param successTags
	 *            成功删除的tag
	 * @param failTags
	 *            删除失败的tag
	 * @param requestId
	 *            请求的id
	 */
	@Override
	public void onDelTags(Context context, int errorCode, List<String> successTags, List<String> failTags, String requestId) {
		String responseString = "onDelTags errorCode=" + errorCode + " sucessTags=" + successTags + " failTags=" + failTags + " requestId=" + requestId;
		Log.d(TAG, responseString);
	}

	/**
	 * listTags() 的回调函数。
	 * 
	 * @param context
	 *            上下文
	 * @param errorCode
	 *            错误码
	 * @param tags
	 *            当前应用设置的所有tag。
	 * @param requestId
	 *            请求的id
	 */
	@Override
	public void onListTags(Context context, int errorCode, List<String> tags, String requestId) {
		// Unlike the other tag callbacks, the request id is left out of this log line.
		String responseString = "onListTags errorCode=" + errorCode + " tags=" + tags;
		Log.d(TAG, responseString);
	}

	/**
	 * 解除绑定的回调函数。成功时记录未绑定状态。
	 * 
	 * @param context
	 *            上下文
	 * @param errorCode
	 *            错误码，0 - 成功
	 * @param requestId
	 *            请求的id
	 */
	@Override
	public void onUnbind(Context context, int errorCode, String requestId) {
		String responseString = "onUnbind errorCode=" + errorCode + " requestId = " + requestId;
		Log.d(TAG, responseString);

		// Mirrors onBind: only code 0 clears the bind flag.
		if (errorCode == 0) {
			Utils.setBind(context, false);
		}
	}

	/**
	 * 检查推送绑定状态的回调，交由父类处理。
	 */
	@Override
	public void onCheckBindState(Context context, int errorCode, String requestId, boolean isBound) {
		// No handling beyond the base class.
		super.onCheckBindState(context, errorCode, requestId, isBound);
	}

	/**
	 * Plain delegation to the BroadcastReceiver implementation.
	 */
	@Override
	public IBinder peekService(Context context, Intent service) {
		return super.peekService(context, service);
	}
}
