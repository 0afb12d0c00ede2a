/*
 * Loads the wallet screen's data: initRequest starts two independent requests, wallet info from
 * the gateway API and the crystal balance from RequestUtils, and each one pushes its own result to
 * the WalletContract view.
 */
package com.lornelia.cloud.app.home.presenter2;

import com.lornelia.cloud.app.home.mine.WalletContract;
import com.lornelia.cloud.bean.WalletInfoBean;
import com.lornelia.cloud.components.CommonSubscriber;
import com.lornelia.cloud.core.base.BasePresenter;
import com.lornelia.cloud.net.response.ApiResult;
import com.lanvivia.voicemodel.model.CrystalModel;
import com.lanvivia.voicemodel.utils.RequestUtils;

public class WalletPresenter extends BasePresenter<WalletContract.View> implements WalletContract.Presenter {
    /**
     * The two requests run in parallel and may finish in either order, so the view must accept
     * showWalletInfo and showCrystal in any sequence.
     */
    @Override
    public void initRequest() {
        addSubscribe(getGatewayApi().getWalletInfo(), new CommonSubscriber<ApiResult<WalletInfoBean>>() {
            @Override
            public void onNext(ApiResult<WalletInfoBean> result) {
                view.showWalletInfo(result.getValue());
            }
        });
        subscribeObservable(RequestUtils.getCrystal(), new CommonSubscriber<CrystalModel>() {
            @Override
            public void onNext(CrystalModel crystalModel) {
                view.showCrystal(crystalModel);
            }
        });
    }
}
