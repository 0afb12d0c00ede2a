/*
 * Starts activities from strings and moves parameters between deep-link URIs, intent extras and
 * callers. openTarget and openMobileClientPage build intents for screens in this app's package,
 * and openTarget also accepts any URI. applyDeepLinkParams copies the query parameters of a
 * matching custom-scheme URI into the intent's extras, and getIntentParam reads a value from
 * either place. Launch failures are logged or printed instead of thrown.
 */
package com.lornelia.cloud.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.lornelia.cloud.log.Logger;

import java.util.Iterator;
import java.util.Set;

public class IntentUtils {


	public static void openTarget(Context context, String target) {
		if (context == null || StringUtils.isBlank(target)) {
			return;
		}
		try {
			Intent intent;
			// A colon marks a URI. "tel:123" opens an ACTION_VIEW intent, while a class name
			// without a colon is started as a component of this app.
			if (target.contains(":")) {
				intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(target));
			} else {
				intent = new Intent();
				intent.setClassName(context.getPackageName(), target);
			}
			// NEW_TASK lets a non-activity context, such as the application, start an activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		} catch (Exception e) {
			Logger.log("startActivity:", e);
		}
	}

	/**
	 * Opens a screen of this app that a web page names (its full class name) and hands it the
	 * page's code and params as the extras "code" and "params". A blank page does nothing.
	 */
	public static void openMobileClientPage(Context context, String page, String code, String params) {
		if (context == null || StringUtils.isBlank(page)) {
			return;
		}
		try {
			Intent intent = new Intent();
			intent.setClassName(context.getPackageName(), page);
			intent.putExtra("code", code);
			intent.putExtra("params", params);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		} catch (Exception e) {
			Logger.log("startActivity:", e);
		}
	}

	/**
	 * 给intent赋值
	 * @param oldIntent
	 * @param scheme
	 * @return
	 */
	public static boolean applyDeepLinkParams(Intent oldIntent, String scheme) {
		if (null == oldIntent || oldIntent.getData() == null) {
			return false;
		}
		Uri uri = oldIntent.getData();
		if (!StringUtils.contentEquals(uri.getScheme(), "dalong") || !StringUtils.contentEquals(uri.getHost(), scheme)) {
			return false;
		}

		Set<String> queryParameterNames = uri.getQueryParameterNames();
		Iterator<String> iterator = queryParameterNames.iterator();
		while (iterator.hasNext()) {
			String key = iterator.next();
			String val = uri.getQueryParameter(key);

			// Values SafeParseUtils accepts as booleans are stored as boolean extras and all
			// others as strings. A key repeated in the query contributes only its first value.
			if (SafeParseUtils.isBooleanString(val)) {
				oldIntent.putExtra(key, SafeParseUtils.parseBooleanSafe(val));
			} else {
				oldIntent.putExtra(key, val);
			}
		}
		// True means the URI matched, even if it had no query parameters.
		return true;
	}

	/**
	 * 是否活着/是否结束
	 * @param activity
	 * @return
	 */
	public static boolean isActivityAlive(Activity activity) {
		// isDestroyed is only available from API 17, so older versions rely on isFinishing alone.
		return activity != null && !activity.isFinishing() && (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !activity.isDestroyed());
	}

	/**
	 * 获取跳转参数
	 * @param intent
	 * @param key
	 * @return
	 */
	public static String getIntentParam(Intent intent, String key) {
		if (intent == null || (intent.getData() == null && intent.getExtras() == null)) {
			return null;
		}

		String value = null;
		// A blank key returns null without reading anything.
		if (!TextUtils.isEmpty(key)) {
			try {
				if (intent.getData() != null) {
					value = intent.getData().getQueryParameter(key);
				}
				// The URI query wins, and extras are read only when it is missing or empty.
				if (StringUtils.isEmpty(value)) {
					value = intent.getExtras().getString(key);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return value;
	}

	/**
	 * 打开指定的WebView Activity
	 *
	 * @param className     包含包名的完整类名
	 * @param webViewActTitle
	 * @param url
	 */
	public static void startWebViewActivity(Context context, String className, String webViewActTitle, String url) {
		try {
			// Because the class is loaded by name, a wrong name surfaces only at run time as
			// ClassNotFoundException, which is printed and starts nothing.
			Class<?> clz = Class.forName(className);
			Intent intent = new Intent(context, clz);
			if (webViewActTitle != null) {
				intent.putExtra("webViewActTitle", webViewActTitle);
			}
			// The URL extra is always put, even when null, while a null title is left out.
			intent.putExtra("webViewActUrl", url);
			context.startActivity(intent);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}
}
