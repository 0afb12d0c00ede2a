/*
 * Fetches password info on a worker thread, using the stored user name and password and the VIP
 * account's id. It then posts the string to the activity's handler as message 49.
 */
package com.lornelia.cloud;

import android.os.Message;

import com.lornelia.util.AppPreferences;
import com.lornelia.util.CloudUtils;

class PasswordInfoRunnable implements Runnable {
    final YunComputerActivity activity;

    PasswordInfoRunnable(YunComputerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String strInfo = CloudUtils.getPasswordInfo(
                AppPreferences.getPref("user_name", activity.mContext),
                AppPreferences.getPref("password", activity.mContext),
                activity.vipAccount.getAccountId());
        if (activity.handler != null) {
            Message msg = activity.handler.obtainMessage();

            msg.what = 49;
            msg.obj = strInfo;
            activity.handler.sendMessage(msg);
        }
    }
}
