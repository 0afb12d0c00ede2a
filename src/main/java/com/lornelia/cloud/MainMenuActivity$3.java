/*
 * Handler that reacts only to code 9: it logs the value in arg1 and calls setHeadPortrait once
 * that value equals 100.
 */
package com.lornelia.cloud;

import android.os.Handler;
import android.os.Message;

class MainMenuActivity$3 extends Handler {
	final MainMenuActivity mainActivity;

	MainMenuActivity$3(MainMenuActivity mainActivity) {
		this.mainActivity = mainActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 9:
			// 通知进度条
			System.out.println("BY~~~ progress: " + msg.arg1);
			if (msg.arg1 == 100) {
				mainActivity.setHeadPortrait();
			}
			break;
		}
	}
}
