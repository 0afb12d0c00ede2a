package com.lornelia.cloud.app.home;

import android.content.Context;
import android.support.v4.view.PagerAdapter;

import com.lornelia.cloud.bean.BannerInfo;
import com.lornelia.cloud.core.base.BaseImmersionFragment;
import com.lornelia.cloud.core.mvp.BasePresenter;
import com.lornelia.cloud.core.mvp.BaseView;
import com.lornelia.cloud.util.addialog.bean.AdInfo;

import java.util.List;

/**
 * Holds the home screen's view and presenter interfaces. The presenter reaches the view only
 * through View.
 */
public class HomePageContract {
    interface View extends BaseView<Presenter> {
        void initContainer(PagerAdapter adapter);

        void initBottomBar();

        void showReLoginDialog(String msg);

        void autoLoginResult(boolean result);

        void setFirstEnterHome(boolean firstEnterHome);

        void showNoviceGuideVisible(int visibility);

        void showVerifiedDialog(String msg);

        /**
         * bannerLocationType tells the banner slots apart. The presenter passes 0 for home box
         * banners and 2 for mine box banners.
         */
        void setHomeBoxBanner(List<BannerInfo.BannerInfoDetial> data, int bannerLocationType);
    }

    interface Presenter extends BasePresenter {
        void onResume();

        List<StripTabItem> getTabItems();

        /**
         * Returns null if the pager adapter has not been built, that is, before start().
         */
        BaseImmersionFragment getIndexFragmet(int index);

        void deleteMsg(Context context);

        void getQueueInfo();

        void getSwitchControl();

        void logAdClicked(List<AdInfo> data);

        void uploadErr();

        void checkUpdate();

        void isNoviceGuideShow();

        void autoLogin();

        void getHomeBoxBanner();

        void getMineBoxBanner();
    }
}
