/*
 * Sends one feedback report as a multipart upload and drives the view through success. Form
 * fields, app version, device brand, network type, a fixed platform value, and the phone number
 * and password read from SpUtils under UserPhoneNum and UserPsw (empty when absent) become text
 * parts. Each image file is attached under images. On success, on the main thread, a snackbar is
 * shown, the form is reset and loading is hidden at once. The result is then held for two seconds
 * before the subscriber tells the view to finish.
 */
package com.lornelia.cloud.app.about.presenter;

import android.os.Build;

import com.fennevia.util.NetworkUtil;
import com.lornelia.base.components.AppInfo;
import com.lornelia.cloud.R;
import com.lornelia.cloud.request.RequestParams;
import com.lornelia.cloud.app.about.contract.FeedbackContract;
import com.lornelia.cloud.components.CommonSubscriber;
import com.lornelia.cloud.core.base.BasePresenter;
import com.lornelia.cloud.net.response.ApiResult;
import com.lornelia.cloud.util.ResourceUtils;
import com.lornelia.cloud.util.RxResponseUtil;
import com.lornelia.cloud.util.SpUtils;
import com.lornelia.dlbaselib.util.ToastUtils;
import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.android.schedulers.AndroidSchedulers;

import okhttp3.MultipartBody;

public class FeedbackPresenter extends BasePresenter<FeedbackContract.FeedbackView>
        implements FeedbackContract.Submitter {

  
    @Override
    public void submit(List<File> imageFiles, String contactNumber, String game,
                       String content, int problemType) {

        // problemType is sent as its decimal string, e.g. 3 becomes "3"; the network type is read
        // from viewActivity.
        MultipartBody image = RequestParams.of()
                .putParam("device_version", AppInfo.getVersionName())
                .putParam("device_type",  Build.BRAND)
                .putParam("contact", contactNumber)
                .putParam("friend_auth", game)
                .putParam("network", NetworkUtil.getNetworkType(viewActivity))
                .putParam("platform", "1")
                .putParam("desc", content)
                .putParam("question_type", String.valueOf(problemType))
                .putParam("uname", SpUtils.getValue("UserPhoneNum", ""))
                .putParam("pwd", SpUtils.getValue("UserPsw", ""))
                .buildMultipart(imageFiles, "images", "image/*");
        // doOnNext sits before delay, so the snackbar, reset and hideLoading happen as soon as the
        // response arrives, while finishSubmit comes two seconds later; swapping the two operators
        // would postpone all of it.
        addSubscribe(getYunApi().uploadFeedback(image).compose(RxResponseUtil.toApiResult())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext(resp -> {
                            ToastUtils.showSnackbar(ResourceUtils.getStringRes(R.string.feedback_upload_success));
                            view.resetForm();
                            view.hideLoading();
                        })
                        .delay(2, TimeUnit.SECONDS),
                new CommonSubscriber<ApiResult<Object>>() {

                    @Override
                    public void onNext(ApiResult<Object> objectApiResult) {
                        view.finishSubmit();
                    }

                }, true);

    }


}
