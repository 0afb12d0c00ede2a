/*
 * Keeps the current user's settings in static fields backed by AppCache string entries. Each
 * setter updates its field and saves to AppCache right away. Each getter reloads from AppCache
 * only under its own condition, usually when the field still holds its default, so the first read
 * after a restart restores the saved value.
 */
package com.lornelia.cloud.util;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户登录状态下 需要的一些配置参数缓存
 */
public class UserPrefs {
	public static final String TYPE_VISITOR = "visitor";
	public static final String TYPE_MEMBER = "member";

	private static final List<String> tags = new ArrayList<String>();

	private static String pushTag;//推送的别名
	private static String vipLevel = "0";
	private static String userType = TYPE_VISITOR;// "visitor" 游客用户 ， "member" 注册用户

	private static boolean autoSelectIdc_Static = false;
	private static boolean haveAuthority_Static = false;

	/**
	 * 如果 tags 已经有值了 就不再去查询赋值
	 */
	public static List<String> getTags() {
		// Tags are loaded only while the list is empty; only the logout (UserLogoutHelper) empties
		// it. Callers get the live list.
		if(tags == null || tags.size() == 0) {
			final List<String> userMealCodes = AppCache.getUserMealCodes();
			if(userMealCodes!=null){
				// Appended rather than replaced; because loading only runs on an empty list,
				// repeat calls add no duplicates.
				tags.addAll(userMealCodes);
			}
		}
		return tags;
	}


	public static void setVipLevel(String vipLevel) {
		UserPrefs.vipLevel = vipLevel;
		AppCache.saveCache("UserVIP_Key", vipLevel);
	}

	/**
	 * 当前的 Idc 是否是自动时，返回
	 */
	public static boolean isAutoSelectIdc() {
		// Read back from the encoding setAutoSelectIdc writes ("2" true, "1" false): a missing or
		// empty entry gives false, and any value other than "1" gives true. The cache is read on
		// every call, so the static field never short-circuits it.
		String cacheString = AppCache.getCacheString("IsAutoSelectIdc_Key");
		if (!TextUtils.isEmpty(cacheString) && !"1".equals(cacheString) ) {
			autoSelectIdc_Static = true;
		} else {
			autoSelectIdc_Static = false;
		}
		return autoSelectIdc_Static;
	}

	/**
	 * 是否有授权
	 */
	public static boolean hasAuthority() {
		// Only a true result is kept; while false, each call re-reads the cache, so a later "1"
		// saved by another path is still picked up.
		if (!haveAuthority_Static) {
			String cacheString = AppCache.getCacheString("IsHaveAuthority_Key");
			haveAuthority_Static = "1".equals(cacheString);
		}
		return haveAuthority_Static;
	}

	/** As {@link #hasAuthority()}. */
	public static boolean isHaveAuthority() {
		return hasAuthority();
	}

	/** As {@link #getVipLevel()}. */
	public static String getUserVIP() {
		return getVipLevel();
	}

	public static boolean isMember() {
		return TYPE_MEMBER.equals(getUserType());
	}

	public static String getPushTag() {
		if (TextUtils.isEmpty(pushTag)) {
			pushTag = AppCache.getCacheString("PushTag_Key");
		}
		return pushTag;
	}

	public static String getVipLevel() {
		// "0" acts as the not-yet-loaded marker, so a real level of "0" means a cache read on
		// every call; a null cache entry leaves "0" in place.
		if ("0".equals(vipLevel)) {
			String cacheString = AppCache.getCacheString("UserVIP_Key");
			if (cacheString != null) vipLevel = cacheString;
		}
		return vipLevel;
	}

	/**
	 * 获取用户类型。默认为游客类型 visitor
	 * @return "visitor" 游客用户 ； "member" 注册用户
	 */
	public static String getUserType() {
		// Reloads only while the type is still visitor; once member is held, the cache is not
		// consulted again.
		if (TYPE_VISITOR.equals(userType)) {
			String cacheString = AppCache.getCacheString("UserType_Key");
			if (cacheString != null) userType = cacheString;
		}
		return userType;
	}

	/**
	 * 当前 用户是否拥有 该TAG
	 */
	public static boolean containsTag(String tag) {
		if(tag== null) {
			return false;
		}
		for (String t : getTags()) {
			// Null entries are skipped, and the first match ends the scan.
			if(t != null && t.equals(tag)) {
				return true; // just need one
			}
		}
		return false;
	}


	public static void setPushTag(String pushTag) {
		UserPrefs.pushTag = pushTag;
		AppCache.saveCache("PushTag_Key",pushTag);
	}

	public static void setAutoSelectIdc(boolean autoSelectIdc) {
		autoSelectIdc_Static = autoSelectIdc;
		AppCache.saveCache("IsAutoSelectIdc_Key", autoSelectIdc ? "2" : "1");
	}

	public static void setUserType(String type) {
		// Any value other than visitor or member is ignored, leaving both the field and the cache
		// unchanged.
		if (TYPE_VISITOR.equals(type) || TYPE_MEMBER.equals(type)) {
			userType = type;
			AppCache.saveCache("UserType_Key", type);
		}
	}

	//是否有授权
	public static void setHaveAuthority(int isHaveAuthority) {
		// Only 1 counts as true; any other number is still saved as its decimal text, for example
		// 2 as "2", which hasAuthority then reads as false.
		haveAuthority_Static = (isHaveAuthority == 1);
		AppCache.saveCache("IsHaveAuthority_Key",isHaveAuthority+"");
	}
}
