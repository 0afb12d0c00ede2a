/*
 * Loads the user's replacement record once and hands it to the view, hiding loading on every
 * outcome. A 200 reply shows the record. A non-200 reply, a thrown error or a server error reply
 * shows the refresh row instead when the view is a ComplaintActivity, and only the server error
 * path also shows a toast.
 */
package com.lornelia.cloud.app.bindphone.presenter;

import com.lornelia.cloud.app.bindphone.ComplaintActivity;
import com.lornelia.cloud.app.bindphone.bean.ReplacePhoneRecord;
import com.lornelia.cloud.app.bindphone.contract.ReplacePhoneContract;
import com.lornelia.cloud.components.CommonSubscriber;
import com.lornelia.cloud.core.base.BasePresenter;
import com.lornelia.cloud.data.io.CommonErrRes;
import com.lornelia.cloud.net.response.ApiResult;
import com.lanvivia.voicemodel.utils.ToastUtil;

import io.reactivex.annotations.NonNull;

public class ReplacePhonePresenterImpl extends BasePresenter<ReplacePhoneContract.ReplacePhoneView> implements ReplacePhoneContract.ReplacePhonePresenter  {

    @Override
    public void initRequest() {
        // On every failure path, a ComplaintActivity view also shows its refresh row.
        addHttpSubscribe(getBusinessCenterApi().getReplacementRecord(), new CommonSubscriber<ApiResult<ReplacePhoneRecord>>() {
            @Override
            public void onNext(@NonNull ApiResult<ReplacePhoneRecord> result) {
                // Each handler stops when view is null, so replies that arrive after the view is
                // gone do nothing.
                if(view == null){
                    return;
                }
                view.hideLoading();
                // A result whose code is not 200 shows no record and no toast, only the refresh
                // row.
                if(view != null && result.getCode() == 200){
                    ReplacePhoneRecord requireValue = result.getValue();
                    view.showRecord(requireValue);
                }else{
                    if (view instanceof ComplaintActivity){
                        ((ComplaintActivity)view).showRefreshRow();
                    }
                }

            }

            @Override
            public void onError(Throwable e) {
                if(view == null){
                    return;
                }
                view.hideLoading();
                if (view instanceof ComplaintActivity){
                    ((ComplaintActivity)view).showRefreshRow();
                }
            }

            @Override
            protected void handleCommonErrRes(CommonErrRes commonErrRes) {
                // The base handling runs before the view check, so it still happens after the view
                // is gone.
                super.handleCommonErrRes(commonErrRes);
                if(view == null){
                    return;
                }
                view.hideLoading();
                if (view instanceof ComplaintActivity){
                    ((ComplaintActivity)view).showRefreshRow();
                }
                if(commonErrRes != null){
                    ToastUtil.show(commonErrRes.getMsg());
                }
            }
        });
    }
}
