/*
 * Defines the add-game-account screen, whose view shows a game list and a three-level region
 * picker, and a presenter that loads game configurations and maps stored region values onto that
 * hierarchy.
 */
package com.lornelia.cloud.app.accountassistant.GameAccountAdd;

import android.content.Context;

import com.lornelia.cloud.app.accountassistant.bean.GameConfigAccount;
import com.lornelia.cloud.core.mvp.BasePresenter;
import com.lornelia.cloud.core.mvp.BaseView;
import com.lornelia.gamestream.core.bean.GameAccountInfo;

import java.util.List;

public interface GameAccountAddContract {
    interface View extends BaseView<Presenter> {
        /**
         * One setter per region level; the view reports the chosen first and second levels back
         * through the two getters below.
         */
        void setBaseRegionFirst(GameConfigAccount.RegionBaseBean base);

        void setBaseRegionSecond(GameConfigAccount.RegionBaseBean base);

        void setBaseRegionThird(GameConfigAccount.RegionBaseBean base);

        String getFirstRegion();

        String getSecondRegion();

        void setGameConfigAccounts(List<GameConfigAccount> list);

        void setGameConfigAccount(GameConfigAccount account);

    }

    interface Presenter extends BasePresenter {

        boolean isViewNotNull();

        //获取游戏配置信息
        void getGameList(Context context, boolean showLoading);

        /**
         * Levels nest as RegionBean, then LargeAreaBean, then SmallAreaBean, and each method takes
         * the list for its own level.
         */
        void getRegionBeanFirst(Context context, List<GameConfigAccount.RegionBean> list);

        void getRegionBeanSecond(Context context, List<GameConfigAccount.RegionBean.LargeAreaBean> list);

        void getRegionBeanThird(Context context, List<GameConfigAccount.RegionBean.LargeAreaBean.SmallAreaBean> list);

        GameConfigAccount getConfigInfo(GameAccountInfo info, List<GameConfigAccount> list);

        /**
         * Each finder maps a flat RegionBaseBean onto one level's entry, searching inside the
         * parent that the previous finder returned.
         */
        GameConfigAccount.RegionBean findFirstRegionByBase(GameConfigAccount.RegionBaseBean base, GameConfigAccount config);

        GameConfigAccount.RegionBean.LargeAreaBean findSecondRegionByBase(GameConfigAccount.RegionBaseBean base, GameConfigAccount.RegionBean region);

        GameConfigAccount.RegionBean.LargeAreaBean.SmallAreaBean findThirdRegionByBase(GameConfigAccount.RegionBaseBean base, GameConfigAccount.RegionBean.LargeAreaBean regionBean);

        String getstring(int res);

        boolean isHaveAdded(GameAccountInfo account);

    }
}
