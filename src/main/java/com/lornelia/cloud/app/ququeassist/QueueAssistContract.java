/*
 * Contract between the queue-assist screen and its presenter: one save request and its
 * success-or-error callback.
 */
package com.lornelia.cloud.app.ququeassist;

import com.lornelia.cloud.mvp.view.BaseView;

public interface QueueAssistContract {

    interface View extends BaseView {
        void onSettingResult(boolean isSuccess, String errorMsg);
    }

    interface Presenter {
        void setQueueAssist(String name, boolean isOpen);
    }
}
