/*
 * Shows the cached push messages that belong to the current user and keeps the list current.
 * onCreate wires up the adapter and the click listener, registers a receiver for the
 * message-received broadcast and loads once; every matching broadcast reloads from Cache. Tapping
 * a row may open a web page, then removes the row and marks the message read in Cache. The
 * receiver registered in onCreate is unregistered in onDestroy, so the two calls must stay paired.
 */
package com.lornelia.cloud.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.lornelia.cloud.R;
import com.lornelia.cloud.contract.HomeContract;
import com.lornelia.cloud.bean.PushMessage;
import com.lornelia.cloud.presenter.MessageEventBus;
import com.lornelia.cloud.util.Cache;
import com.lornelia.cloud.util.UserSession;
import com.lornelia.cloud.wiget.adapter.PushMessageAdapter;
import com.fennevia.util.AppLog;

import java.util.ArrayList;
import java.util.List;

public class MessagesActivity extends BActivity<HomeContract.MessagesView, MessageEventBus> implements AdapterView.OnItemClickListener {

    private PushMessageAdapter adapter;
    @BindView(R.id.messagesAct_listView)
    ListView mListView;
    @BindView(R.id.messagesAct_noMsgView)
    View mNoMsgView;

    private BroadcastReceiver messageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // 接收到有效的推送消息，更新列表
            if (intent.getAction().equals("com.lornelia.cloud.MESSAGE_RECEIVED_ACTION")) {
                loadMessages();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_messages);
        adapter = new PushMessageAdapter(this);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(this);

        registerReceiver(messageReceiver, new IntentFilter("com.lornelia.cloud.MESSAGE_RECEIVED_ACTION"));

        loadMessages();
    }

    // 从缓存中加载消息列表
    private void loadMessages() {
        // 所有通知消息与单播消息（uid=当前登录用户的id）才显示在消息列表页中
        List<PushMessage> msgs = Cache.getPushMessages();
        // With no cached messages only the empty view is shown; the adapter keeps what it had.
        if (msgs == null || msgs.size() == 0) {
            mNoMsgView.setVisibility(View.VISIBLE);
        } else {
            List<PushMessage> ms = new ArrayList<>();
            for (PushMessage m : msgs) {
                AppLog.log("ming", "msgAct msgId:" + m.getStrMsgId()+ "," + UserSession.getUserId());
                // Because && binds tighter than ||, a message is kept when it is unicast ("yes")
                // and its msg id equals the user id, or when it is marked "no". Example: with user
                // id "42", a "yes" message with id "42" and every "no" message are kept, while a
                // "yes" message with id "7" is dropped, as is any other unicast value.
                if (m.getStrUnicast().equals("yes")
                        && m.getStrMsgId().equals(UserSession.getUserId())
                        || m.getStrUnicast().equals("no")) {
                    ms.add(m);
                }
            }

            mNoMsgView.setVisibility(View.GONE);
            adapter.setData(ms);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position >= 0 && position < adapter.getData().size()) {
            // The message is read before the row is removed, so its id is still at hand for
            // marking it read.
            PushMessage message = adapter.getData().get(position);
            if ("web".equals(message.getStrAction())) {
                WebViewActivity.start(this, message.getStrTitle(), message.getStrActionParam());
            }
            adapter.remove(position);
            // 将当前消息标记为已读
            Cache.setPushMessageReaded(message.getmId());
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(messageReceiver);
    }
}
