/*
 * Fetches the list of expand-mall types without parameters and passes it to the view when the
 * request succeeds; errors only produce a toast.
 */
package com.lornelia.cloud.app.expandmall.presenter;

import com.lornelia.cloud.app.expandmall.contract.ExpandMallTypeContract;
import com.lornelia.cloud.bean.ExpandMallTypeBean;
import com.lornelia.cloud.components.CommonSubscriber;
import com.lornelia.cloud.core.base.BasePresenter;
import com.lornelia.cloud.net.response.ApiResult;
import com.lornelia.cloud.data.io.CommonErrRes;
import com.lanvivia.voicemodel.utils.ToastUtil;

import io.reactivex.annotations.NonNull;

public class ExpandMallTypePresenter extends BasePresenter<ExpandMallTypeContract.View> implements ExpandMallTypeContract.Presenter {
    @Override
    public void loadTypeList() {
        addSubscribe(getBusinessCenterApi().getExpandTypeList(), new CommonSubscriber<ApiResult<ExpandMallTypeBean>>() {
            @Override
            public void onNext(@NonNull ApiResult<ExpandMallTypeBean> response) {
                // requireValue is read only after the status check, so non-200 responses never
                // reach it.
                if(view!=null && response.getStatus() == 200){
                    view.showTypeList(response.requireValue());
                }
            }

            @Override
            protected void handleCommonErrRes(CommonErrRes res) {
                // The toast needs no view, so it is shown even after the view has gone; the view
                // gets no error callback.
                super.handleCommonErrRes(res);
                if (res != null) {
                    ToastUtil.show(res.getMsg());
                }
            }
        });
    }
}
