/*
 * Declares the presenter and view interfaces for the service-info screen. The presenter side
 * accepts product codes, service names and game account data. The view side receives service info,
 * server state, banner details, button state and dialog prompts to display, and exposes the
 * current service name, product code, layout and ad data back to the presenter. Both extend the
 * shared MVP bases, and the view is tied to this Presenter type through BaseView's type parameter.
 */
package com.lornelia.cloud.app.serviceinfo;

import android.view.ViewGroup;

import com.lornelia.cloud.bean.BannerInfo;
import com.lornelia.cloud.bean.ServiceInfo;
import com.lornelia.cloud.bean.ServiceInfoAd;
import com.lanvivia.voicemodel.model.ServiceState;
import com.lornelia.cloud.core.mvp.BasePresenter;
import com.lornelia.cloud.core.mvp.BaseView;
import com.lornelia.gamestream.core.bean.GameAccountInfo;

import java.util.List;

public class ServiceInfoContract {
    interface Presenter extends BasePresenter {
        /**
         * 获取服务类型右上角文案
         */
        void getChangeServerText(String curProductCode);

        /**
         * 开始连接服务器
         *
         * @param curProductCode
         */
        void connect(String curProductCode, int countdown);

        /**
         * 释放服务
         */
        void releaseServer(String serviceName, String describe);

        /**
         * 重置系统
         */
        void resetServer(String serviceName, String describe);

        /**
         * 服务器状态 获取当前服务器是否可用
         */
        void getServerState();

        /**
         * 缓存图片
         */
        void cacheAdData();

        /**
         * 获取服务内容
         *
         * @param curProductCode
         */
        void getServiceInfo(String curProductCode);

        /**
         * Takes the product code as a String, the same way getServiceInfo does.
         */
        void getBannerInfo(String curProductCode);

        /**
         * 获取iplist
         */
        void doConstituency();

        /**
         * The queue number is passed as a String, not as a number.
         */
        void setQueueNumber(String getBusyQueueNumber);

        void closeQueueDialog();

        /**
         * Answers synchronously with a boolean instead of calling back into the view.
         */
        boolean isViewNotNull();

        void checkFixedServcieResult();

        /**
         * Takes a single GameAccountInfo, the same account type the view receives in
         * showFastLogin.
         */
        void getGameStatus(GameAccountInfo accountInfo);

        /**
         * Pairs a service name with an int play time.
         */
        void setGameList(String serviceName, int playTime);

        /**
         * The flag tells the presenter whether this call comes from the first creation.
         */
        void showOverNightHint(boolean ifFirstCreate);
    }

    interface View extends BaseView<Presenter> {
        /**
         * 展示服务内容
         *
         * @param serviceInfo
         */
        void setServiceInfo(ServiceInfo serviceInfo);

        void toConnect();

        boolean isServerUnconnect();

        void setServerState(ServiceState serverState);

        void setBannerInfo(List<BannerInfo.BannerInfoDetial> info);

        String getServiceName();

        ViewGroup getLayoutView();

        /**
         * Two separate flags: whether the button is enabled and whether the user is VIP.
         */
        void setBtnStatus(boolean enable, boolean isVIP);

        void showCloseTeenageDialog(String message);

        void showVerifiedDialog(String message);

        void showRegisterHint(boolean isVip);

        String getCurProductCode();

        /**
         * Takes a message plus two int bounds, with max given before min.
         */
        void showTipMsg(String mess, int max, int min);

        ServiceInfoAd getServiceInfoAd();

        /**
         * The queue value arrives as a String together with an int type.
         */
        void showScoringSystemDialog(String queue,int type);

        /**
         * 展示一键登录
         * @param hasGames 是否有保存的游戏
         * @param game 当前游戏
         */
        void showFastLogin(boolean hasGames, GameAccountInfo game);

        void showGetFloatingPermission();

    }

}
