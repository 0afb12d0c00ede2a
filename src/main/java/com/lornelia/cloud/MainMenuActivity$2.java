package com.lornelia.cloud;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.lornelia.b.a_2;
import com.lornelia.b.b;
import com.lornelia.b.i;
import com.lornelia.b.k;
import com.lornelia.b.l;
import com.lornelia.b.m;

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
			String state = (String) msg.obj;
			mainActivity.handlerUpdateReuslt(state);
			break;
		case 9:
			// 通知进度条
			System.out.println("BY~~~ progress: " + msg.arg1);
			if (msg.arg1 == 100) {
				a_2.d = 0;
				String filePath = Environment.getExternalStorageDirectory()
						.getAbsolutePath() + File.separator + "download"
						+ File.separator + "DL_CLOUD_COMPUTER.apk";
				Intent newIntent;
				if (b.d(mainActivity,
						mainActivity.getPackageName(), filePath)) {
					newIntent = new Intent(mainActivity,
							MainMenuActivity.class);
					Intent noticeintent = new Intent("com.lornelia.kill");
					mainActivity.sendBroadcast(noticeintent);
				} else {
					newIntent = new Intent();
					mainActivity.startActivity(b.f(mainActivity,
							filePath));
				}
				PendingIntent appIntent = PendingIntent.getActivity(
						mainActivity, 1, newIntent, 1);
				mainActivity.myNotification.a(appIntent);
				mainActivity.myNotification.a();

			}
			mainActivity.myNotification.a(msg.arg1);

			break;
		case 10:
			a_2.d = 0;
			b.h(mainActivity,
					mainActivity.getResources().getString(
							2131296316));
			break;

		case 25:

			String strActive = msg.obj.toString().trim();

			mainActivity.handActiveYunPC(strActive);

			break;

		case 26:
			String strLogin = msg.obj.toString().trim();
			if (strLogin == null || strLogin.equals("")) {
				if (!l.b(mainActivity)) {
					b.h(
							mainActivity,
							mainActivity.getResources().getString(
									2131296289));
				} else {
					b.g(mainActivity, mainActivity
							.getResources().getString(2131296298));
				}

			} else {
				b.a(strLogin, mainActivity);
				
				mainActivity.tvUser.setText(m.a("user_name", mainActivity));
				mainActivity.tvState.setText("");
				mainActivity.tvState.setVisibility(View.INVISIBLE);

			}
			break;
		case 27:

			if (a_2.d == 1) {
				return;
			}

			a_2.d = 1;

			mainActivity.myNotification = new k(mainActivity, null,
					a_2.f);
			mainActivity.myNotification.a(
					2130837699,
					"\u8fbe\u9f99\u4e91\u7535\u8111", 2130903100);
			mainActivity.myNotification.b();

			i httpDown = new i(
					mainActivity.strAPKUpdateURL, "DL_CLOUD_COMPUTER.apk",
					Environment.getExternalStorageDirectory()
							.getAbsolutePath() + File.separator
							+ "download", mainActivity.handler);
			httpDown.start();

			break;
		case 30:
			b.h(
					mainActivity,
					mainActivity.getResources().getString(
							2131296317));
			break;
		}
	}
}
