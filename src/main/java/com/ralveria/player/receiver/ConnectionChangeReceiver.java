/*
 * Turns each connectivity broadcast into one network-availability flag for notifyNetworkState. The
 * flag is true only when an active network exists, background data is allowed, and that network is
 * connected Wi-Fi or connected, non-roaming mobile data. Any other case gives false, including no
 * active network, another network type, or roaming.
 */
package com.ralveria.player.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/***
 * 网络连接状态变化的监听类,不用的时候记得要反注册,防止资源泄漏
 */
public class ConnectionChangeReceiver extends BroadcastReceiver {  

    
	@Override  
	public void onReceive(final Context context, final Intent intent) {
		ConnectivityManager connectionMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		TelephonyManager phoneMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		NetworkInfo activeNetwork = connectionMgr.getActiveNetworkInfo(); 
		if (activeNetwork != null && connectionMgr.getBackgroundDataSetting()){
			int type = activeNetwork.getType();
			int subType = activeNetwork.getSubtype();
			if (type == ConnectivityManager.TYPE_WIFI) {
				notifyNetworkState(context, activeNetwork.isConnected());  
			} else if (type == ConnectivityManager.TYPE_MOBILE && !phoneMgr.isNetworkRoaming()) {
				notifyNetworkState(context, activeNetwork.isConnected());
			} else {
				notifyNetworkState(context, false);
			}
		} else {
			notifyNetworkState(context,false);
		}
	}
	
	
	private void notifyNetworkState(final Context context, boolean isAvaliable) {
	} 
	
}
