/*
 * Sends a revoke request carrying one application id under key "id". The view is told of success
 * only on status 200. Any other status, and any common error response, shows the server message as
 * a toast.
 */
package com.lornelia.cloud.app.cancellationaccount.presenter;

import com.lornelia.cloud.app.cancellationaccount.contract.RevokeContract;
import com.lornelia.cloud.components.CommonSubscriber;
import com.lornelia.cloud.core.base.BasePresenter;
import com.lornelia.cloud.data.io.CommonErrRes;
import com.lornelia.cloud.net.response.ApiResult;
import com.lanvivia.voicemodel.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.annotations.NonNull;

public class RevokePresenter extends BasePresenter<RevokeContract.View> implements RevokeContract.Presenter {

    @Override
    public void revoke(String id) {
        // Capacity 1 fits the single "id" entry.
        Map<String, String> paramMap = new HashMap<>(1);
        paramMap.put("id", id);
        subscribeResponse(getBusinessCenterApi().revokeCancellation(paramMap), new CommonSubscriber<ApiResult<Object>>() {
            @Override
            public void onNext(@NonNull ApiResult<Object> result) {
                // Loading is hidden before the status is checked, so it clears on both success and
                // failure.
                if (view != null) {
                    view.hideLoading();
                }
                if (view != null && result.getStatus() == 200) {
                    view.onRevokeSuccess();
                } else {
                    // A non-200 status shows the server message as a toast.
                    ToastUtil.show(result.getMessage());
                }
            }

            @Override
            protected void handleCommonErrRes(CommonErrRes commonErrRes) {
                // Base handling runs first, then loading is hidden and the message is shown.
                super.handleCommonErrRes(commonErrRes);
                view.hideLoading();
                if (commonErrRes != null) {
                    ToastUtil.show(commonErrRes.getMsg());
                }
            }
        });
    }
}
