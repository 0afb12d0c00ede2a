/*
 * Defines the home page MVP contract. The presenter calls the View methods to deliver results:
 * bottom tabs, box banners, coupon config readiness, the token refresh outcome and a recognised
 * clipboard secret. The view calls the Presenter methods to start each request.
 */
package com.lornelia.cloud.app.home.newhomepage;

import com.lornelia.cloud.bean.BannerInfo;
import com.lornelia.cloud.bean.SecretBean;
import com.lornelia.cloud.bean.TabMenuBean;
import com.lornelia.cloud.util.addialog.bean.AdInfo;

import com.lornelia.cloud.mvp.view.BaseView;
import java.util.List;
import java.util.Map;

public class HomePageContractNew {
    interface View extends BaseView {
        void showBottomTabs(List<TabMenuBean> tabMenuBeanList);

        /**
         * Keys are the AdInfo objects built for display and values are the banner records they
         * came from. pagePosition is the value given to getBoxBanner, passed back unchanged.
         */
        void showHomeBoxBanner(Map<AdInfo, BannerInfo.BannerInfoDetial> map, int pagePosition);

        /**
         * 设置非会员优惠券配置
         */
        void setNonmemberCouponConfig();

        /**
         * The presenter in this package calls this only after a successful, non-error refresh
         * response with data, and always passes true.
         */
        void refreshTokenResult(boolean isSuccess);

        void showSecretDialog(SecretBean secretBean);
    }

    interface Presenter {

        void checkUpdate();

        /**
         * 获取底部tab数据
         */
        void getBottomTabs();

        /**
         * 获取首页盒子弹窗广告
         */
        void getBoxBanner(int pagePosition);

        /**
         * 获取全局配置项
         */
        void getGlobalSetting();

        /**
         * 获取switch控制页面接口
         */
        void getSwitchControl();

        /**
         * 获取未读系统消息数量
         */
        void getUnreadNotificationCount(int quesitionCount);

        /**
         * 刷新token
         */
        void refreshToken();

        /**
         * 识别口令
         */
        void identifySecret();

        /**
         * 记录点击的广告信息
         */
        void logAdClicked(List<AdInfo> adInfos);

        void logLogin();
    }
}
