/*
 * Two static debouncers return true when called within 200 ms or 3000 ms of their last accepted
 * call, and record the time only when returning false.
 */
package com.lornelia.cloud.util;

public class ClickGuard {
	
	private static long lastFastClickTime = 0;
	private static long lastSlowClickTime = 0;

	/**
	 * 判断200毫秒内是否重复点击
	 */
	public static boolean isFastClick() {
		long time = System.currentTimeMillis();
		if (time - lastFastClickTime < 200) {
			return true;
		}
		lastFastClickTime = time;
		return false;
	}

	/**
	 * 判断3秒内是否重复点击
	 */
	public static boolean isSlowClick() {
		long time = System.currentTimeMillis();
		if (time - lastSlowClickTime < 3000) {
			return true;
		}
		lastSlowClickTime = time;
		return false;
	}

}
