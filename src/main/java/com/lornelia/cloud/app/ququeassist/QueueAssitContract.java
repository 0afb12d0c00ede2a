/*
 * Pairs the queue-assist view and presenter: the presenter takes a room type and an on/off flag,
 * and the view receives the success flag, the SetQueueAssistRes and a message.
 */
package com.lornelia.cloud.app.ququeassist;

import com.lornelia.cloud.core.mvp.BasePresenter;
import com.lornelia.cloud.core.mvp.BaseView;
import com.lornelia.cloud.data.io.user.SetQueueAssistRes;

public interface QueueAssitContract {
    interface View extends BaseView<Presenter> {
        public void onSetQueueAssist(boolean isSuccess, SetQueueAssistRes queueAssistRes, String message);
    }
    interface Presenter extends  BasePresenter{
        public void setQueueAssist(String roomType, boolean open);
    }
}
