/*
 * Pairs the editor screen with its presenter. The presenter can report whether its view is still
 * reachable.
 */
package com.lornelia.cloud.app.vkeyboard;

import com.lornelia.cloud.core.mvp.BasePresenter;
import com.lornelia.cloud.core.mvp.BaseView;
public interface VKeyboardEditContract {

    interface EditPresenter extends BasePresenter{
        boolean isViewAttached();

    }

    interface EditView extends BaseView<EditPresenter> {

    }
}
