package com.lornelia.cloud.app.home;

import android.content.Context;

import com.lornelia.cloud.bean.BannerInfo;
import com.lornelia.cloud.mvp.view.BaseView;
import com.lornelia.cloud.util.addialog.bean.AdInfo;

import java.util.List;
import java.util.Map;

/**
 * Holds the home screen's view and presenter interfaces. The presenter reaches the view only
 * through HomeView.
 */
public class HomePageContract {
    interface HomeView extends BaseView {
        void showErrorMessage(String msg);

        void onLoginResult(boolean result);

        void onIndexChanged(int time);

        void setGuideVisibility(int visibility);

        void showPromptDialog(String msg);

        /**
         * tab tells the banner slots apart: the tab the banners were loaded for (0 for the home).
         */
        void onBannerLoaded(Map<AdInfo, BannerInfo.BannerInfoDetial> banners, int tab);
    }

    interface Presenter {
        void init();

        void onResume();

        List<StripTabItem> getTabItems();

        void loadData();

        void deleteMsg(Context context);

        void getQueueInfo();

        void getSwitchControl();

        void submitBannerResult(List<AdInfo> data);

        void uploadErr();

        void reportAd();

        void checkUpdate();

        void checkGuide();

        void autoLogin();

        void loadBanner(int tab);
    }
}
