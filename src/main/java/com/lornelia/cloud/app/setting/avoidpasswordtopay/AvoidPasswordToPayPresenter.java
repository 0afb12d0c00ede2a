/*
 * Runs the three network calls behind the password-free payment screen through addHttpSubscribe
 * and reports results to the attached view. A response counts as successful only when it is
 * non-null with status 200. The state check reports the secret_pay flag, or false on any other
 * result. Termination reports success or toasts the server message. Signing fetches parameters,
 * notifies the view and then launches the Alipay OpenAuthTask with the Deduct business type. Error
 * responses go through handleCommonErrRes, which toasts the error message or a fallback text, and
 * every callback returns early once the view is detached.
 */
package com.lornelia.cloud.app.setting.avoidpasswordtopay;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.alipay.sdk.app.OpenAuthTask;
import com.lornelia.cloud.bean.AliPayAvoidPasswordBean;
import com.lornelia.cloud.bean.AliPayAvoidPasswordParams;
import com.lornelia.cloud.components.CommonSubscriber;
import com.lornelia.cloud.core.base.BasePresenter;
import com.lornelia.cloud.net.response.ApiResult;
import com.lornelia.cloud.data.io.CommonErrRes;
import com.lornelia.cloud.util.StringUtils;
import com.lanvivia.voicemodel.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class AvoidPasswordToPayPresenter extends BasePresenter<AvoidPasswordToPayContract.View> implements AvoidPasswordToPayContract.Presenter {


    private void openAliPayLink(String url) {
        if (!StringUtils.isEmpty(url) && url.contains("alipay")) {
            view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }

    /**
     * 获取签约状态
     */
    @Override
    public void checkAliPayAvoidPassword() {
        addHttpSubscribe(getBusinessCenterApi().checkAliPayAvoidPassword(),
                new CommonSubscriber<ApiResult<AliPayAvoidPasswordBean>>() {
                    @Override
                    public void onNext(ApiResult<AliPayAvoidPasswordBean> apiResult) {
                        // The screen may be gone by the time the response arrives, so nothing is
                        // touched on a null view.
                        if (view == null) {
                            return;
                        }
                        // A null or non-200 response is treated as not signed, which unchecks the
                        // box.
                        if (apiResult != null && apiResult.getStatus() == 200) {

                            view.showSignState(apiResult.requireValue().getSecret_pay());

                        } else {

                            view.showSignState(false);
                        }
                    }

                    @Override
                    protected void handleCommonErrRes(CommonErrRes commonErrRes) {
                        // The base handling runs first; the toast is added only while a view is
                        // attached.
                        super.handleCommonErrRes(commonErrRes);

                        if (view == null) {
                            return;
                        }

                        ToastUtil.show(StringUtils.isEmpty(commonErrRes.getMsg()) ? "请求失败，稍后重试" : commonErrRes.getMsg());
                    }
                });
    }

    @Override
    public void doAvoidPasswordTermination() {
        addHttpSubscribe(getBusinessCenterApi().doAvoidPasswordTermination(),
                new CommonSubscriber<ApiResult<Object>>() {
                    @Override
                    public void onNext(ApiResult<Object> apiResult) {
                        if (view == null) {
                            return;
                        }
                        if (apiResult != null && apiResult.getStatus() == 200) {

                            view.onTerminationSuccess();

                        } else {

                            // The server message takes precedence; the default text is used when
                            // the message is empty or the result is null.
                            String defaultMsg = "请求失败，稍后重试";

                            if (apiResult != null) {
                                ToastUtil.show(StringUtils.isEmpty(apiResult.getMessage()) ? defaultMsg : apiResult.getMessage());
                            } else {
                                ToastUtil.show("请求失败，稍后重试");
                            }

                        }
                    }

                    @Override
                    protected void handleCommonErrRes(CommonErrRes commonErrRes) {
                        super.handleCommonErrRes(commonErrRes);

                        if (view == null) {
                            return;
                        }

                        // Unlike the other handlers, this one guards against a null error object
                        // before reading its message.
                        if (commonErrRes != null) {
                            ToastUtil.show(StringUtils.isEmpty(commonErrRes.getMsg()) ? "请求失败，稍后重试" : commonErrRes.getMsg());
                        }
                    }
                });
    }

    @Override
    public void requestSign() {
       addHttpSubscribe(getBusinessCenterApi().getAliPayAvoidPasswordParams(),
                new CommonSubscriber<ApiResult<AliPayAvoidPasswordParams>>() {
                    @Override
                    public void onNext(ApiResult<AliPayAvoidPasswordParams> apiResult) {
                        if (view == null) {
                            return;
                        }
                        // A null or non-200 parameter response starts nothing and shows no
                        // message.
                        if (apiResult != null && apiResult.getStatus() == 200) {

                            // Single-entry map: the server-provided parameter string goes under
                            // the key sign_params for the auth task.
                            Map<String, String> params = new HashMap<>(1);
                            params.put("sign_params", apiResult.requireValue().getParams());

                            // Must precede the launch so that the activity's signPending is set.
                            // The sign result is then picked up by the state check that the
                            // activity runs on resume.
                            view.onSignStarted();

                            // The cast requires the view's context to be an
                            // AvoidPasswordToPayActivity; any other context throws
                            // ClassCastException.
                            new OpenAuthTask((AvoidPasswordToPayActivity) view.getContext()).execute("", OpenAuthTask.BizType.Deduct,
                                    params, new OpenAuthTask.Callback() {
                                        @Override
                                        public void onResult(int status, String result, Bundle extras) {
                                        }
                                    }, false);

                        }
                    }

                    @Override
                    protected void handleCommonErrRes(CommonErrRes commonErrRes) {
                        super.handleCommonErrRes(commonErrRes);
                        if (view == null) {
                            return;
                        }
                        ToastUtil.show(StringUtils.isEmpty(commonErrRes.getMsg()) ? "请求失败，稍后重试" : commonErrRes.getMsg());
                    }
                });
    }
}
