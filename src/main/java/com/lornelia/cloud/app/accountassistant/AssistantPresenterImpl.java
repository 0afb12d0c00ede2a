/*
 * Minimal presenter that binds itself to the view on construction, through setPresenter; start and
 * onDestroy do nothing. It keeps the view both directly and through a weak reference, and
 * isViewAttached checks only the weak one.
 */
package com.lornelia.cloud.app.accountassistant;

import com.lornelia.cloud.core.mvp.BaseView;
import java.lang.ref.WeakReference;

public class AssistantPresenterImpl implements AccountAssistantContract.AssistantPresenter {

  private final AccountAssistantContract.AssistantView view;
  private final WeakReference<AccountAssistantContract.AssistantView> viewRef;

  public AssistantPresenterImpl(AccountAssistantContract.AssistantView view) {
    this.view = view;
    this.viewRef = new WeakReference<>(view);
    view.setPresenter(this);
  }

  @Override
  public void start() {

  }

  @Override
  public void onDestroy() {

  }

  @Override
  public boolean isViewAttached() {
    return viewRef != null && viewRef.get() != null;
  }

  @Override
  public BaseView getView() {
    return view;
  }
}
