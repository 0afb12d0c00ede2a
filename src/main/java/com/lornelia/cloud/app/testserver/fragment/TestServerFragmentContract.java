/*
 * Pairs a presenter that sends a chosen server entry for a category with a view that moves its
 * highlighted entry to a category id.
 */
package com.lornelia.cloud.app.testserver.fragment;

import com.lornelia.cloud.app.testserver.bean.SelectedIdcData;
import com.lornelia.cloud.core.mvp.BasePresenter;
import com.lornelia.cloud.core.mvp.BaseView;

public class TestServerFragmentContract {
    interface Presenter extends BasePresenter {
        void setSelected(SelectedIdcData data, int categoryId);
        boolean isViewNotNull();
    }

    interface View extends BaseView<Presenter> {
        void changeSelectIdc(int categoryId);
    }
}
