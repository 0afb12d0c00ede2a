/*
 * Runnable that calls b.c with the stored user_name and password preferences and logs the returned
 * string.
 */
package com.lornelia.cloud;

import com.lornelia.util.AppPreferences;
import com.lornelia.util.FileDownloadThread;
import android.os.Environment;

import com.lornelia.b.b;

import java.io.File;

class MainMenuActivity$4 implements Runnable {
	final MainMenuActivity mainActivity;

	MainMenuActivity$4(MainMenuActivity mainActivity) {
		this.mainActivity = mainActivity;
	}

	@Override
	public void run() {

		String strHeadPortrai = b.c(
				AppPreferences.getPref("user_name",
						mainActivity), AppPreferences.getPref("password",
						mainActivity));
		System.out.println("JP~~~~ strHead portrai:" + strHeadPortrai);
		// That string is the download address; the file is saved as headportrait.jpg in the
		// download folder on external storage, with progress sent to handlerHeadPortrait.
		FileDownloadThread httpDown = new FileDownloadThread(strHeadPortrai,
				"headportrait.jpg", Environment
						.getExternalStorageDirectory().getAbsolutePath()
						+ File.separator + "download",
				mainActivity.handlerHeadPortrait);
		httpDown.start();
	}
}
