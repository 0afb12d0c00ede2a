/*
 * Defines the view and presenter pair for the safety-code screen: the presenter fetches the reset
 * status and sends reset or cancel requests, and the view switches its layout in response.
 */
package com.lornelia.cloud.app.accountassistant.safetycode;

import com.lornelia.cloud.core.mvp.BasePresenter;
import com.lornelia.cloud.core.mvp.BaseView;

public interface SafetyCodeContract {


    interface View extends BaseView<Presenter>{

        void setTitle(String title);
        //设置界面样式以及数据
        void showCorrespondingLayout(int safetyCodeState,String time);
        void showCancelResetUi();
        void showResetUi();
    }
    interface Presenter extends BasePresenter{
         void getSafetyCodeResetData(boolean showLoading);
         void setResetState();
        void setCancelResetState();
        void setResetState(int state);
        String formatTime(long time);
        boolean isViewNotNull();
    }
}
