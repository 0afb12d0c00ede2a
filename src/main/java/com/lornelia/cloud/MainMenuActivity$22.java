/*
 * Runnable that calls b.d with the activity's strUser and strPwd, logs the trimmed result, and
 * posts the untrimmed string as code 26.
 */
package com.lornelia.cloud;

import android.os.Message;

import com.lornelia.b.b;

class MainMenuActivity$22 implements Runnable {
	final MainMenuActivity mainActivity;

	MainMenuActivity$22(MainMenuActivity mainActivity) {
		this.mainActivity = mainActivity;
	}

	@Override
	public void run() {

		// 登录并获取用户信息
		String login_user_message = b.d(
				mainActivity.strUser, mainActivity.strPwd);
		System.out.println("BY~~~ login message:" + login_user_message.trim());
		// If the activity has no handler the result is dropped and no message is sent.
		if (mainActivity.handler != null) {
			Message msg = mainActivity.handler.obtainMessage();
			msg.what = 26;
			msg.obj = login_user_message;
			mainActivity.handler.sendMessage(msg);
		}

	}
}
