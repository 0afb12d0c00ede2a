/*
 * Declares the view and presenter pair for timed shutdown, where the presenter reads or writes a
 * user's setting by cycle and minutes and the view shows type, minutes and custom minutes.
 */
package com.lornelia.cloud.app.timedshutdown;

import com.lornelia.cloud.core.mvp.BasePresenter;
import com.lornelia.cloud.core.mvp.BaseView;

public interface TimedShutDownContract {

    interface View extends BaseView<Presenter> {

        void setTimeShutDown(int type, int miniute);

        void setCustomMinutes(int minuteCustom);

        void doUpDateUi(int miniute);

    }

    interface Presenter extends BasePresenter {

        void getTimeOff(String userName);

        void setTimeOff(String userName, String cycle, String miniute);

    }
}
