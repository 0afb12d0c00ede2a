/*
 * Stores the view passed in and returns it from getView; it does not call setPresenter, and its
 * start and onDestroy do nothing.
 */
package com.lornelia.cloud.app.debug;

import com.lornelia.cloud.core.mvp.BaseView;

public class UseFixedIpPresenter implements UseFixedIpContract.Presenter {
    private UseFixedIpContract.View mView;

    public UseFixedIpPresenter(UseFixedIpContract.View view) {
        this.mView = view;
    }

    @Override
    public BaseView getView() {
        return mView;
    }

    @Override
    public void start() {

    }

    @Override
    public void onDestroy() {

    }
}
