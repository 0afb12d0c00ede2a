/*
 * Pairs the account assistant view, retriable with an int code, with a presenter reporting whether
 * its view is attached.
 */
package com.lornelia.cloud.app.accountassistant;

import com.lornelia.cloud.core.mvp.BasePresenter;
import com.lornelia.cloud.core.mvp.BaseView;
public interface AccountAssistantContract {
  interface AssistantView  extends BaseView<AssistantPresenter>  {
    void onRetry(int quality);
  }

  interface AssistantPresenter extends BasePresenter {
    boolean isViewAttached();

  }

}
