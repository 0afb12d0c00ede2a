/*
 * Pairs the goods-list view, which receives the goods bean, with a presenter that loads goods from
 * a query map.
 */
package com.lornelia.cloud.app.expandmall.contract;

import com.lornelia.cloud.mvp.view.BaseView;
import com.lornelia.cloud.bean.ExpandGoodsBean;

import java.util.Map;

public interface ExpandGoodsContract {


    interface   View extends BaseView{

        void showGoods(ExpandGoodsBean bean);
    }

    interface  Presenter{

        void loadGoods(Map<String, String> map);
    }
}
