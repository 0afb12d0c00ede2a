/*
 * Empty contract: the Presenter declares nothing and the View adds nothing to BaseView.
 */
package com.lanvivia.voicemodel.contract;

import com.lanvivia.voicemodel.base.BaseView;

public interface GameLiquidationContract {

    interface Presenter {
    }

    interface View extends BaseView {

    }
}
