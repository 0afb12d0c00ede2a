package com.lornelia.cloud.contract;

import android.support.v4.view.PagerAdapter;

import com.lornelia.cloud.bean.BannerInfo;

import java.util.List;

/**
 * The older home screen (c.activity.HomeActivity): what its presenter (c.presenter.HomePresenter,
 * whose login and user-info steps call back through Contracts.UserView) calls back on the screen.
 */
public interface HomeActivityContract {

    interface HomeView extends Contracts.UserView {
        /** The tab pages (home, found/cloud PC, mine) are ready for the pager. */
        void setHomePageAdapter(PagerAdapter pageAdapter);

        /** Builds the bottom tabs from the presenter's tabs once the pager has its adapter. */
        void initBottomTabs();

        /** The home box banners (shown as the ad dialog by their show and audience rules). */
        void showBanners(List<BannerInfo.BannerInfoDetial> bannerInfoDetails);

        void showMessage(String msg);
    }
}
