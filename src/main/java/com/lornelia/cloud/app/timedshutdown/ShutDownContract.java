/*
 * Callback through which the presenter reports the current hang-up type and timeout.
 */
package com.lornelia.cloud.app.timedshutdown;

import com.lornelia.cloud.mvp.view.BaseView;

public interface ShutDownContract {

    interface ShutDownView extends BaseView {
        void onTimeSelected(int typeId, String typeDes); //当前挂机时长设置结果
    }

}
