/*
 * Fetches channel info on a worker thread, using the user name, password and channel id read from
 * preferences. It then posts the resulting string to the activity's handler as message 6.
 */
package com.lornelia.cloud;

import android.os.Message;

import com.lornelia.util.AppPreferences;
import com.lornelia.util.CloudUtils;

class ChannelInfoRunnable implements Runnable {
    final YunComputerActivity activity;

    ChannelInfoRunnable(YunComputerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String strInfo = CloudUtils.getChannelInfo(
                AppPreferences.getPref("user_name", activity.mContext),
                AppPreferences.getPref("password", activity.mContext),
                AppPreferences.getPref("channel_id", activity.mContext), activity.mContext);
        // If the handler is null, the fetched result is dropped and nothing is posted.
        if (activity.handler != null) {
            Message msg = activity.handler.obtainMessage();

            msg.what = 6;
            msg.obj = strInfo;
            activity.handler.sendMessage(msg);
        }
    }
}
