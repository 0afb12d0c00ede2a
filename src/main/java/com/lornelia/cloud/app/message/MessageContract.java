/*
 * Declares the message page's view–presenter pair. The presenter loads server and push messages
 * and hands them to the event and notification tab fragments. The view exposes its pager adapter
 * and tab red-dot and margin controls.
 */
package com.lornelia.cloud.app.message;

import com.lornelia.cloud.core.mvp.BasePresenter;
import com.lornelia.cloud.core.mvp.BaseView;

/**
 * 消息页面
 */
public class MessageContract {

    interface View extends BaseView<Presenter> {
        MessageViewPagerAdapter getMessagePagerAdapter();

        /**
         * 显示tab左上角的点
         */
        void showTabRedDot(int index);
        /**
         * 设置tab消息提示的边距
         */
        void setTabMsgMargin(int index, float dpBeginPointMargin , float  dpAddPadding);

    }

    interface Presenter extends BasePresenter {
        /**
         * 添加极光推送的信息
         */
        void addJpushMessage();

        /**
         * 拿到极光推送的数据
         */
        void getJGMessageData();

        void markReadMessage(int id);

        void loadMessageData();

        /**
         * Public so code holding the presenter can check whether the view is still alive.
         */
        boolean isViewNotNull();
    }
}
