package com.lornelia.cloud.presenter;

import android.content.Context;

import com.fennevia.basemvp.BasePresenter;
import com.lornelia.cloud.bean.MessageBean;
import com.lornelia.cloud.contract.HomeContract;
import com.lornelia.cloud.wiget.adapter.MessageItemAdapter;

import java.util.List;

/**
 * Presenter of the message screen's notification tab (通知): shows the screen's messages of that
 * kind (MessageEventBus), removes one on the server, marks an opened one read.
 */
public class NotificationTabPresenter extends BasePresenter<HomeContract.NotificationTabView> implements MessageEventBus.Listener {

    public void requestMessages(Context context) {
        view.initAdapter(new MessageItemAdapter());
        MessageEventBus.register(this);
    }

    @Override
    public void onMessages(List<MessageBean.DataBeanX> messages) {
        view.showMessages(MessageEventBus.ofType(messages, MessageEventBus.typeOfTab(1)));
    }

    public void removeMessage(int pos, List<MessageBean.DataBeanX> messages, MessageItemAdapter adapter) {
        MessageEventBus.delete(messages.get(pos), messages, adapter, view);
    }

    public void handleMessageClick(MessageBean.DataBean data) {
        MessageEventBus.markRead(data);
    }
}
