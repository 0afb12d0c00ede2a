/*
 * Contract for the activation screen: the presenter accepts a typed code, and the view adds
 * nothing to its base.
 */
package com.lornelia.cloud.app.debug;

import com.lornelia.cloud.core.mvp.BasePresenter;
import com.lornelia.cloud.core.mvp.BaseView;
public interface OpenDebugContract {
    interface OpenDebugPresenter extends BasePresenter {
        void activate(String activeCode);
    }

    interface OpenDebugView extends BaseView<OpenDebugPresenter> {

    }
}
