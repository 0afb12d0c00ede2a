package com.lornelia.cloud;

import android.app.Dialog;
import android.view.View;

import com.lornelia.util.CloudUtils;

/**
 * Closes the dialog, then installs RemoteRdp.apk for package com.lornelia.rdc.android, the file
 * named in the download.
 */
class YunComputerActivity$33 implements View.OnClickListener {
    final YunComputerActivity activity;
    private final Dialog dialog;

    YunComputerActivity$33(YunComputerActivity activity, Dialog dialog) {
           super();
            this.activity = activity;
            this.dialog = dialog;
    }

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		CloudUtils.installApk( activity.mContext, "RemoteRdp.apk",
				"com.lornelia.rdc.android");
	}
}
