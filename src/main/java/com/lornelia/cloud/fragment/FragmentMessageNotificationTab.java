/*
 * Shows a list of messages in a RecyclerView and handles taps and long presses on them. When the
 * view is created, ButterKnife binds the list and the presenter is asked to load messages.
 * initAdapter must run before showMessages, because showMessages writes into the adapter field
 * that initAdapter sets. A tap may open a web page. A long press opens a small dialog whose remove
 * button hands the position, the shared message list and the adapter to the presenter, then
 * signals two MessageEventBus notifiers.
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
import com.lornelia.cloud.contract.HomeContract;
import com.lornelia.cloud.activity.WebViewActivity;
import com.lornelia.cloud.bean.MessageBean;
import com.lornelia.cloud.presenter.MessageEventBus;
import com.lornelia.cloud.presenter.NotificationTabPresenter;
import com.lanvivia.voicemodel.widget.SpaceItemDecoration;
import com.lornelia.cloud.wiget.adapter.MessageItemAdapter;
import com.lornelia.dlbaselib.util.DisplayUtil;
import com.fennevia.basemvp.BaseFragment;

import java.util.HashMap;
import java.util.List;

public class FragmentMessageNotificationTab extends BaseFragment<HomeContract.NotificationTabView, NotificationTabPresenter> implements HomeContract.NotificationTabView, MessageItemAdapter.OnItemLongClickListener, MessageItemAdapter.OnItemClickListener {
    /**
     * Holds the click type of the last tapped item; only "1" opens the web view.
     */
    private String clickType;
    @BindView(R.id.message_rv)
    RecyclerView mRecyclerView;
    /**
     * Holds the click event of the last tapped item, passed to WebViewActivity.start as its second
     * argument when clickType is "1".
     */
    private String clickEvent;
    private MessageItemAdapter adapter;
    /**
     * The list last given to showMessages, indexed by adapter position and shared with the
     * presenter when an item is removed.
     */
    private List<MessageBean.DataBeanX> messages;
    private TextView removeTextView;
    /**
     * Keeps the current spacing decoration so it can be removed before a new one is added;
     * otherwise the spacings would stack.
     */
    private RecyclerView.ItemDecoration spaceDecoration;
    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_messagea_notification, container, false);
        // Binding must happen before initAdapter touches mRecyclerView; the returned Unbinder is
        // released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        initTracker();
        return view;
    }

    private void initTracker() {
        mPresenter.requestMessages(getContext());
    }

    public void showMessages(List<MessageBean.DataBeanX> messages) {//tab消息
        this.messages = messages;
        // A null list leaves the adapter's existing data untouched.
        if (this.messages != null) {
            adapter.setData(this.messages);
            adapter.notifyDataSetChanged();
        }

        // The spacing callback is registered again on every call to showMessages.
        MessageEventBus.setCallback(new MessageEventBus.Callback() {
            @Override
            public void onChanged(boolean changed, int space) {
                // The callback can fire after onDestroyView, when unbinding has set mRecyclerView
                // to null.
                if (mRecyclerView != null) {
                    // Removing the old decoration first means only the latest space value applies,
                    // for example a callback with space 0 leaves one decoration with no gap.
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

    /**
     * Item点击事件
     */
    @Override
    public void onItemClick(View view, int pos, HashMap<Integer, MessageBean.DataBeanX> map) {
        // With no map entry for pos, the click data comes from messages and is also passed to the
        // presenter. A map entry updates the click fields when its msg_type is "2" and clears the
        // click type otherwise.
        if (map == null|| map.get(pos) == null){
            clickEvent = this.messages.get(pos).getData().getClick_event();
            clickType = this.messages.get(pos).getData().getClick_type();
            mPresenter.handleMessageClick(this.messages.get(pos).getData());
        }else {
            // Reset so that a map entry whose msg_type is not "2" cannot reuse the previous item's
            // click type and open the web view.
            clickType = null;
            if (map.get(pos).getMsg_type().equals("2")) {
                clickEvent = map.get(pos).getData().getClick_event();
                clickType = map.get(pos).getData().getClick_type();
            }
        }
        // Comparing from the literal handles a null clickType without throwing.
        if ("1".equals(clickType)) {
            // The title is read from messages at pos even when the click data came from the map.
            WebViewActivity.start(getActivity(), messages.get(pos).getData().getTitle(), clickEvent);
        }
    }

    @Override
    public void showRemoveDialog(View view, final int pos, HashMap<Integer, MessageBean.DataBeanX> map) {

      final AlertDialog dialog=  new AlertDialog.Builder(getContext()).create();
        View dialogView= LayoutInflater.from(getContext())
                .inflate(R.layout.dialog_remove_message,null);
        removeTextView = dialogView.findViewById(R.id.remove);
        // The dialog is shown before setContentView and before its window attributes are changed.
        dialog.show();
        dialog.setContentView(dialogView);

        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        dialog.getWindow().setGravity(Gravity.CENTER);
        // The dialog is sized as 230 by 90 dp, converted to pixels for the current screen.
        params.width =DisplayUtil.dp2px(getContext(),230);
        params.height =DisplayUtil.dp2px(getContext(),90);
        dialog.getWindow().setAttributes(params);

        removeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                mPresenter.removeMessage(pos, messages, adapter);
                // Both notifiers are told of a change with a value of 0 after the removal request.
                MessageEventBus.MessageSyncNotifier.onChanged(true, 0);
                MessageEventBus.CountNotifier.onChanged(true, 0);

            }
        });

    }

    @Override
    public void initAdapter(MessageItemAdapter adapter) {
        this.adapter = adapter;
        // A vertical linear layout; both adapter listeners point back to this fragment.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(this.adapter);
        this.adapter.setOnItemLongClickListener(this);
        this.adapter.setOnItemClickListener(this);
    }

}
