/*
 * Every Presenter method returns void, so any result has to reach the screen through a View
 * callback instead of a return value. View builds on BaseView and keeps separate callbacks for
 * counts, user data, modules, banner and tab background, so each can be shown independently.
 */
package com.lornelia.cloud.app.home.mine;

import com.lornelia.cloud.mvp.view.BaseView;
import com.lornelia.cloud.bean.BannerInfo;
import com.lornelia.cloud.bean.DailyCheckBean;
import com.lornelia.cloud.bean.MineInfoBean;
import com.lornelia.cloud.bean.MineModuleBean;
import com.lanvivia.voicemodel.model.UserInfoModel;
import com.lanvivia.voicemodel.model.UserLevelModel;

import java.util.List;

/**
 * Contract between the mine page presenter and its view: Presenter methods start loads, and View
 * methods receive their results.
 */
public interface MineContract {
    /**
     * Inputs such as a uid, an image path or a module list are passed in as parameters, and
     * nothing is returned directly.
     */
    interface Presenter {
        void updateAvatar(String url);

        void requestMineInfo();

        void loadModules(List<MineModuleBean> list);

        void requestDailyCheck();

        void uploadTabBackground(String imagePath);
        
        void initRequest();

        void requestCrystal();

        void requestUserInfo(String uid);
        
        void requestBanner();
    }

    /**
     * Each callback receives one already-built bean or a count, so an implementation only renders
     * what it is handed.
     */
    interface View extends BaseView {
        void onRequestFinished();

        void showMineInfo(MineInfoBean data);

        void showModules(List<MineModuleBean> list);

        void showDailyCheck(DailyCheckBean data);

        void showBanner(BannerInfo.BannerInfoDetial info);

        void showNoticeCount(int count);

        void showFollowCount(int count);

        void showFansCount(int count);

        void showUserInfo(UserInfoModel data);

        void showUserLevel(UserLevelModel data);
        
        void showTabBackground(String url);

        void showError2(String errMsg);
    }
}
