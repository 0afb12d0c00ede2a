/*
 * Subscriber for the second logout call that SettingPresenter.logout makes on its yun API. It
 * discards both the response and any error, so that call never changes the logout flow.
 */
package com.lornelia.cloud.app.setting;

import com.lornelia.cloud.components.CommonSubscriber;
import com.lornelia.cloud.net.response.Response;

class LogoutSubscriber extends CommonSubscriber<Response<Object>> {

    final SettingPresenter presenter;


    LogoutSubscriber(SettingPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onNext(Response<Object> objectResponse) {
        // do nothing
    }

    @Override
    public void onError(Throwable t) {
        // do nothing
    }
}
