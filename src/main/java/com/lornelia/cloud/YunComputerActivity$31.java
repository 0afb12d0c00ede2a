/*
 * Ties a dialog button to the download: the dialog held from construction closes first, and the
 * activity supplies only the context that the download call needs.
 */
package com.lornelia.cloud;

import android.app.Dialog;
import android.view.View;

import com.lornelia.util.CloudUtils;

/**
 * Closes the dialog, then downloads RemoteRdp.apk for package com.lornelia.rdc.android.
 */
class YunComputerActivity$31 implements View.OnClickListener {
    final YunComputerActivity activity;
    private final Dialog dialog;

    YunComputerActivity$31(YunComputerActivity activity, Dialog dialog) {
           super();
            this.activity = activity;
            this.dialog = dialog;
    }

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		CloudUtils.downloadApk( activity.mContext, "RemoteRdp.apk",
				"com.lornelia.rdc.android");
	}
}
