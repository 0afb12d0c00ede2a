/*
 * Pairs a view that shows the expand-mall type list with a presenter that loads it without
 * parameters.
 */
package com.lornelia.cloud.app.expandmall.contract;

import com.lornelia.cloud.mvp.view.BaseView;
import com.lornelia.cloud.bean.ExpandMallTypeBean;

public interface ExpandMallTypeContract {

    interface View extends BaseView{

        void showTypeList(ExpandMallTypeBean bean);
    }

    interface Presenter{

        void loadTypeList();
    }
}
