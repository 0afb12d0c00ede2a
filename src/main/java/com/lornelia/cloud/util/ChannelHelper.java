/*
 * Looks up the app's distribution channel from three sources in turn. First a static in-memory
 * copy, then a SharedPreferences value that counts only if it was saved with the current version
 * code, and last the UMENG_CHANNEL entry in the manifest metadata. A value read from the metadata
 * is saved back with the version code, so after an app update the stale preferences entry is
 * skipped once and then rewritten from the manifest. When no source yields a non-empty value, the
 * caller's default is returned.
 */
package com.lornelia.cloud.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.text.TextUtils;

/**
 * @description 渠道号获取
 */
public class ChannelHelper {
	/**
	 * Null or empty means not yet resolved, so a lookup that found nothing is tried again on the
	 * next call.
	 */
	private static String cachedChannel;// 缓存渠道，避免每次读取SharedPrefrences

	private final static String umengChannelKey = "UMENG_CHANNEL";
	private final static String channelVersionKey = "cztchannel_version";

	/**
	 * 获取渠道号,如果没有渠道号，返回空字符串
	 */
	public static String getChannel(Context context) {
		return getChannelOrDefault(context, "");
	}

	/**
	 * 获取渠道号，如果没有，则返回默认值
	 */
	public static String getChannelOrDefault(Context context,
			String defaultChannel) {

		String channel = defaultChannel;
		if (!TextUtils.isEmpty(cachedChannel)) {
			channel = cachedChannel;
		} else {
			// 从ShardPrefrences读取，如果和本地版本号一致，则返回之前保存的渠道号
			cachedChannel = readSavedChannel(context);
			if (!TextUtils.isEmpty(cachedChannel)) {
				channel = cachedChannel;
			} else {
				// ShardPrefrence保存的数据无效时，从Metadata中读取
				cachedChannel = readMetaData(context, umengChannelKey);
				if (!TextUtils.isEmpty(cachedChannel)) {
					saveChannel(context, cachedChannel);
					channel = cachedChannel;
				}
			}
		}

		return channel;
	}

	// 读取AndroidManifest中的Metadata
	private static String readMetaData(Context context, String key) {
		String value = "";
		try {
			PackageManager pm = context.getPackageManager();
			if (pm != null) {
				ApplicationInfo appInfo = pm.getApplicationInfo(
						context.getPackageName(), PackageManager.GET_META_DATA);
				if (appInfo != null && appInfo.metaData != null) {
					// Bundle.getString gives null when the key is absent; the caller's
					// TextUtils.isEmpty check treats null the same as empty.
					value = appInfo.metaData.getString(key);
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return value;
	}

	// 保存渠道号
	private static void saveChannel(Context context, String channel) {
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(umengChannelKey, channel);
		editor.putInt(channelVersionKey, getVersionCode(context));
		editor.commit();
	}

	// 读取渠道号
	private static String readSavedChannel(Context context) {
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		String channel = "";
		int currentVersionCode = getVersionCode(context);

		// -1 is getVersionCode's failure value and also the default for a version that was never
		// saved, so in both cases the stored channel is discarded.
		if (currentVersionCode == -1) {
			// 说明该版本找不到，不再读取渠道配置信息，即ShardPrederen里面存储的不可用
			channel = "";
		} else {
			// 如果当前版本号和上次存储时版本号一致，则可取出保存的值，否则废弃ShardPrederen里面存储的内容
			int oldVersionCode = preferences.getInt(channelVersionKey, -1);

			if (oldVersionCode == -1) {
				// 之前未保存过版本号
				channel = "";
			} else if (currentVersionCode == oldVersionCode) {
				channel = preferences.getString(umengChannelKey, "");
			} else {
				channel = "";
			}
		}

		return channel;
	}

	// 获取版本号
	private static int getVersionCode(Context context) {
		int versionCode = -1;
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo info = pm.getPackageInfo(context.getPackageName(), 0);
			versionCode = info.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return versionCode;
	}

}
