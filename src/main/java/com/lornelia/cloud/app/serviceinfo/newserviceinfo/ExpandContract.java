package com.lornelia.cloud.app.serviceinfo.newserviceinfo;

import com.lornelia.cloud.mvp.view.BaseView;
import com.lornelia.cloud.bean.ExpandOneKeyBean;
import com.lornelia.cloud.bean.ExpandStartListBean;
import com.lornelia.cloud.bean.ServiceInfoBean;
import com.lornelia.cloud.event.AdEvent;

/**
 * Interfaces nested in an interface are implicitly public and static, so View and Presenter can
 * be implemented from outside this package.
 */
public interface ExpandContract {

    interface View extends BaseView {


        void onOneKeyLoaded(ExpandOneKeyBean data);

        void onStartListLoaded(ExpandStartListBean data);

        void onServiceInfoLoaded(ServiceInfoBean data);

        void onAdLoaded(AdEvent data);

        void showOvertimeCardDialog(String date1, String date2);

        void uncheckExpandSelection(boolean loading);

        void showOrderError(String message);

        void finishDelayed();

        void updateVoiceRoomApply();

        void showOvertimeCardResidueHint();
    }

    interface Presenter {
        /**
         * switchOneKeyExpand and switchExpandGoods take the code plus 1 to open or 0 to close,
         * while requestServiceInfo and requestExpandStartList need only the code.
         */
        void switchOneKeyExpand(String productCode, int isOpen);

        void startExpandWithAd(String etUid, AdEvent adEvent, String s, boolean b);

        void switchExpandGoods(String goodsId, int isOpen);

        void requestServiceInfo(String productCode);

        void requestExpandStartList(String productCode);

        void reportShareTask();
    }
}
