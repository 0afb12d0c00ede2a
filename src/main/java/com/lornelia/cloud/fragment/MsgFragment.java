/*
 * Shows one tab of the message centre. When its view is created it fetches all messages, keeps
 * those of the type its title selects, and hands them to the adapter. Tapping a row may open a web
 * page, and it marks the message read both on the server and locally. withArgument must be called
 * before the view is created, because loadMessages reads the title from the arguments.
 */
package com.lornelia.cloud.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.lornelia.cloud.R;
import com.lornelia.cloud.activity.WebViewActivity;
import com.lornelia.cloud.api.listener.OnLoadMessageListener;
import com.lornelia.cloud.api.message.MessageApi;
import com.lornelia.cloud.bean.MessageBean;
import com.lornelia.cloud.presenter.MessageEventBus;
import com.lornelia.cloud.wiget.adapter.MessageItemAdapter;

import java.util.HashMap;
import java.util.List;

/**
 * A page of the message centre: the signed-in user's messages of the kind its title names (活动
 * msg_type "1", 通知 msg_type "2"); a tapped message is marked read, and one with click type "1" opens its
 * web page.
 */
public class MsgFragment extends Fragment implements MessageItemAdapter.OnItemClickListener {
    private static final String ARG_TITLE = "title";

    /**
     * Created once per fragment, so it outlives view recreation; onCreateView reattaches it and
     * its click listener to each new list.
     */
    private final MessageItemAdapter adapter = new MessageItemAdapter();
    /**
     * Holds the filtered list last given to the adapter. onItemClick indexes it by row position,
     * so it must stay the same list the adapter shows.
     */
    private List<MessageBean.DataBeanX> messages;

    public static MsgFragment newInstance() {
        return new MsgFragment();
    }

    /**
     * Returns this so it can be chained after newInstance.
     */
    public MsgFragment withArgument(String title) {
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        setArguments(args);
        return this;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message_event, container, false);
        RecyclerView list = view.findViewById(R.id.message_rv);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter.setOnItemClickListener(this);
        list.setAdapter(adapter);
        // Messages are fetched again each time the view is created.
        loadMessages();
        return view;
    }

    private void loadMessages() {
        // Only the exact title 通知 selects typeOfTab(1). Any other title, including an absent one,
        // falls back to typeOfTab(0).
        final String msgType = "通知".equals(getArguments().getString(ARG_TITLE))
                ? MessageEventBus.typeOfTab(1) : MessageEventBus.typeOfTab(0);
        new MessageApi().doGetMessage(new OnLoadMessageListener() {
            @Override
            public void onMessageLoad(MessageBean message) {
                // The answer can arrive after the fragment is detached, when there is no context
                // to draw into. A null data list leaves the current rows as they are.
                if (getContext() == null || message.getData() == null) {
                    return;
                }
                messages = MessageEventBus.ofType(message.getData(), msgType);
                adapter.setData(messages);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(boolean isNet, String msg) {
                // Only failures that carry a message are shown; an empty one is dropped silently.
                if (getContext() != null && !TextUtils.isEmpty(msg)) {
                    Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onItemClick(View view, int position, HashMap<Integer, MessageBean.DataBeanX> messageMap) {
        // Reads from messages by adapter position rather than from messageMap.
        MessageBean.DataBeanX message = messages.get(position);
        // Only click type 1 opens the message's click_event as a web page titled with the message
        // title; other types are only marked read.
        if ("1".equals(message.getData().getClick_type())) {
            WebViewActivity.start(getActivity(), message.getData().getTitle(), message.getData().getClick_event());
        }
        // Setting is_read locally stops a second tap from sending another mark-read request. The
        // flag changes without waiting for the server's answer.
        if (!"1".equals(message.getIs_read())) {
            new MessageApi().doMarkMessageRead(message.getMsgid());
            message.setIs_read("1");
        }
    }
}
