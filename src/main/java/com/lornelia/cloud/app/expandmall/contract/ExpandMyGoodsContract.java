/*
 * Pairs the "my goods" view, which displays the loaded list, with a presenter that loads it from a
 * caller-built query map.
 */
package com.lornelia.cloud.app.expandmall.contract;

import com.lornelia.cloud.mvp.view.BaseView;
import com.lornelia.cloud.bean.ExpandMyGoodBean;

import java.util.Map;

public interface ExpandMyGoodsContract {

    public  interface View extends BaseView{

        void showMyGoods(ExpandMyGoodBean bean);

    }



    public  interface  Presenter{

        void loadMyGoods(Map<String, String> map);


    }
}
