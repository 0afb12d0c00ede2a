package com.lanvivia.voicemodel.contract;

import com.lanvivia.voicemodel.base.BaseView;

/**
 * 撸云豆
 */

public interface ConvertYundouContract {
    /**
     * Reports only success or failure, with no amount.
     */
    interface View extends BaseView {
        /**
         * 撸云豆结果
         *
         * @param b 状态
         */
        void convertResult(boolean b);
    }

    interface Presenter {
        /**
         * 撸云豆
         *
         * @param time 时间
         */
        void convertYundou(int time);
    }
}
