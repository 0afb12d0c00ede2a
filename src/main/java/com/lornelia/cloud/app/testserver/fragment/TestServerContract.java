/*
 * Declares the two halves of the server-picking screen: the view is told which row became
 * selected, and the presenter sends the chosen server to the backend.
 */
package com.lornelia.cloud.app.testserver.fragment;

import com.lornelia.cloud.core.mvp.BasePresenter;
import com.lornelia.cloud.core.mvp.BaseView;
import com.lornelia.cloud.app.testserver.bean.SelectedIdcData;

public class TestServerContract {
    interface View extends BaseView<Presenter> {
        void onIdcChanged(int position);
    }

    interface Presenter extends BasePresenter {
        boolean isViewAttached();
        void changeIdc(SelectedIdcData data, int position);
    }
}
