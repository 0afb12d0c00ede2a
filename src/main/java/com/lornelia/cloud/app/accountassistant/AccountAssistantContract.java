package com.lornelia.cloud.app.accountassistant;

import com.lornelia.cloud.core.mvp.BasePresenter;
import com.lornelia.cloud.core.mvp.BaseView;
public interface AccountAssistantContract {
  interface AssistantView  extends BaseView<AssistantPresenter>  {

  }

  interface AssistantPresenter extends BasePresenter {
    boolean isViewAttached();

  }

}
