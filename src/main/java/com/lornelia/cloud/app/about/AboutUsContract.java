/*
 * Defines the about screen's view, which displays a version name and a list of recommended apps,
 * and its presenter, which checks for updates, loads recommendations and downloads a chosen app.
 */
package com.lornelia.cloud.app.about;

import com.lornelia.cloud.bean.AppInfo;
import com.lornelia.cloud.core.mvp.BasePresenter;
import com.lornelia.cloud.core.mvp.BaseView;

import java.util.List;

/**
 * 描述：  契约类
 */
public interface AboutUsContract {
    interface View extends BaseView<Presenter> {
        void setVersionName(String versionName);

        void setRecommendApps(List<AppInfo> list);
    }

    interface Presenter extends BasePresenter {

        void checkUpdate();

        void getRecommnedApp();

        void downloadApp(com.lornelia.cloud.bean.AppInfo info);
    }
}
