package com.lornelia.cloud.app.home.hometab;

import com.lornelia.cloud.bean.AdText;
import com.lornelia.cloud.bean.BannerInfo;
import com.lornelia.cloud.bean.Products;
import com.lornelia.cloud.bean.ServiceType;
import com.lornelia.cloud.bean.UserInfo;
import com.lornelia.cloud.core.mvp.BasePresenter;
import com.lornelia.cloud.core.mvp.BaseView;

import java.util.List;

/**
 * Contract between the home tab screen and its presenter. The nested interfaces are
 * package-private, so implementations live in this package.
 */
public class HomeTabContract {

    interface Presenter extends BasePresenter {

        void getUserInfo();

        void getAllData(boolean needBanner);

        void getAdText();

        void getBannerInfo();

        void readCache();

        void getServiceKinds();

        void renew();

        void getOfenUsedService();

        void cancelCount();

        void getSuspendBannerInfo();

        void idleHandle();
    }

    /**
     * Implemented by the home tab screen. The presenter pushes user info, banners, ad text,
     * service lists and teenager lock state into it.
     */
    interface View extends BaseView<Presenter> {
        void showReLoginDialog(String reason);

        void setUserInfo(UserInfo userInfo);

        void setBannerData(List<BannerInfo.BannerInfoDetial> list);

        void setAdTextData(List<AdText> list);

        void setKindsServiceData(List<ServiceType> list);

        void finishRefresh();

        void setOfenUsedProducts(List<Products> list);

        void setSusppendData(List<BannerInfo.BannerInfoDetial> result);

        void retract();

        void showTeenagerLockMode(String lockTime);
        boolean isRefreshLayoutScroll();
        boolean isNestedScrollViewScroll();

    }
}
