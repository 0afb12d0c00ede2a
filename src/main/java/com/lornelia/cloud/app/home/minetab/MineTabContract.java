/*
 * Defines the two halves of the "Mine" home tab's view–presenter pair. The presenter loads user
 * info, a share-prize flag, banners and the unread message count, and pushes each result to the
 * view through the matching show method. hideRefresh ends a pull-to-refresh.
 */
package com.lornelia.cloud.app.home.minetab;

import android.content.Context;

import com.lornelia.cloud.bean.BannerInfo;
import com.lornelia.cloud.bean.MessageData;
import com.lornelia.cloud.bean.UserInfo;
import com.lornelia.cloud.core.mvp.BasePresenter;
import com.lornelia.cloud.core.mvp.BaseView;

import java.util.List;

/**
 * 主页-我的
 */
public class MineTabContract {

    interface View extends BaseView<MineTabContract.Presenter>{
        void showUserInfo(UserInfo userInfo);

        void showHomeMessage(String failReason);

		void showTipDialog(String tip);

		void showSharePrize(boolean state);

        /**
         * 结束刷新
         */
        void hideRefresh();

        /**
         * A null argument is passed when the unread count request fails.
         */
        void showMessageCount(MessageData.NotRead noReadMsg);

        void showBanner(List<BannerInfo.BannerInfoDetial> bannerInfoList);

    }

    interface Presenter extends BasePresenter{

        void commend(boolean isAdded);

        /**
         * assessLeval is sent as the evaluateLevel field of the feedback request built by
         * MineTabFragmentP.
         */
        void uploadFeedback(Context context, int assessLeval, String msg);

        void getUserInfo();

        void getShowPutforwardState();

        void readCache();

        /**
         * 获取banner广告
         */
        void getBannerAd();

        /**
         * 获取所有需要展示的数据
         */
        void getAllData();

        /**
         * 获取消息中心未读消息数量
         */
        void getNoReadMsg();
    }
}
