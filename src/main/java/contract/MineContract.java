package contract;

import com.lornelia.cloud.bean.BannerInfo;
import com.lornelia.cloud.bean.DailyCheckBean;
import com.lornelia.cloud.bean.ExpandGlobalSetting;
import com.lornelia.cloud.bean.MineInfoBean;
import com.lornelia.cloud.bean.MineListInfo;
import com.lornelia.cloud.bean.MineModuleBean;
import com.lornelia.cloud.mvp.view.BaseView;

import java.util.List;

/** The newer mine tab (MineTabNewFragment) and what its presenter hands it. */
public interface MineContract {

    interface MineView extends BaseView {
        /** A valid exchange code was found on the clipboard: offer to use it. */
        void showExchangeCodeDialog(String exchangeCode);

        void onRequestFinished();

        void showDailyCheck(DailyCheckBean dailyCheck);

        void showDiscount(ExpandGlobalSetting globalSetting);

        void showCount(int count);

        void showModules(List<MineModuleBean> body);

        void showMineInfo(MineInfoBean info);

        void showNotice(String notice);

        void showSignInCount(int signInCount);

        void showTotalAmount(int totalAmount);

        void showBanner(BannerInfo.BannerInfoDetial banner);

        /** The function grid: the mine page's services as functions, and the ad banners. */
        void showMineList(MineListInfo mine);
    }
}
