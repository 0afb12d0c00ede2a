/*
 * Requests wallet info from the gateway API and only logs the response. The shown code never calls
 * showWalletInfo or showWalletError on the view.
 */
package com.lornelia.cloud.components;

import com.lornelia.cloud.bean.WalletInfoBean;
import com.lornelia.cloud.core.base.BasePresenter;
import com.lornelia.cloud.log.Logger;
import com.lornelia.cloud.net.response.ApiResult;

/**
 * Presenter for WalletContract.View; requests go through BasePresenter's getApi and subscribe.
 */
public class WalletPresenter extends BasePresenter<WalletContract.View> implements WalletContract.Presenter {

    @Override
    public void loadWalletInfo() {
        try {
            // Any Exception thrown while building or subscribing to the request is caught and its
            // stack trace printed, so it never reaches the caller of loadWalletInfo.
            subscribeResponse(getGatewayApi().getWalletInfo(), new CommonSubscriber<ApiResult<WalletInfoBean>>() {
                @Override
                public void onNext(ApiResult<WalletInfoBean> response) {
                    Logger.logInfo(response);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onDetach() {

    }



}
