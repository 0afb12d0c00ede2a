package com.lanvivia.voicemodel.contract;

import com.lanvivia.voicemodel.base.BaseView;
import com.lanvivia.voicemodel.model.CrystalModel;
import com.lanvivia.voicemodel.model.OrderModel;
import com.lanvivia.voicemodel.model.PayOrderModel;

/**
 * The crystal balance, the yundou balance and paying for a recharge order.
 */
public interface CrystalContract {
    interface View extends BaseView {
        void crystalResult(CrystalModel crystalModel);

        void setYundou(int yundou);

        /**
         * 0 pending, 1 paid, 2 failed, 3 the order could not be placed.
         */
        void payOrderResult(int status);

        void payOrderListener(OrderModel orderModel);
    }

    interface Presenter {
        void getCrystal();

        void initYundou();

        void loopPayOrder(long order, int loopCount);

        void payOrder(PayOrderModel order);
    }
}
