/*
 * Presenter for the debug page that keeps its view, returns it from getView, and does nothing on
 * start or destroy.
 */
package com.lornelia.cloud.app.debug;

import com.lornelia.cloud.core.mvp.BaseView;
public class NoOpDebugPagePresenter implements DebugPageContract.DebugPagePresenter {
    private final DebugPageContract.DebugPageView view;

    public NoOpDebugPagePresenter(DebugPageContract.DebugPageView view){
        this.view     = view;
    }
    @Override
    public void start() {

    }

    @Override
    public BaseView getView() {
        return view;
    }

    @Override
    public void onDestroy() {

    }
}
