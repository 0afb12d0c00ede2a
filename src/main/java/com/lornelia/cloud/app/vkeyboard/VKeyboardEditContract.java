package com.lornelia.cloud.app.vkeyboard;

import com.lornelia.cloud.mvp.base.BasePresenter;
import com.lornelia.cloud.mvp.base.BaseView;

/**
 * Pairs the keyboard editor screen with its presenter.
 */
public interface VKeyboardEditContract {

    interface EditPresenter extends BasePresenter{
        boolean isViewAttached();

    }

    interface EditView extends BaseView<EditPresenter> {

    }
}
