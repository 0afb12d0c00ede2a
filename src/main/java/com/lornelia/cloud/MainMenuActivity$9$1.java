/*
 * Runnable started by MainMenuActivity$9 that calls b.i with the activity's strUser, strPwd and
 * the string 1, and posts the result as code 25 if a handler exists.
 */
package com.lornelia.cloud;

import android.os.Message;

import com.lornelia.b.b;

class MainMenuActivity$9$1 implements Runnable {
	final MainMenuActivity$9 owner;

	MainMenuActivity$9$1(MainMenuActivity$9 owner) {
		this.owner = owner;
	}

	@Override
	public void run() {

		String message = b.i(owner.mainActivity.strUser,
				owner.mainActivity.strPwd, "1");
		if (owner.mainActivity.handler != null) {
			Message msg = owner.mainActivity.handler.obtainMessage();
			msg.what = 25;
			msg.obj = message;
			owner.mainActivity.handler.sendMessage(msg);
		}

	}
}
