/*
 * Pairs a Presenter that pages through sent and received gifts with a View receiving each page as
 * a GiftModel.
 */
package com.lanvivia.voicemodel.contract;

import com.lanvivia.voicemodel.base.BaseView;
import com.lanvivia.voicemodel.model.GiftModel;

public interface ReportGiftContract {
    /**
     * Both requests take a page number and a page size.
     */
    interface    Presenter{
        /**
         * 获取送出礼物数据
         * @param pageNumber
         * @param pageSize
         */
        void getSendGift(int pageNumber,int pageSize);

        /**
         * 获取接受礼物数据
         * @param pageNumber
         * @param pageSize
         */
        void getReceiveGift(int pageNumber,int pageSize);
    }

    /**
     * Sent and received results share the GiftModel type but arrive through separate callbacks.
     */
    interface View extends BaseView{
        /**
         * 获取送出礼物回调
         *
         */
        void getSendGiftResult(GiftModel giftModel);

        /**
         * 获取收到礼物回调
         *
         */
        void getReveiveGiftResult(GiftModel giftModel);
    }
}
