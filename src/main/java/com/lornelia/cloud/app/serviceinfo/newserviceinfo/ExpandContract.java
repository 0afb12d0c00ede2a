package com.lornelia.cloud.app.serviceinfo.newserviceinfo;

import com.lornelia.cloud.mvp.view.BaseView;
import com.lornelia.cloud.bean.ExpandOneKeyBean;
import com.lornelia.cloud.bean.ExpandStartListBean;
import com.lornelia.cloud.bean.ServiceInfoBean;
import com.lornelia.cloud.event.AdEvent;

/**
 * Interfaces nested in an interface are implicitly public and static, so View2 and Presenter can
 * be implemented from outside this package.
 */
public interface ExpandContract {

    interface View2 extends BaseView {


        void onOneKeyLoaded(ExpandOneKeyBean data);

        void onStartListLoaded(ExpandStartListBean data);

        void onServiceInfoLoaded(ServiceInfoBean data);

        void onAdLoaded(AdEvent data);

        void showExpandResult(String message, String message1);

        void setLoading(boolean loading);

        void showOrderError(String message);

        void hideRefresh();

        void showEmpty();

        void showNetworkError();
    }

    interface Presenter {
        /**
         * startExpand and stopExpand take the uid plus an int end date, while cancelExpand and
         * queryExpand need only the uid.
         */
        void startExpand(String etUid, int endDate);

        void startExpandWithAd(String etUid, AdEvent adEvent, String s, boolean b);

        void stopExpand(String etUid, int endDate);

        void cancelExpand(String etUid);

        void queryExpand(String etUid);

        void refreshExpand();
    }
}
