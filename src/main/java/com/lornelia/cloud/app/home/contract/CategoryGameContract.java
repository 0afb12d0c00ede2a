/*
 * Pairs a presenter that fetches game categories and pages of category games with a view that
 * receives them; the presenter pushes each result to the view's show methods.
 */
package com.lornelia.cloud.app.home.contract;

import com.lornelia.cloud.mvp.view.BaseView;
import com.lornelia.cloud.bean.CategoryGameBean;
import com.lornelia.cloud.bean.GameCategoryBeanNew;

import java.util.List;

public interface CategoryGameContract {
    interface Presenter {

        void loadCategories();

        void loadGames(int pageIndex, int pageCount);
    }

    interface View extends BaseView {

        void showGames(CategoryGameBean beans);

        void showCategories(List<GameCategoryBeanNew> gameCategories);

    }
}
