/*
 * Loads the user's cancellation record for an ApplicationContract.View. Each outcome first returns
 * if the view is detached, then hides loading. Status 200 passes the value to showApplication. A
 * non-200 status, a thrown error, or a common error response each show the refresh row when the
 * view is CancellationApplicationActivity. Only the common error response also shows a toast.
 */
package com.lornelia.cloud.app.cancellationaccount.presenter;

import com.lornelia.cloud.app.cancellationaccount.CancellationApplicationActivity;
import com.lornelia.cloud.app.cancellationaccount.contract.ApplicationContract;
import com.lornelia.cloud.app.cancellationaccount.bean.CancellationApplicationBean;
import com.lornelia.cloud.components.CommonSubscriber;
import com.lornelia.cloud.core.base.BasePresenter;
import com.lornelia.cloud.data.io.CommonErrRes;
import com.lornelia.cloud.net.response.ApiResult;
import com.lanvivia.voicemodel.utils.ToastUtil;

import io.reactivex.annotations.NonNull;

public class ApplicationPresenter extends BasePresenter<ApplicationContract.View> implements ApplicationContract.Presenter {

    @Override
    public void initRequest() {
        subscribeResponse(getBusinessCenterApi().getCancellationRecord(), new CommonSubscriber<ApiResult<CancellationApplicationBean>>() {
            @Override
            public void onNext(@NonNull ApiResult<CancellationApplicationBean> cancellationApplicationBeanApiResult) {
                // A detached view means the result is dropped and no UI is touched.
                if(view == null){
                    return;
                }
                view.hideLoading();
                if(view != null && cancellationApplicationBeanApiResult.getStatus() == 200){
                    view.showApplication(cancellationApplicationBeanApiResult.requireValue());
                }else{
                    // showRefreshRow exists only on CancellationApplicationActivity. Other
                    // View implementations only get loading hidden.
                    if(view instanceof CancellationApplicationActivity){
                        ((CancellationApplicationActivity)view).showRefreshRow();
                    }
                }
            }

            @Override
            public void onError(Throwable t) {
                if(view == null){
                    return;
                }
                view.hideLoading();
                if(view instanceof CancellationApplicationActivity){
                    ((CancellationApplicationActivity)view).showRefreshRow();
                }
            }

            @Override
            protected void handleCommonErrRes(CommonErrRes commonErrRes) {
                // Base error handling runs before the view is updated.
                super.handleCommonErrRes(commonErrRes);
                if(view == null){
                    return;
                }
                view.hideLoading();
                if(view instanceof CancellationApplicationActivity){
                    ((CancellationApplicationActivity)view).showRefreshRow();
                }
                // The toast appears only when the error object is present.
                if(commonErrRes != null){
                    ToastUtil.show(commonErrRes.getMsg());
                }
            }
        });
    }
}
