package com.lornelia.cloud.contract;

import android.support.v4.view.PagerAdapter;

import com.fennevia.basemvp.IBaseView;
import com.lornelia.cloud.bean.BannerInfo;
import com.lornelia.cloud.bean.UserInfo;

import java.util.List;

/**
 * The older home screen (c.activity.HomeActivity): what its presenter calls back on the screen.
 */
public interface HomeActivityContract {

    interface HomeView extends IBaseView {
        /** The tab pages (home, found/cloud PC, mine) are ready for the pager. */
        void setHomePageAdapter(PagerAdapter pageAdapter);

        /** Builds the bottom tabs from the presenter's tabs once the pager has its adapter. */
        void initBottomTabs();

        void showUserInfo(UserInfo userInfo);

        /** The home box banners (shown as the ad dialog by their show and audience rules). */
        void showBanners(List<BannerInfo.BannerInfoDetial> bannerInfoDetails);

        /** The automatic login after the app came back from the background succeeded or not. */
        void onAutoLoginResult(boolean autoLoginSuccess);

        void showMessage(String msg);
    }
}
