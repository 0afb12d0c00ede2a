/*
 * Hooks the DroidPlugin helper into both base-context attachment and creation, then sets JPush
 * debug logging from LogSwitch and starts JPush.
 */
package com.lornelia.cloud.app;

import android.app.Application;
import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.lornelia.utils.LogSwitch;
import com.morgoo.droidplugin.PluginHelper;

public class CloudPCApplication extends Application{

	@Override
	public void onCreate() {
        super.onCreate();
        PluginHelper.getInstance().applicationOnCreate(getBaseContext());
        // 设置日志开关
        JPushInterface.setDebugMode(LogSwitch.LOG_ENABLED);
        // 初始化 JPush
        JPushInterface.init(this);
	}
	
	@Override
	protected void attachBaseContext(Context base) {
		// The plugin helper receives the base context before the superclass attaches it.
		PluginHelper.getInstance().applicationAttachBaseContext(base);
		super.attachBaseContext(base);
	}
}
