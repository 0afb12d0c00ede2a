/*
 * Runs at process start: passes this Application and the static environment string to App.init,
 * then loads user info afterwards.
 */
package com.lanvivia.voicemodel;

import android.app.Application;

import com.lanvivia.voicemodel.base.App;

/**
 * app的Application入口
 */
public class VoiceApplication extends Application {
	/**
	 * 环境版本（release:发布版本）
	 */
	public static String environment = "release";

	@Override
	public void onCreate() {
		super.onCreate();
		App.init(this, environment);
		// 初始化用户数据
		App.initUserInfo();
	}
}
