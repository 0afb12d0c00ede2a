package com.lanvivia.voicemodel.contract;

import com.lanvivia.voicemodel.base.BaseView;

/**
 * 撸钻
 */

public interface ConvertMoneyContract {
    interface View extends BaseView {
        /**
         * 撸钻结果
         *
         * @param count 撸钻数量
         */
        void convertResult(int count);
    }

    /**
     * type selects the conversion kind; convertResult reports the resulting count.
     */
    interface Presenter {
        /**
         * 撸钻
         *
         * @param type 撸钻类型
         */
        void convertMoney(int type);
    }
}
