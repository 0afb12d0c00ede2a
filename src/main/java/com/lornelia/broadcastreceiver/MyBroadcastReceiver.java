/*
 * Reacts to four broadcast actions: a kill action finishes the activity passed to the constructor,
 * and a connectivity change records the network kind in AppConstants.maxRetries. Boot completion
 * starts DownloadService and resets saved download items, and a to-home action switches
 * MainActivity's tab. The connectivity and boot paths share DownloadItem state with
 * DownloadService: each clears an item's worker thread before starting the service, then
 * broadcasts a change. The activity field is set only by the one-argument constructor.
 */
package com.lornelia.broadcastreceiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TabHost;

import com.lornelia.util.AppConstants;
import com.lornelia.util.NetworkUtil;
import com.lornelia.util.AppPreferences;
import com.lornelia.cloud.MainActivity;
import com.lornelia.entities.DownloadItem;
import com.lornelia.entities.DownloadList;
import com.lornelia.entities.DownloadService;
import com.lornelia.utils.SaveInfo;

import java.util.List;

public class MyBroadcastReceiver extends BroadcastReceiver {

	private List<DownloadItem> downloadTasks;
	private Activity activity;

	public MyBroadcastReceiver() {
		
	}
	
	public MyBroadcastReceiver(Activity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("com.lornelia.kill")) {
			activity.finish();
		}
		else if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
			downloadTasks = DownloadList.getInstance().getListDownloadItems();
			ConnectivityManager connectMgr = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mobNetInfo = connectMgr.getNetworkInfo(
					ConnectivityManager.TYPE_MOBILE);
			// maxRetries becomes 0 with no network, 1 when the mobile network is connected and 2
			// otherwise; each branch writes only when the value differs.
			if(!NetworkUtil.isNetworkAvailable(context)){//非网
				if (AppConstants.maxRetries != 0) {
					AppConstants.maxRetries = 0;
				}
			}
			else if(mobNetInfo != null && mobNetInfo.isConnected())//3G网络
					{
						if (AppConstants.maxRetries != 1) {
							AppConstants.maxRetries = 1;
						}
					}
					else {//WiFi
						// The work below runs only on a change into 2, so a repeated broadcast
						// while already at 2 resets nothing.
						if (AppConstants.maxRetries != 2) {
							AppConstants.maxRetries = 2;

							if(downloadTasks.size() == 0){
								return;
							}else{
						
								for (int i = 0; i < downloadTasks.size(); i++) {
									DownloadItem task = downloadTasks.get(i);
									// Items in state 4 go back to state 0; their old thread is
									// told to stop and dropped before DownloadService is started.
									if(task.getnState() == 4){
										task.setnState(0);
										if (task.getDownLoadFileThread() != null) {
											task.getDownLoadFileThread().setbIsRunning(false);
										}
										task.setDownLoadFileThread(null);
										context.startService(new Intent(context, DownloadService.class));
									}
								}
						
								context.sendBroadcast(new Intent("com.lornelia.wifi.change"));
								context.sendBroadcast(new Intent("com.lornelia.download.changed"));
							}
						}
				}
		}
		else if(intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)){
			context.startService(new Intent(context, DownloadService.class));
			// The list here comes from SaveInfo rather than DownloadList, so the items reset are
			// the ones stored on the device.
			downloadTasks = SaveInfo.getDownLoadItemList(context);

			for (int i = 0; i < downloadTasks.size(); i++) {
				DownloadItem task = downloadTasks.get(i);
				if(task.getnState() == 0){
					task.setnState(0);
					if (task.getDownLoadFileThread() != null) {
						task.getDownLoadFileThread().setbIsRunning(false);
					}
					task.setDownLoadFileThread(null);
					context.startService(new Intent(context, DownloadService.class));
					context.sendBroadcast(new Intent("com.lornelia.download.changed"));
				}
			}
		}
		else if (intent.getAction().equals("com.lornelia.tohome")) {
			if (!(activity instanceof MainActivity)) 
				return;
			
			TabHost tabhost = ((MainActivity)activity).tabHost;
			// Only moves from tabFriends to tabYunpc; any other current tab is left as it is.
			if (tabhost != null && tabhost.getCurrentTabTag().equals("tabFriends")) {
				tabhost.setCurrentTabByTag("tabYunpc");
			}
		}
	}
}
