/*
 * Pairs a presenter that can show cached categories or request fresh ones with a view that
 * displays the resulting category list.
 */
package com.lornelia.cloud.app.home.contract;

import com.lornelia.cloud.mvp.view.BaseView;
import com.lornelia.cloud.bean.GameCategoryBean;

import java.util.List;

public interface GameCategoryContract {

    interface Presenter{

        void loadCache();

        void initRequest();
    }

    interface View extends BaseView{

        void showCategories(List<GameCategoryBean> categories);

    }
}
