/*
 * Declares only a View callback reporting whether an exchange succeeded; no Presenter is defined.
 */
package com.lanvivia.voicemodel.contract;

import com.lanvivia.voicemodel.base.BaseView;

public interface ExchangeCrystalContract {

    interface View extends BaseView {

        void ExchangeResult(boolean success);
    }
}
