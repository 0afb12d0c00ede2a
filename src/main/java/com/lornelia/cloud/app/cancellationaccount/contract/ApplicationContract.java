/*
 * Links the application screen to its presenter: initRequest fetches the cancellation record, and
 * the record arrives at showApplication.
 */
package com.lornelia.cloud.app.cancellationaccount.contract;

import com.lornelia.cloud.mvp.view.BaseView;
import com.lornelia.cloud.app.cancellationaccount.bean.CancellationApplicationBean;

public interface ApplicationContract {
    interface Presenter{
        void initRequest();
    }
    interface View extends BaseView {
        void showApplication(CancellationApplicationBean body);
    }
}
