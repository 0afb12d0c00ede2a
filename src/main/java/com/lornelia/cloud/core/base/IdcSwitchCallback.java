/*
 * After connectByPush succeeds, starts a rent connection for the pushed product from the screen,
 * stops the floating queue and sets suppressNotify, so the screen skips its next wait-success
 * dialog or timeout hint once.
 */
package com.lornelia.cloud.core.base;

import com.lornelia.cloud.app.queuefloating.QueueFloatingManager;
import com.lornelia.cloud.callback.SuccessCallback;
import com.lornelia.cloud.components.ServiceHelper;

/**
 * 异地网点切换成功
 */
class IdcSwitchCallback implements SuccessCallback {
    final IdcGuidanceListener idcGuidanceListener;

    IdcSwitchCallback(IdcGuidanceListener idcGuidanceListener) {
        this.idcGuidanceListener = idcGuidanceListener;
    }

    @Override
    public void success() {

        ServiceHelper.getInstance().connectWithRent(idcGuidanceListener.activity, idcGuidanceListener.queue.getProductcode(), true);
        QueueFloatingManager.getInstance().stopQueue();
        idcGuidanceListener.activity.suppressNotify = true;
    }
}
