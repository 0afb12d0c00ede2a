/*
 * Declares the message-list MVP contract: the presenter loads pages of messages by type, marks
 * single messages read, deletes them and fetches unread counts, and the view receives the data and
 * ends loading.
 */
package com.lornelia.cloud.app.messagenew.fragment;

import com.lornelia.cloud.bean.MessageData;
import com.lornelia.cloud.core.mvp.BasePresenter;
import com.lornelia.cloud.core.mvp.BaseView;

public class MessageFragmentConstract {
    interface Presenter extends BasePresenter {
        void getMessages(int page, int msgType);
        void signSingleMsgRead(String msgId);
        void getNoReadMsg();
        void delMessage(String msgId);
    }
    interface View extends BaseView<MessageFragmentConstract.Presenter> {
        void setMessageData(MessageData messageData);
        void setNoReadNum(MessageData.NotRead data);
        void finishLoading();
    }
}
