package com.lornelia.cloud.util;

import android.graphics.Color;

import com.lornelia.cloud.components.DalongApplication;

public class ResourceUtils {

	/**
	 * 获取color
	 *
	 * @param resId 资源id
	 * @return 颜色
	 */

	public static int getColor(int resId) {
		try {
			return DalongApplication.getInstance().getResources().getColor(resId);
		} catch (Exception e) {
		}
		return Color.WHITE;
	}

	/**
	 * 获取字符串
	 *
	 * @param resId    资源id
	 * @param formatId 格式化的参数
	 * @return 字符创
	 */
	public static String getString(int resId, Object... formatId) {
		try {
			return DalongApplication.getInstance().getResources().getString(resId, formatId);
		} catch (Exception e) {
		}
		return "";
	}

	/** As {@link #getString(int, Object...)}. */
	public static String getStringRes(int resId, Object... formatArgs) {
		return getString(resId, formatArgs);
	}

	/** As {@link #getColor(int)}. */
	public static int getColorRes(int resId) {
		return getColor(resId);
	}

}
