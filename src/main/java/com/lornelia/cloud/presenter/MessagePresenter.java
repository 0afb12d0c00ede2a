package com.lornelia.cloud.presenter;

import android.content.Context;

import com.fennevia.basemvp.BasePresenter;
import com.lornelia.cloud.bean.MessageBean;
import com.lornelia.cloud.contract.HomeContract;
import com.lornelia.cloud.wiget.adapter.MessageItemAdapter;

import java.util.HashMap;
import java.util.List;

/**
 * Presenter of the message screen's activity tab (活动): shows the screen's messages of that kind
 * (MessageEventBus), removes one on the server, marks an opened one read.
 */
public class MessagePresenter extends BasePresenter<HomeContract.MessageView> implements MessageEventBus.Listener {

    public void loadMessages(Context context) {
        view.onAdapterReady(new MessageItemAdapter());
        MessageEventBus.register(this);
    }

    @Override
    public void onMessages(List<MessageBean.DataBeanX> messages) {
        view.showMessages(MessageEventBus.ofType(messages, MessageEventBus.typeOfTab(0)));
    }

    /** A message that came in while the list was open is in messageMap; the others are in messages. */
    public void deleteMessage(int position, HashMap<Integer, MessageBean.DataBeanX> messageMap,
                              MessageItemAdapter adapter, List<MessageBean.DataBeanX> messages) {
        MessageBean.DataBeanX message = messageMap != null && messageMap.get(position) != null
                ? messageMap.get(position) : messages.get(position);
        MessageEventBus.delete(message, messages, adapter, view);
    }

    public void markRead(MessageBean.DataBean data) {
        MessageEventBus.markRead(data);
    }
}
