/*
 * Requests the cancellation agreement through the business API. On a common error response it runs
 * the base handling, then shows a toast with the message.
 */
package com.lornelia.cloud.app.cancellationaccount.presenter;

import com.lornelia.cloud.app.cancellationaccount.contract.AgreementContract;
import com.lornelia.cloud.app.cancellationaccount.bean.CancelAgreementBean;
import com.lornelia.cloud.components.CommonSubscriber;
import com.lornelia.cloud.core.base.BasePresenter;
import com.lornelia.cloud.data.io.CommonErrRes;
import com.lornelia.cloud.net.response.ApiResult;
import com.lanvivia.voicemodel.utils.ToastUtil;

import io.reactivex.annotations.NonNull;

public class AgreementPresenter extends BasePresenter<AgreementContract.View> implements AgreementContract.Presenter {

    @Override
    public void initRequest() {
        subscribeResponse(getBusinessCenterApi().getCancellationAgreement(), new CommonSubscriber<ApiResult<CancelAgreementBean>>() {
            @Override
            public void onNext(@NonNull ApiResult<CancelAgreementBean> cancelAgreementBeanApiResult) {
                if (view != null) {
                    cancelAgreementBeanApiResult.getStatus();
                }
            }
            @Override
            protected void handleCommonErrRes(CommonErrRes commonErrRes) {
                // Base handling runs first, then the toast.
                super.handleCommonErrRes(commonErrRes);
                // The toast appears only when an error object is present.
                if(commonErrRes != null){
                    ToastUtil.show(commonErrRes.getMsg());
                }
            }
        });
    }
}
