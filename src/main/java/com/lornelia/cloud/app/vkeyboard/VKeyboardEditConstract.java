/*
 * Declares a view and presenter pair whose presenter adds only a view-presence check to
 * BasePresenter.
 */
package com.lornelia.cloud.app.vkeyboard;

import com.lornelia.cloud.core.mvp.BasePresenter;
import com.lornelia.cloud.core.mvp.BaseView;

public interface VKeyboardEditConstract {

    interface Presenter extends BasePresenter {
        public boolean isViewNotNull();

    }


    interface View extends BaseView<Presenter> {
    }
}
