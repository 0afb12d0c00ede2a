package com.lornelia.cloud.presenter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;

import com.fennevia.basemvp.BasePresenter;
import com.lornelia.cloud.activity.NewMessagesActivity;
import com.fennevia.basemvp.IBaseView;
import com.lornelia.cloud.api.listener.OnLoadMessageListener;
import com.lornelia.cloud.api.listener.OnSimpleListener;
import com.lornelia.cloud.api.message.MessageApi;
import com.lornelia.cloud.bean.MessageBean;
import com.lornelia.cloud.contract.HomeContract;
import com.lornelia.cloud.fragment.FragmentMessageEventTab;
import com.lornelia.cloud.fragment.FragmentMessageNotificationTab;
import com.lornelia.cloud.wiget.adapter.MessageItemAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter of the message screens (HomeContract.MessagesView), and the bus between the tabbed
 * message screen (NewMessagesActivity) and its two tabs. The push message list (MessagesActivity)
 * reads its messages from the cache itself and calls nothing here.
 * <p>
 * The screen's messages are loaded once for both tabs and kept here; each tab's presenter listens
 * for them and shows its own kind: tab 0 (活动) msg_type "1", tab 1 (通知) msg_type "2". A tab with
 * unread messages carries a dot.
 */
public class MessageEventBus extends BasePresenter<HomeContract.MessagesView> {

    /** Told that a list changed: (changed, value). */
    public interface Callback {
        void onChanged(boolean changed, int value);
    }

    /** A tab's presenter: given the screen's messages whenever they are loaded. */
    public interface Listener {
        void onMessages(List<MessageBean.DataBeanX> messages);
    }

    /** The activity tab's list (set by addCallback). */
    public static Callback listCallback;
    /** The notification tab's list (set by setCallback). */
    public static Callback MessageSyncNotifier;
    /** The screen: the activity tab lost a message. */
    public static Callback tabCallback;
    /** The screen: the notification tab lost a message. */
    public static Callback CountNotifier;

    private static final List<Listener> listeners = new ArrayList<>();
    private static List<MessageBean.DataBeanX> messages;

    private final MessageApi messageApi = new MessageApi();

    public static void addCallback(Callback callback) {
        listCallback = callback;
    }

    public static void setCallback(Callback callback) {
        MessageSyncNotifier = callback;
    }

    /** A tab's presenter listens; it is given the messages at once when they are loaded already. */
    public static void register(Listener listener) {
        listeners.add(listener);
        if (messages != null) {
            listener.onMessages(messages);
        }
    }

    /** msg_type of the messages a tab shows: tab 0 "1", tab 1 "2". */
    public static String typeOfTab(int position) {
        return String.valueOf(position + 1);
    }

    /** The messages of one kind, in the order loaded. */
    public static List<MessageBean.DataBeanX> ofType(List<MessageBean.DataBeanX> all, String msgType) {
        List<MessageBean.DataBeanX> list = new ArrayList<>();
        for (MessageBean.DataBeanX m : all) {
            if (msgType.equals(m.getMsg_type())) {
                list.add(m);
            }
        }
        return list;
    }

    /**
     * Removes a message on the server; once removed there it leaves the tab's list and the
     * screen's messages, and the server's word is shown.
     */
    public static void delete(final MessageBean.DataBeanX message, final List<MessageBean.DataBeanX> shown,
                              final MessageItemAdapter adapter, final IBaseView view) {
        new MessageApi().doDeleteMessage(message.getMsgid(), new OnSimpleListener() {
            @Override
            public void onSuccess(int type, String... params) {
                shown.remove(message);
                if (messages != null) {
                    messages.remove(message);
                }
                adapter.setData(shown);
                adapter.notifyDataSetChanged();
                view.showToast(params[0]);
            }

            @Override
            public void onFail(int type, boolean isLoginStatus, String msg) {
                if (!TextUtils.isEmpty(msg)) {
                    view.showToast(msg);
                }
            }
        });
    }

    /** The message whose contents were opened is marked read. */
    public static void markRead(MessageBean.DataBean data) {
        if (messages == null) {
            return;
        }
        for (MessageBean.DataBeanX m : messages) {
            if (m.getData() == data && !"1".equals(m.getIs_read())) {
                new MessageApi().doMarkMessageRead(m.getMsgid());
                m.setIs_read("1");
            }
        }
    }

    /** The pages, one per title of the screen: 活动 then 通知. */
    public void fetchTitles() {
        final NewMessagesActivity screen = (NewMessagesActivity) view;
        Callback dots = new Callback() {
            @Override
            public void onChanged(boolean changed, int value) {
                if (changed) {
                    showDots();
                }
            }
        };
        tabCallback = dots;
        CountNotifier = dots;
        view.onAdapterReady(new FragmentPagerAdapter(((FragmentActivity) view.getContext()).getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return position == 0 ? new FragmentMessageEventTab() : new FragmentMessageNotificationTab();
            }

            @Override
            public int getCount() {
                return screen.titles.length;
            }
        });
    }

    /** Loads the messages of the signed-in user and hands them to the tabs. */
    public void fetchMessages() {
        messageApi.doGetMessage(new OnLoadMessageListener() {
            @Override
            public void onMessageLoad(MessageBean message) {
                if (view == null) {
                    return;
                }
                messages = message.getData() == null ? new ArrayList<MessageBean.DataBeanX>() : message.getData();
                for (Listener listener : new ArrayList<>(listeners)) {
                    listener.onMessages(messages);
                }
                showDots();
            }

            @Override
            public void onFail(boolean isNet, String msg) {
                if (view != null && !TextUtils.isEmpty(msg)) {
                    view.showToast(msg);
                }
            }
        });
    }

    /** A push message arrived: the lists are loaded again. */
    public void refresh() {
        fetchMessages();
    }

    /** The user sees a tab: its unread messages are marked read. */
    public void selectTab(int position) {
        if (messages == null) {
            return;
        }
        for (MessageBean.DataBeanX m : ofType(messages, typeOfTab(position))) {
            if ("0".equals(m.getIs_read())) {
                messageApi.doMarkMessageRead(m.getMsgid());
                m.setIs_read("1");
            }
        }
        showDots();
    }

    /** The screen goes away: the tabs' listeners and the kept messages are dropped. */
    public void release() {
        listeners.clear();
        messages = null;
        listCallback = null;
        MessageSyncNotifier = null;
        tabCallback = null;
        CountNotifier = null;
    }

    /** A dot on each tab that has unread messages. */
    private void showDots() {
        if (view == null || messages == null) {
            return;
        }
        NewMessagesActivity screen = (NewMessagesActivity) view;
        for (int tab = 0; tab < screen.titles.length; tab++) {
            boolean unread = false;
            for (MessageBean.DataBeanX m : ofType(messages, typeOfTab(tab))) {
                unread |= "0".equals(m.getIs_read());
            }
            if (unread) {
                screen.mTabLayout.showDot(tab);
            } else {
                screen.mTabLayout.hideMsg(tab);
            }
        }
    }
}
