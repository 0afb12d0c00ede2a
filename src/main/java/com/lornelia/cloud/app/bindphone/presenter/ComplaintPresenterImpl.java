/*
 * Runs the three complaint requests through addHttpSubscribe and the business center API, with one
 * subscriber each, and turns each reply into a view call or a toast. Each handler returns at once
 * when view is null, and only a code of 200 counts as success. Server error replies go through
 * handleCommonErrRes, which runs the base handling first and then hides loading and toasts the
 * message.
 */
package com.lornelia.cloud.app.bindphone.presenter;

import com.lornelia.cloud.app.cancellationaccount.bean.UploadImagesBean;
import com.lornelia.cloud.app.cancellationaccount.bean.UserRechargedBean;
import com.lornelia.cloud.app.bindphone.contract.ComplaintContract;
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

public class ComplaintPresenterImpl extends BasePresenter<ComplaintContract.ComplaintView> implements ComplaintContract.ComplaintPresenter{

    @Override
    public void submitReplacement(Map<String, String> param) {
        // Success hides loading and calls showSubmitSuccess; any other code hides loading and
        // toasts result.getMessage() instead.
        addHttpSubscribe(getBusinessCenterApi().submitReplacement(param), new CommonSubscriber<ApiResult<Object>>() {
            @Override
            public void onNext(@NonNull ApiResult<Object> result) {
                if (view == null) {
                    return;
                }
                view.hideLoading();
                if(view != null && result.getCode() == 200){
                    view.showSubmitSuccess();
                }else{
                    ToastUtil.show(result.getMessage());
                }

            }

            @Override
            protected void handleCommonErrRes(CommonErrRes commonErrRes) {
                // The base handling runs before the null check, so it happens even when the view
                // is gone.
                super.handleCommonErrRes(commonErrRes);
                if (view == null) {
                    return;
                }
                view.hideLoading();
                if(commonErrRes != null){
                    ToastUtil.show(commonErrRes.getMsg());
                }
            }
        });

    }

    @Override
    public void uploadImages(List<File> files) {
        MultipartBody params = RequestParams.of().buildMultipart(files, "image",  "image/*");
        addHttpSubscribe(getBusinessCenterApi().uploadImages(params), new CommonSubscriber<ApiResult<UploadImagesBean>>() {
            @Override
            public void onNext(@NonNull ApiResult<UploadImagesBean> result) {
                if(view == null){
                    return;
                }
                // On 200 the image URLs are collected in the order the server lists them, and
                // loading is not hidden on this path; any other code only hides loading and shows
                // no toast.
                if (result.getCode() == 200) {
                    UploadImagesBean uploadedImages = result.getValue();
                    List<String> paths = new ArrayList<>();
                    List<UploadImagesBean.ListBean> list = uploadedImages.getList();
                    for (UploadImagesBean.ListBean image : list) {
                        paths.add(image.getImg_url());
                    }
                    view.showUploadedImages(paths);
                } else {
                    view.hideLoading();
                }
            }

            @Override
            protected void handleCommonErrRes(CommonErrRes commonErrRes) {
                super.handleCommonErrRes(commonErrRes);
                if (view == null) {
                    return;
                }
                view.hideLoading();
                if(commonErrRes != null){
                    ToastUtil.show(commonErrRes.getMsg());
                }
            }
        });

    }

    @Override
    public void fetchRechargeInfo() {

        // The view learns the recharge state only on 200; other codes just hide loading and leave
        // the view's earlier state unchanged.
        addHttpSubscribe(getBusinessCenterApi().getUserRechargeInfo(), new CommonSubscriber<ApiResult<UserRechargedBean>>() {
            @Override
            public void onNext(@NonNull ApiResult<UserRechargedBean> result) {
                if (view == null) {
                    return;
                }
                view.hideLoading();
                if (result.getCode() == 200) {
                    UserRechargedBean requireValue = result.getValue();
                    boolean isRecharge = requireValue.isIs_recharge();
                    view.showRechargeStatus(isRecharge);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (view == null) {
                    return;
                }
                view.hideLoading();
            }

            @Override
            protected void handleCommonErrRes(CommonErrRes commonErrRes) {
                super.handleCommonErrRes(commonErrRes);
                if (view == null) {
                    return;
                }
                view.hideLoading();
                if(commonErrRes != null){
                    ToastUtil.show(commonErrRes.getMsg());
                }
            }
        });
    }
}
