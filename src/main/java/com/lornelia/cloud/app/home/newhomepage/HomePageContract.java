/*
 * Groups the view and presenter interfaces of the new home page. The presenter side declares
 * loading and refreshing of banners, tab menus, home data, the token and user info, and the view
 * side receives the results. Both interfaces are package-private, so only classes in this package
 * can implement them.
 */
package com.lornelia.cloud.app.home.newhomepage;

import com.lornelia.cloud.mvp.view.BaseView;
import com.lornelia.cloud.bean.BannerInfo;
import com.lornelia.cloud.bean.SecretBean;
import com.lornelia.cloud.bean.TabMenuBean;
import com.lornelia.cloud.util.addialog.bean.AdInfo;

import java.util.List;
import java.util.Map;

public class HomePageContract {
    interface View extends BaseView {

        void showSecret(SecretBean secretBean);

        /**
         * Receives whether a refresh succeeded, so the view can end its refresh indicator either
         * way.
         */
        void showRefreshState(boolean success);

        void showTabMenus(List<TabMenuBean> tabMenuBeans);

        /**
         * Banner details are keyed by their AdInfo, and the screen width is passed alongside them
         * for sizing.
         */
        void showBanners(Map<AdInfo, BannerInfo.BannerInfoDetial> bannerInfoDetials, int screenWidth);

        void showLoading();

    }

    interface Presenter {
        void loadBanners();

        void loadTabMenus();

        /**
         * Takes the ad list that the banners are built from.
         */
        void handleAds(List<AdInfo> adInfos);

        void onTabSelected(int position);

        void onPageSelected(int position);

        void checkNewVersion();

        void loadHomeData();

        void refreshHomeData();

        void refreshToken();

        void loadUserInfo();
    }
}
