/*
 * Handles messages on the main menu activity's handler, dispatching on msg.what. Codes 25, 26 and
 * 27 are the ones MainMenuActivity$9$1, MainMenuActivity$22 and MainMenuActivity$20 post to
 * mainActivity.handler, while code 9 carries a percentage in arg1 and code 10 shows an error.
 * AppConstants.retryCount is shared state: case 27 sets it to 1 when it starts the APK download,
 * and cases 9 (at 100) and 10 set it back to 0.
 */
package com.lornelia.cloud;

import com.lornelia.util.AppPreferences;
import com.lornelia.util.NetworkUtil;
import com.lornelia.util.CloudUtils;
import com.lornelia.util.AppConstants;
import com.lornelia.util.DownloadNotification;
import com.lornelia.util.FileDownloadThread;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;


import java.io.File;

class MainMenuActivity$2 extends Handler {
	final MainMenuActivity mainActivity;

	MainMenuActivity$2(MainMenuActivity mainActivity) {
		this.mainActivity = mainActivity;
	}

	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {
		case 7:
			// msg.obj must hold a String here, or the cast throws ClassCastException.
			String state = (String) msg.obj;
			mainActivity.handlerUpdateReuslt(state);
			break;
		case 9:
			// 通知进度条
			System.out.println("BY~~~ progress: " + msg.arg1);
			// Only the exact value 100 counts as finished; the file is then looked for under the
			// same download folder and DL_CLOUD_COMPUTER.apk name that case 27 passes to
			// FileDownloadThread.
			if (msg.arg1 == 100) {
				AppConstants.retryCount = 0;
				String filePath = Environment.getExternalStorageDirectory()
						.getAbsolutePath() + File.separator + "download"
						+ File.separator + "DL_CLOUD_COMPUTER.apk";
				Intent newIntent;
				// When isSamePackageApk is true for this app's package name, the notification will
				// reopen MainMenuActivity and a com.lornelia.kill broadcast is sent; otherwise the
				// install intent is started at once and the notification gets an empty Intent.
				if (CloudUtils.isSamePackageApk(mainActivity,
						mainActivity.getPackageName(), filePath)) {
					newIntent = new Intent(mainActivity,
							MainMenuActivity.class);
					Intent noticeintent = new Intent("com.lornelia.kill");
					mainActivity.sendBroadcast(noticeintent);
				} else {
					newIntent = new Intent();
					mainActivity.startActivity(CloudUtils.getInstallIntent(mainActivity,
							filePath));
				}
				// The chosen intent becomes the notification's click target before the progress
				// bar is hidden.
				PendingIntent appIntent = PendingIntent.getActivity(
						mainActivity, 1, newIntent, 1);
				mainActivity.myNotification.setContentIntent(appIntent);
				mainActivity.myNotification.hideProgressBar();

			}
			// This runs for every progress value, 100 included, so the final value is still passed
			// after hideProgressBar.
			mainActivity.myNotification.updateProgress(msg.arg1);

			break;
		case 10:
			// Clearing the counter lets a later code 27 start a new download.
			AppConstants.retryCount = 0;
			CloudUtils.showErrorMessage(mainActivity,
					mainActivity.getResources().getString(
							2131296316));
			break;

		case 25:

			// obj must be non-null because toString is called on it; the trimmed text goes to
			// handActiveYunPC.
			String strActive = msg.obj.toString().trim();

			mainActivity.handActiveYunPC(strActive);

			break;

		case 26:
			String strLogin = msg.obj.toString().trim();
			// An empty result shows one message when no network is available and a different one
			// when it is.
			if (strLogin == null || strLogin.equals("")) {
				if (!NetworkUtil.isNetworkAvailable(mainActivity)) {
					CloudUtils.showErrorMessage(
							mainActivity,
							mainActivity.getResources().getString(
									2131296289));
				} else {
					CloudUtils.showMessage(mainActivity, mainActivity
							.getResources().getString(2131296298));
				}

			} else {
				// The result is saved before tvUser reads the user_name preference; the state
				// label is then emptied and hidden.
				CloudUtils.saveLoginInfo(strLogin, mainActivity);
				
				mainActivity.tvUser.setText(AppPreferences.getPref("user_name", mainActivity));
				mainActivity.tvState.setText("");
				mainActivity.tvState.setVisibility(View.INVISIBLE);

			}
			break;
		case 27:

			// While retryCount is 1 a download is in progress, so repeated 27 messages are
			// dropped.
			if (AppConstants.retryCount == 1) {
				return;
			}

			AppConstants.retryCount = 1;

			// Every start builds a new notification, replacing myNotification, and passes
			// AppConstants.maxThreads to it.
			mainActivity.myNotification = new DownloadNotification(mainActivity, null,
					AppConstants.maxThreads);
			mainActivity.myNotification.showStartNotification(
					2130837699,
					"\u8fbe\u9f99\u4e91\u7535\u8111", 2130903100);
			mainActivity.myNotification.showProgressBar();

			// Progress for this download goes to mainActivity.handler.
			FileDownloadThread httpDown = new FileDownloadThread(
					mainActivity.strAPKUpdateURL, "DL_CLOUD_COMPUTER.apk",
					Environment.getExternalStorageDirectory()
							.getAbsolutePath() + File.separator
							+ "download", mainActivity.handler);
			httpDown.start();

			break;
		case 30:
			CloudUtils.showErrorMessage(
					mainActivity,
					mainActivity.getResources().getString(
							2131296317));
			break;
		}
	}
}
