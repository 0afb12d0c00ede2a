package com.lornelia.cloud;

import android.os.Environment;

import com.lornelia.b.b;
import com.lornelia.b.i;
import com.lornelia.b.m;

import java.io.File;

class MainMenuActivity$4 implements Runnable {
	final MainMenuActivity mainActivity;

	MainMenuActivity$4(MainMenuActivity mainActivity) {
		this.mainActivity = mainActivity;
	}

	@Override
	public void run() {

		String strHeadPortrai = b.c(
				m.a("user_name",
						mainActivity), m.a("password",
						mainActivity));
		System.out.println("JP~~~~ strHead portrai:" + strHeadPortrai);
		i httpDown = new i(strHeadPortrai,
				"headportrait.jpg", Environment
						.getExternalStorageDirectory().getAbsolutePath()
						+ File.separator + "download",
				mainActivity.handlerHeadPortrait);
		httpDown.start();
	}
}
