/*
 * Implements the frame presenter by sending business-center API calls through addHttpSubscribe and
 * handing results to the attached view. Each callback checks view for null because the view may be
 * gone when a response arrives. Errors in loading the frame or the list get only the shared
 * subscriber handling, while saveFrame adds its own toasts.
 */
package com.lornelia.cloud.app.wear.picframe.presenter;

import com.lornelia.cloud.app.wear.picframe.contract.FrameContract;
import com.lornelia.cloud.bean.PicFrameBean;
import com.lornelia.cloud.bean.WearPicFrameBean;
import com.lornelia.cloud.components.CommonSubscriber;
import com.lornelia.cloud.core.base.BasePresenter;
import com.lornelia.cloud.net.response.ApiResult;
import com.lornelia.cloud.util.ListUtils;
import com.lanvivia.voicemodel.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.annotations.NonNull;

public class FramePresenterImpl extends BasePresenter<FrameContract.FrameView> implements FrameContract.FramePresenter {

    @Override
    public void getPicFrame() {
        addHttpSubscribe(getBusinessCenterApi().getPicFrame(), new CommonSubscriber<ApiResult<PicFrameBean>>() {
            @Override
            public void onNext(@NonNull ApiResult<PicFrameBean> response) {
                // A missing value is sent to the view as an empty string, so showHeadFrame is
                // never called with null from here.
                String headFrame = response.getValue() != null ? response.getValue().getHead_frame() : "";
                if(view!=null){
                    view.showHeadFrame(headFrame);
                }
            }
        });
    }

    @Override
    public void loadPicFrameList() {
        addHttpSubscribe(getBusinessCenterApi().getPicFrameList(), new CommonSubscriber<ApiResult<WearPicFrameBean>>() {
            @Override
            public void onNext(ApiResult<WearPicFrameBean> response) {
                // For an empty or missing list the view is not called at all, so it keeps whatever
                // it showed before.
                if(!ListUtils.isListEmpty(response.requireValue().getList())){
                    if(view!=null){
                        view.showFrameList(response.requireValue().getList());
                    }
                }
            }
        });
    }

    @Override
    public void saveFrame(String fId) {
        Map<String,String> map = new HashMap<>();
        map.put("",fId);
        addHttpSubscribe(getBusinessCenterApi().saveFrame(map), new CommonSubscriber<ApiResult<Object>>() {
            @Override
            public void onNext(ApiResult<Object> response) {
                // Only status 200 counts as saved; any other status shows the server's message as
                // a toast and the view gets no callback.
                if(response.getStatus()==200){
                    if(view!=null){
                        view.success();
                    }
                }else{
                    ToastUtil.show(response.getMessage());
                }
            }

            @Override
            public void onError(Throwable t) {
                // Runs the shared error handling from CommonSubscriber first, then shows a toast.
                super.onError(t);
                ToastUtil.show("");
            }
        });
    }
}
