/*
 * Ties the goods-detail screen to its presenter: the presenter fetches detail, buys and starts a
 * game by goods id, and the view receives the detail plus two boolean outcomes.
 */
package com.lornelia.cloud.app.expandmall.contract;

import com.lornelia.cloud.mvp.view.BaseView;
import com.lornelia.cloud.bean.ExpandDetailBean;

public interface ExpandDetailContract {


    interface View extends BaseView{

        void showExpandDetail(ExpandDetailBean bean);

        void onStartGameResult(boolean b);

        void onBuyResult(boolean b);
    }

    interface Presenter{

        void getExpandDetail(String goods_id);

        void buyExpand2(String goods_id);

        void startGame2(String goods_id, String is_open);
    }
}
