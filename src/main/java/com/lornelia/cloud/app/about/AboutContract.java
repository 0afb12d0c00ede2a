/*
 * Defines the about screen's presenter and view roles: the presenter checks for updates, loads
 * recommended apps and downloads one, while the view shows that list and the version name.
 */
package com.lornelia.cloud.app.about;

import com.lornelia.cloud.core.mvp.BasePresenter;
import com.lornelia.cloud.core.mvp.BaseView;
import com.lornelia.cloud.bean.AppInfo;

import java.util.List;

public interface AboutContract {
    public interface AboutPresenter extends BasePresenter {
        void showDialog();
        void loadRecommendApps();
        void download(AppInfo app);
    }

    public interface AboutView extends BaseView<AboutPresenter> {
        void showRecommendApps(List<AppInfo> apps);

        void showVersion(String versionName);
    }
}
