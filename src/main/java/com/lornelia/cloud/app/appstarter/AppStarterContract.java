/*
 * Links the launch screen and its presenter: the view exposes entry and splash callbacks, and the
 * presenter exposes reporting and the loads that feed them.
 */
package com.lornelia.cloud.app.appstarter;

import com.lornelia.cloud.mvp.view.BaseView;
public interface AppStarterContract {

    interface AppStarterView extends BaseView {

        /**
         * 进入应用
         */
        void enterApp();

        /**
         * image is either a stored path string or a drawable resource id; time is the countdown
         * length.
         */
        void showSplashImage(Object image, int time);

        void onSplashReady();

    }

    interface AppStarterPresenter {

        void reportLaunch();

        void loadSplashImage();

        void loadSocialState();

        void loadBannerInfo();

        void loadHomePageType(String region);

    }

}
