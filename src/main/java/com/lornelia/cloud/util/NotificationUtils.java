/*
 * Stores the push and service notification switches in SpUtils preferences, and each reads as on
 * when never set. The push switch is also tied to the push SDK alias. Turning push on binds an
 * alias built from the saved phone number. Turning it off unbinds the user name from the cached
 * MineInfoBean.
 */
package com.lornelia.cloud.util;

import android.content.Context;

import com.lornelia.cloud.bean.MineInfoBean;
import com.lornelia.cloud.components.DalongApplication;
import com.igexin.sdk.PushManager;

public class NotificationUtils {

	public static final int TYPE_PUSH = 0;
	public static final String KEY_PUSH = "NOTIFICATION_PUSH_KEY";

	public static final int TYPE_SERVICE = 1;
	public static final String KEY_SERVICE = "NOTIFICATION_SERVICE_KEY";

	public static final int TYPE_VOICE = 2;
	public static final String KEY_VOICE = "NOTIFICATION_VOICE_KEY";

	public static void setPushEnabled(Context context, boolean enabled) {
		SpUtils.putValue(KEY_PUSH, enabled);
		if (enabled) {
			bindPushAlias(context);
		} else {
			unbindPushAlias(context);
		}
	}

	public static boolean isPushEnabled() {
		return SpUtils.getValue(KEY_PUSH, true);
	}

	public static void setServiceEnabled(boolean enabled) {
		SpUtils.putValue(KEY_SERVICE, enabled);
	}

	public static boolean isServiceEnabled() {
		return SpUtils.getValue(KEY_SERVICE, true);
	}


	/**
	 * The alias is unbound only when a MineInfoBean is cached; if none is cached, no SDK call is
	 * made.
	 */
	public static void unbindPushAlias(Context context) {
		String phone = null;

		MineInfoBean infoBean = CacheStore.INSTANCE.getMineInfo();
		if (infoBean != null) {
			phone = infoBean.getUname();
			PushManager.getInstance().unBindAlias(context, phone, true, "2");
		}
	}

	public static void bindPushAlias(Context context) {
		// The phone number is read from the "UserPhoneNum" preference, and the bind call uses the
		// application instance rather than the context passed in.
		String phone = SpUtils.getValue("UserPhoneNum", "");
		PushManager.getInstance().bindAlias(DalongApplication.getInstance(), phone, "2");
	}
}
