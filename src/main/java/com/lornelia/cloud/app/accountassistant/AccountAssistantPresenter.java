/*
 * Presenter for the account assistant screen that registers itself with its view and holds it both
 * directly, for getView, and through a weak reference used only by isViewNotNull; start and
 * onDestroy do nothing.
 */
package com.lornelia.cloud.app.accountassistant;

import com.lornelia.cloud.core.mvp.BaseView;

import java.lang.ref.WeakReference;

public class AccountAssistantPresenter implements AccountAssistantContract.Presenter{
    private AccountAssistantContract.View view;
    private WeakReference<AccountAssistantContract.View> mView;

    public AccountAssistantPresenter(AccountAssistantContract.View view){
        this.view = view;
        mView = new WeakReference<>(view);
        view.setPresenter(this);
    }
    @Override
    public BaseView getView() {
        return view;
    }

    @Override
    public void start() {

    }

    @Override
    public boolean isViewNotNull(){
        return mView != null && mView.get() != null;
    }

    @Override
    public void onDestroy() {

    }
}
