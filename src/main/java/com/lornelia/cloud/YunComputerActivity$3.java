/*
 * Second message handler for the activity, covering reset and optimization replies. Codes 20, 21
 * and 63 pass trimmed text to their handle methods, code 34 opens the system-reset prompt, and
 * code 54 shows a toast.
 */
package com.lornelia.cloud;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.util.Map;

class YunComputerActivity$3 extends Handler {
    final YunComputerActivity activity;

    YunComputerActivity$3(YunComputerActivity activity) {
           super();
            this.activity = activity;
    }

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 20:
			String strStatus = msg.obj.toString().trim();
			activity.handOptimization(strStatus);
			break;
		case 21:
			strStatus = msg.obj.toString().trim();
			activity.handReset(strStatus);
			break;
		case 34:
			// Code 34 expects msg.obj to be a Map with the keys server, user_name and port.
			Map<String, String> mapParams = (Map) msg.obj;
			activity.showSystemReset( activity.mContext, (String) mapParams.get("server"),
					(String) mapParams.get("user_name"),
					(String) mapParams.get("port"));
			break;
		case 54:
			// A duration of 1 is Toast.LENGTH_LONG.
			Toast.makeText( activity.mContext,
					activity.getString(R.string.menuscreen_reset_num_null), 1).show();
			break;
			case 63:
				strStatus = msg.obj.toString().trim();
				activity.	handResetHaohua(strStatus);
				break;
		default:
			break;
		}
	}
}
