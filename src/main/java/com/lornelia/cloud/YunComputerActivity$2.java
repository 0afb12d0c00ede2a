/*
 * Reloads the push-message list each time the message broadcast arrives. It reads the push_tag
 * preference, loads the stored messages for that tag, replaces activity.listMsg and swaps a new
 * adapter into listViewMsgs.
 */
package com.lornelia.cloud;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lornelia.adapter.MsgAdapter;
import com.lornelia.cloud.util.PushMessageStore;
import com.lornelia.util.AppPreferences;

class YunComputerActivity$2 extends BroadcastReceiver {
    final YunComputerActivity activity;

    YunComputerActivity$2(YunComputerActivity activity) {
           super();
            this.activity = activity;
    }

	@Override
	public void onReceive(Context context, Intent intent) {
        // Calling equals on the constant keeps a null action from throwing; any other action is
        // ignored.
        if ("com.lornelia.action.message".equals(intent.getAction())) {
            activity.listMsg = PushMessageStore.loadPushMessages(
					AppPreferences.getPref("push_tag",
                            activity.mContext), activity.mContext);
            // Each load builds an adapter over the freshly loaded listMsg and attaches it.
            activity.msgAdapter = new MsgAdapter(activity.listMsg,
                    activity.mContext);
            activity.listViewMsgs.setAdapter(activity.msgAdapter);
		}
	}
}
