/*
 * Declares the found tab's view and presenter pair. The presenter loads found and banner data. The
 * view shows found lists, top banners and the suspended banner, toasts messages, ends the refresh
 * and can show an error page.
 */
package com.lornelia.cloud.app.home.foundtab;

import com.lornelia.cloud.bean.BannerInfo;
import com.lornelia.cloud.bean.Found;
import com.lornelia.cloud.core.mvp.BasePresenter;
import com.lornelia.cloud.core.mvp.BaseView;

import java.util.List;

public class FoundTabContract {

    interface View extends BaseView<Presenter> {
        public void setFoundData(List<Found> data);

        public void finishRefresh();

        public void showErrPageView();

        void setBannerData(List<BannerInfo.BannerInfoDetial> data);

        void setSusppendData(List<BannerInfo.BannerInfoDetial> data);

    }

    interface Presenter extends BasePresenter {
        public void getFoundData();

        public void getSuspendBannerInfo();
    }
}
