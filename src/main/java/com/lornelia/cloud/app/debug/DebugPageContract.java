/*
 * Declares the presenter and view pair for the debug page, adding nothing to the base contract.
 */
package com.lornelia.cloud.app.debug;

import com.lornelia.cloud.core.mvp.BasePresenter;
import com.lornelia.cloud.core.mvp.BaseView;
public interface DebugPageContract {
    interface DebugPagePresenter extends BasePresenter {

    }
    interface DebugPageView extends BaseView<DebugPagePresenter> {

    }
}
