/*
 * Pairs a presenter that shows cached or freshly requested game rankings for a rank type with a
 * view that displays the ranked game list.
 */
package com.lornelia.cloud.app.home.contract;

import com.lornelia.cloud.mvp.view.BaseView;
import com.lornelia.cloud.bean.GameRankBeanNew;

import java.util.List;

public interface GameRankContract {
    interface Presenter {

        void loadCache();

        void loadRank(String type);
    }

    interface View extends BaseView {

        void showRank(List<GameRankBeanNew.GameInfo> gameRankBeans);

    }
}
