/*
 * revoke sends one application id, and the view is told through onRevokeSuccess.
 */
package com.lornelia.cloud.app.cancellationaccount.contract;

import com.lornelia.cloud.mvp.view.BaseView;
public interface RevokeContract {
    interface Presenter{
        void revoke(String id);
    }

    interface View extends BaseView {
        void onRevokeSuccess();
    }
}
