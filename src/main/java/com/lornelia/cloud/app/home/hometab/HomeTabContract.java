/*
 * Declares the home tab's view and presenter pair. The presenter loads user info, banners, ad
 * texts, service kinds, often-used services and the suspended banner, and reacts to refresh and
 * lifecycle events. The view shows each result, stops refreshing, adjusts the suspended banner and
 * opens pages.
 */
package com.lornelia.cloud.app.home.hometab;

import com.lornelia.cloud.bean.AdText;
import com.lornelia.cloud.bean.BannerInfo;
import com.lornelia.cloud.bean.Products;
import com.lornelia.cloud.bean.ServiceType;
import com.lornelia.cloud.bean.UserInfo;
import com.lornelia.cloud.core.mvp.BasePresenter;
import com.lornelia.cloud.core.mvp.BaseView;

import java.util.List;

public class HomeTabContract {

    interface Presenter extends BasePresenter {

        void getUserInfo();

        void refresh(boolean needBanner);

        void getAdText();

        void getBannerInfo();

        void readCache();

        void loadServiceKinds();

        void onRefreshPulling();

        void getOfenUsedService();

        void refreshOnResume();

        void onViewDestroyed();

        void getSuspendBannerInfo();

        void onRefreshIdle();
    }

    interface View extends BaseView<Presenter> {
        void showDialogMessage(String message);

        void showUserInfo(UserInfo userInfo);

        void showBanners(List<BannerInfo.BannerInfoDetial> list);

        void showAdTexts(List<AdText> list);

        void showServiceKinds(List<ServiceType> list);

        void stopRefresh();

        void showOftenUse(List<Products> list);

        void showSuspendBanner(List<BannerInfo.BannerInfoDetial> result);

        void adjustSuspendX();

        void openPage(String position);
        /**
         * These two let the presenter query the view's state as well as push data to it.
         */
        boolean canRefresh();
        boolean isScrollTop();

    }
}
