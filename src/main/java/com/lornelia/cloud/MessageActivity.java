/*
 * Lists stored push messages and reloads them whenever the message-received broadcast sent by
 * JPushReceiver arrives while the screen is open. Both onCreate and the receiver load the records
 * for the current push_tag from PushMessageStore and copy them into listMsgs. Because listMsgs is
 * the list the adapter was given, notifyDataSetChanged picks up the new contents. The receiver is
 * registered in onCreate and unregistered in onDestroy.
 */
package com.lornelia.cloud;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.ListView;

import com.lornelia.adapter.MsgAdapter;
import com.lornelia.cloud.util.PushMessageStore;
import com.lornelia.cloud.bean.PushMessage;
import com.lornelia.utils.LogSwitch;
import com.lornelia.util.AppPreferences;

import java.util.ArrayList;
import java.util.List;

public class MessageActivity extends BaseCloudComputerActivity
{
	ListView lvMsgs;
	List<PushMessage> listMsgsTemp;
	Context mContext;
	MsgAdapter msgAdapter;
    /**
     * This instance stays bound to the adapter for its whole life; its contents are replaced,
     * never the reference.
     */
    List<PushMessage> listMsgs = new ArrayList<PushMessage>();
  
    private BroadcastReceiver myReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
        	if (intent.getAction().equals("com.lornelia.cloud.MESSAGE_RECEIVED_ACTION"))
        	{
        		// The current push_tag preference is passed to the store on every reload.
        		listMsgsTemp = PushMessageStore.loadPushMessages(AppPreferences.getPref("push_tag", mContext), context);
        		listMsgs.clear();
        		for (int i = 0;i < listMsgsTemp.size();i ++) {
        			listMsgs.add(i, listMsgsTemp.get(i));
        		}
        		
        		LogSwitch.log("BY", "MessageActivity-->onReceive-->listMsgs.size = " + listMsgs.size());
        		// The adapter is created here only if onCreate has not already created it.
        		if (msgAdapter == null)
            	{
        			msgAdapter = new MsgAdapter(listMsgs, mContext);
            		lvMsgs.setAdapter(msgAdapter);
            	}
        		else
        			msgAdapter.notifyDataSetChanged();
        	}
        }
    };

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message);
		mContext = this;
		initView();
		
		IntentFilter filter = new IntentFilter("com.lornelia.cloud.MESSAGE_RECEIVED_ACTION");
        // Must stay paired with the unregisterReceiver call in onDestroy.
        registerReceiver(myReceiver, filter);
		
		listMsgsTemp = PushMessageStore.loadPushMessages(AppPreferences.getPref("push_tag", mContext), mContext);
		listMsgs.clear();
		for (int i = 0;i < listMsgsTemp.size();i ++) {
			listMsgs.add(i, listMsgsTemp.get(i));
		}

		LogSwitch.log("BY", "MessageActivity-->listMsgs.size = " + listMsgs.size());
    	if (msgAdapter == null)
    	{
    		msgAdapter = new MsgAdapter(listMsgs, mContext);
    		lvMsgs.setAdapter(msgAdapter);
    	}
    	else
    		msgAdapter.notifyDataSetChanged();

		lvMsgs.setVerticalScrollBarEnabled(true);
	}
	
	private void initView()
	{
		initTitle();
		lvMsgs = (ListView) findViewById(R.id.message_screen_id_listview);
		tvTitle.setText(getString(R.string.message_screen_title));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(myReceiver);
	}
}
