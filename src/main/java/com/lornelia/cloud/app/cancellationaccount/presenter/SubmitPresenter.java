/*
 * Runs the four network calls of the fill-in step, each through subscribeResponse with its own
 * subscriber. With status 200, the value goes to the matching view method. City data falls back to
 * null with a toast, a failed submission shows a toast, and an image upload turns the response
 * list into URL strings. Common error responses hide loading and show their message after base
 * handling.
 */
package com.lornelia.cloud.app.cancellationaccount.presenter;

import com.lornelia.cloud.app.cancellationaccount.contract.SubmitContract;
import com.lornelia.cloud.app.cancellationaccount.bean.CancellationSubmitBean;
import com.lornelia.cloud.app.cancellationaccount.bean.CityBean;
import com.lornelia.cloud.app.cancellationaccount.bean.UploadImagesBean;
import com.lornelia.cloud.app.cancellationaccount.bean.UserRechargedBean;
import com.lornelia.cloud.components.CommonSubscriber;
import com.lornelia.cloud.core.base.BasePresenter;
import com.lornelia.cloud.data.io.CommonErrRes;
import com.lornelia.cloud.net.response.ApiResult;
import com.lornelia.cloud.request.RequestParams;
import com.lanvivia.voicemodel.utils.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.reactivex.annotations.NonNull;

import okhttp3.MultipartBody;

public class SubmitPresenter extends BasePresenter<SubmitContract.View> implements SubmitContract.Presenter {

    @Override
    public void getCityInfo() {
        subscribeResponse(getBusinessCenterApi().getCityInfo(), new CommonSubscriber<ApiResult<CityBean>>() {
            @Override
            public void onNext(@NonNull ApiResult<CityBean> cityBeanApiResult) {
                // If the view has detached, the city result is dropped.
                if(view == null){
                    return;
                }
                if (cityBeanApiResult.getStatus() == 200) {
                    view.showCityInfo(cityBeanApiResult.requireValue());
                }else{
                    // Passing null lets the view react to missing city data; the server message is
                    // then shown as a toast.
                    view.showCityInfo(null);
                    ToastUtil.show(cityBeanApiResult.getMessage());
                }
            }

            @Override
            protected void handleCommonErrRes(CommonErrRes commonErrRes) {
                super.handleCommonErrRes(commonErrRes);
                view.hideLoading();
                if(commonErrRes != null){
                    ToastUtil.show(commonErrRes.getMsg());
                }
            }
        });
    }

    @Override
    public void submitCancellation(Map<String, String> paramMap) {
        // paramMap goes to the API as given, so the caller sets its keys.
        subscribeResponse(getBusinessCenterApi().submitCancellation(paramMap), new CommonSubscriber<ApiResult<CancellationSubmitBean>>() {
            @Override
            public void onNext(@NonNull ApiResult<CancellationSubmitBean> cancellationSubmitBeanApiResult) {
                if(view == null){
                    return;
                }
                // Loading is hidden whatever the status.
                view.hideLoading();
                if(view != null && cancellationSubmitBeanApiResult.getStatus() == 200){
                    view.showSubmitResult(cancellationSubmitBeanApiResult.requireValue());
                }else{
                    ToastUtil.show(cancellationSubmitBeanApiResult.getMessage());
                }
            }


            @Override
            protected void handleCommonErrRes(CommonErrRes commonErrRes) {
                super.handleCommonErrRes(commonErrRes);
                view.hideLoading();
                if(commonErrRes != null){
                    ToastUtil.show(commonErrRes.getMsg());
                }
            }
        });

    }

    @Override
    public void uploadImages(List<File> imgList) {
        MultipartBody requestBody = RequestParams.of()
                .buildMultipart(imgList, "image", "image/*");
        subscribeResponse(getBusinessCenterApi().uploadImages(requestBody), new CommonSubscriber<ApiResult<UploadImagesBean>>() {
            @Override
            public void onNext(@NonNull ApiResult<UploadImagesBean> uploadImagesBeanApiResult) {
                if (view != null && uploadImagesBeanApiResult.getStatus() == 200 ) {
                    // Each ListBean adds its img_url in response order. For example, two beans
                    // give two URL strings. An empty list reaches the view as an empty list.
                    List<String> ossImgList = new ArrayList<>();
                    for (UploadImagesBean.ListBean bean : uploadImagesBeanApiResult.requireValue().getList()) {
                        ossImgList.add(bean.getImg_url());
                    }
                    view.showUploadedImages(ossImgList);
                } else if (view != null) {
                    view.hideLoading();
                }
            }

            @Override
            protected void handleCommonErrRes(CommonErrRes commonErrRes) {
                super.handleCommonErrRes(commonErrRes);
                view.hideLoading();
                if (commonErrRes != null) {
                    ToastUtil.show(commonErrRes.getMsg());
                }
            }
        });
    }

    @Override
    public void loadRechargeInfo() {
        subscribeResponse(getBusinessCenterApi().getUserRechargeInfo(), new CommonSubscriber<ApiResult<UserRechargedBean>>() {
            @Override
            public void onNext(@NonNull ApiResult<UserRechargedBean> userRechargedBeanApiResult) {
                if(view == null){
                    return;
                }
                view.hideLoading();
                if(userRechargedBeanApiResult.getStatus() == 200){
                    // The is_recharge flag from the value is passed straight to the view. A
                    // non-200 status does nothing more after loading is hidden.
                    view.showRechargeStatus(userRechargedBeanApiResult.requireValue().isIs_recharge());
                }
            }

            @Override
            public void onError(Throwable t) {
                if(view == null){
                    return;
                }
                view.hideLoading();
            }

            @Override
            protected void handleCommonErrRes(CommonErrRes commonErrRes) {
                super.handleCommonErrRes(commonErrRes);
                if(view == null){
                    return;
                }
                // Loading clears before the toast, and only while the view is attached.
                view.hideLoading();
                if(commonErrRes != null){
                    ToastUtil.show(commonErrRes.getMsg());
                }
            }
        });
    }
}
