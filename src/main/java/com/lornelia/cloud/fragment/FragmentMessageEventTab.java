/*
 * Lists messages in a vertical RecyclerView; onCreateView binds the views and asks the presenter
 * to load messages. onAdapterReady installs the adapter and this fragment as its click and
 * long-click listener. showMessages stores the list, refreshes the adapter if present and
 * registers a spacing callback. A tap opens a web link when the click type is "1". A long press
 * opens a remove dialog whose button asks the presenter to delete and notifies both static
 * MessageEventBus callbacks.
 */
package com.lornelia.cloud.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lornelia.cloud.R;
import com.lornelia.cloud.contract.HomeContract.MessageView;
import com.lornelia.cloud.activity.WebViewActivity;
import com.lornelia.cloud.bean.MessageBean;
import com.lornelia.cloud.presenter.MessageEventBus;
import com.lornelia.cloud.presenter.MessagePresenter;
import com.lanvivia.voicemodel.widget.SpaceItemDecoration;
import com.lornelia.cloud.wiget.adapter.MessageItemAdapter;
import com.lornelia.dlbaselib.util.DisplayUtil;
import com.fennevia.basemvp.BaseFragment;

import java.util.HashMap;
import java.util.List;

public class FragmentMessageEventTab extends BaseFragment<MessageView, MessagePresenter> implements MessageView, MessageItemAdapter.OnItemLongClickListener, MessageItemAdapter.OnItemClickListener {

    @BindView(R.id.message_rv)
    RecyclerView mRecyclerView;

    /**
     * Null until onAdapterReady; showMessages skips the refresh while it is null, and
     * prependMessages needs it set.
     */
    private MessageItemAdapter messageAdapter;
    private TextView removeButton;
    private String clickEvent;
    private String clickType;
    /**
     * Last list given to showMessages; onItemClick and deletion index it by position, so it must
     * be set before taps arrive.
     */
    private List<MessageBean.DataBeanX> messages;
    /**
     * Kept so a new space value replaces the old decoration instead of stacking gaps.
     */
    private RecyclerView.ItemDecoration spaceDecoration;

    /**
     * Released in onDestroyView.
     */
    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message_event, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Runs after binding, because results from the presenter reach mRecyclerView.
        initPresenter();
        return view;
    }

    private void initPresenter() {
        mPresenter.loadMessages(getContext());
    }

    /**
     * Each call also registers a MessageEventBus callback that swaps the list spacing to the given
     * space; the changed flag is not used.
     */
    public void showMessages(List<MessageBean.DataBeanX> messages) {
        this.messages = messages;
        if (messageAdapter != null) {
            messageAdapter.setData(this.messages);
            messageAdapter.notifyDataSetChanged();
        }
        MessageEventBus.addCallback(new MessageEventBus.Callback() {
            @Override
            public void onChanged(boolean changed, int space) {
                // The callback can fire after the views are unbound, when this field is null.
                if (mRecyclerView != null) {
                    if (spaceDecoration != null)
                        mRecyclerView.removeItemDecoration(spaceDecoration);
                    spaceDecoration = new SpaceItemDecoration(space);
                    mRecyclerView.addItemDecoration(spaceDecoration);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void showRemoveDialog(View v, final int position, final HashMap<Integer, MessageBean.DataBeanX> messageMap) {
        try {
            // The dialog is shown before setContentView so the custom layout replaces the one
            // installed on show. The window is then centered and sized to 230 by 90 dp.
            final AlertDialog dialog = new AlertDialog.Builder(getContext()).create();
            View convertView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_remove_message, null);
            removeButton = (TextView) convertView.findViewById(R.id.remove);
            dialog.show();
            dialog.setContentView(convertView);
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            dialog.getWindow().setGravity(Gravity.CENTER);
            params.width = DisplayUtil.dp2px(getContext(), 230.0F);
            params.height = DisplayUtil.dp2px(getContext(), 90.0F);
            dialog.getWindow().setAttributes(params);
            removeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // After dismissing, deletion at position goes to the presenter with the map,
                    // adapter and list. Both static bus callbacks then get changed true and space
                    // 0, so both must be set by then.
                    dialog.dismiss();
                    //delete 接口
                    mPresenter.deleteMessage(position, messageMap, messageAdapter, messages);

                    MessageEventBus.listCallback.onChanged(true, 0);
                    MessageEventBus.tabCallback.onChanged(true, 0);
                }
            });
        } catch (Exception e) {

        }
    }

    @Override
    public void onItemClick(View v, int position, HashMap<Integer, MessageBean.DataBeanX> messageMap) {
        // Reset so a previous tap's type cannot open a link.
        clickType = null;
        // With no map entry at position, the link comes from messages and the message is marked
        // read. A map entry with msg_type "2" supplies the link without marking it read, and other
        // entries leave clickType null so nothing opens. The title always comes from messages.
        if (messageMap == null || messageMap.get(position) == null) {
            clickEvent = messages.get(position).getData().getClick_event();
            clickType = messages.get(position).getData().getClick_type();
            mPresenter.markRead(messages.get(position).getData());
        } else if (messageMap.get(position).getMsg_type().equals("2")) {
            clickEvent = messageMap.get(position).getData().getClick_event();
            clickType = messageMap.get(position).getData().getClick_type();
        }
        if ("1".equals(clickType)) {
            WebViewActivity.start(getActivity(), messages.get(position).getData().getTitle(), clickEvent);
        }
    }

    @Override
    public void onAdapterReady(MessageItemAdapter adapter) {
        this.messageAdapter = adapter;
        // Vertical list; the adapter is set only after both listeners are attached.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        this.messageAdapter.setOnItemClickListener((MessageItemAdapter.OnItemClickListener) this);
        this.messageAdapter.setOnItemLongClickListener((MessageItemAdapter.OnItemLongClickListener) this);
        mRecyclerView.setAdapter(this.messageAdapter);
    }

    public void prependMessages(List<MessageBean.DataBeanX> messages) {
        // Each item is inserted at index 0 in turn, so [a, b] ends up as b, a, then the old items;
        // only the adapter's data changes.
        for (int i = 0; i < messages.size(); i++) {
            messageAdapter.addData(0, messages.get(i));//  0 标识插入的位置 是 第一个
        }
    }
}
