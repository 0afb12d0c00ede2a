package com.lornelia.cloud.app.accountassistant;

import com.lornelia.cloud.mvp.contract.BasePresenter;
import com.lornelia.cloud.mvp.contract.BaseView;

public interface AccountAssistantContract {
  interface AssistantView  extends BaseView<AssistantPresenter>  {

  }

  interface AssistantPresenter extends BasePresenter {
    boolean isViewAttached();

  }

}
