/*
 * Declares a view and presenter pair that adds nothing beyond BaseView and BasePresenter.
 */
package com.lornelia.cloud.app.debug;

import com.lornelia.cloud.core.mvp.BasePresenter;
import com.lornelia.cloud.core.mvp.BaseView;

public interface UseFixedIpContract {
    interface View extends BaseView<Presenter> {
    }

    interface Presenter extends BasePresenter {
    }
}
