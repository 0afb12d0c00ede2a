/*
 * Drives the account-binding screen. It loads the cancellation record, the phone-replacement
 * record and the user profile. It binds or unbinds a third-party platform through an encrypted
 * account-binding request, and it runs a two-step WeChat login. Each network result is pushed to
 * the attached view, and the record loaders forward only status 200. Bind and unbind share
 * buildBindParams and differ only in the method value and the serialized data. The WeChat flow
 * keeps its in-flight calls in fields so detachView can cancel them, and WechatUserInfoHandler
 * finishes that flow.
 */
package com.lornelia.cloud.app.accountbinding;

import com.lornelia.base.components.AppInfo;
import com.lornelia.base.util.GsonHelper;
import com.lornelia.cloud.account2.QqLoginHelper;
import com.lornelia.cloud.account2.UserRepository;
import com.lornelia.cloud.api.login.WechatLoginApi;
import com.lornelia.cloud.app.bindphone.bean.ReplacePhoneRecord;
import com.lornelia.cloud.app.cancellationaccount.bean.CancellationApplicationBean;
import com.lornelia.cloud.bean.UserInfo;
import com.lornelia.cloud.components.CommonSubscriber;
import com.lornelia.cloud.core.base.BasePresenter;
import com.lornelia.cloud.data.io.CommonErrRes;
import com.lornelia.cloud.data.io.accountbinding.PlatformData;
import com.lornelia.cloud.data.io.login.QQOrWechatBindReq;
import com.lornelia.cloud.net.response.ApiResult;
import com.lornelia.cloud.request.RequestParams;
import com.lornelia.cloud.util.StringUtils;
import com.lornelia.dlbaselib.util.JsonUtils;
import com.lanvivia.voicemodel.utils.ToastUtil;

import java.util.Map;

import io.reactivex.schedulers.Schedulers;

import retrofit2.Call;

public class AccountBindingPresenter extends BasePresenter<AccountBindingContract.AccountBindingView> implements AccountBindingContract.AccountBindingPresenter {


    /**
     * Pending WeChat access-token request, kept so detachView can cancel it; null when nothing is
     * tracked.
     */
    private Call loginCall;
    /**
     * Pending WeChat user-info request, started only after a token arrives; cancelled and cleared
     * in detachView.
     */
    private Call userInfoCall;

    @Override
    public void getCancellationRecord() {
        addSubscribe(getBusinessCenterApi().getCancellationRecord(), new CommonSubscriber<ApiResult<CancellationApplicationBean>>() {

            @Override
            public void onNext(@io.reactivex.annotations.NonNull ApiResult<CancellationApplicationBean> cancellationApplicationBeanApiResult) {
                // Guards against a response that arrives when no view is attached; the result is
                // then dropped.
                if (view == null) return;
                // Only status 200 reaches the view; any other status is ignored here without a
                // message.
                if (cancellationApplicationBeanApiResult.getStatus() == 200) {
                    view.showCancellationStatus(cancellationApplicationBeanApiResult.requireValue());
                }
            }

            @Override
            protected void handleCommonErrRes(CommonErrRes errRes) {
                // The base error handling runs first, then the server's message is toasted when an
                // error body exists.
                super.handleCommonErrRes(errRes);
                if (errRes != null){
                    ToastUtil.show(errRes.getMsg());
                }
            }
        });
    }

    @Override
    public void getReplacementRecord() {
        addSubscribe(getBusinessCenterApi().getReplacementRecord(), new CommonSubscriber<ApiResult<ReplacePhoneRecord>>() {

            @Override
            public void onNext(@io.reactivex.annotations.NonNull ApiResult<ReplacePhoneRecord> cancellationApplicationBeanApiResult) {
                if (view == null) return;
                // Same rule as the cancellation record: only a status 200 result is shown.
                if (cancellationApplicationBeanApiResult.getStatus() == 200) {
                    view.showReplacePhoneStatus(cancellationApplicationBeanApiResult.requireValue());
                }
            }

            @Override
            protected void handleCommonErrRes(CommonErrRes errRes) {
               // As with the cancellation record, the base handling runs before the toast, and a
               // null error body shows nothing.
               super.handleCommonErrRes(errRes);
                if (errRes != null){
                    ToastUtil.show(errRes.getMsg());
                }
            }
        });
    }

    @Override
    public void loadBindingInfo(String uid, String uname, String pwd, boolean showLoading) {
        subscribeObservable(UserRepository.fetchUserInfo(), new CommonSubscriber<ApiResult<UserInfo>>() {
            @Override
            public void onNext(ApiResult<UserInfo> userInfoApiResult) {
                // An empty result leaves the view untouched; otherwise the profile value is shown.
                if (!userInfoApiResult.isEmpty()){
                    view.showUserInfo(userInfoApiResult.requireValue());
                }
            }
        });
    }

    @Override
    public void unbindThirdParty(final String platform, String uname, String pwd) {
        // Unbinding sends only the platform id, serialized as JSON into the data parameter; isBind
        // is false, so the method becomes disengagement.
        final PlatformData data = new PlatformData();
        data.setPlatform(platform);
        Map<String, String> params = buildBindParams(uname, pwd, GsonHelper.getGson().toJson(data), false);
        // The same key name used by buildBindParams is passed to subscribeEncrypted. Success
        // reports the server message and failure reports the exception message, both tagged with
        // the platform.
        subscribeEncrypted(getYunApi().accountBinding(params),
                new CommonSubscriber<ApiResult<Object>>() {
                    @Override
                    public void onNext(ApiResult<Object> result) {
                        view.onUnbindResult(platform, true, result.getMessage());
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onUnbindResult(platform, false, e.getMessage());
                    }
                }, "officalNetworkSecret");
    }

    @Override
    public void bindThirdParty(final String platform, String uname, String pwd, QQOrWechatBindReq req) {
        //qq绑定，需要请求relation_id
        subscribeEncrypted(StringUtils.contentEquals("3", platform)
                ? QqLoginHelper.fetchQqUnionId()
                        .observeOn(Schedulers.io())
                        .flatMap(relation_id -> {
                            // The relation id must be set before req is serialized, so the params
                            // are built inside flatMap after the QQ union id arrives. For example,
                            // platform "3" first fetches the id and then makes the binding call on
                            // the io scheduler, while any other platform serializes req at once.
                            req.setRelation_id(relation_id);
                            return getYunApi().accountBinding(buildBindParams(uname, pwd, JsonUtils.toJson(req), true));
                        })
                : getYunApi().accountBinding(buildBindParams(uname, pwd, JsonUtils.toJson(req), true)),
                new CommonSubscriber<ApiResult<Object>>() {
            @Override
            public void onNext(ApiResult<Object> result) {
                view.onBindResult(platform, true, result.getMessage());
            }

            @Override
            public void onError(Throwable e) {
                // Base error handling runs before the view gets the failure with the exception
                // message.
                super.onError(e);
                view.onBindResult(platform, false, e.getMessage());
            }
        }, "officalNetworkSecret");
    }

    /**
     * Builds the shared parameter map. event is always platformBind, and method is
     * bindingRelationship when isBind is true, otherwise disengagement. mark is fixed at 1, and
     * version is the app version code as text, so 42 becomes "42". The map comes from
     * getFilteredParams with the same key name that subscribeEncrypted receives.
     */
    private Map<String, String> buildBindParams(String uname, String pwd, String data, boolean isBind) {
        return RequestParams.of()
                .putParam("event", "platformBind")
                .putParam("method", isBind ? "bindingRelationship" : "disengagement")
                .putParam("uname", uname)
                .putParam("pwd", pwd)
                .putParam("mark", "1")
                .putParam("version", AppInfo.getVersionCode() + "")
                .putParam("data", data)
                .getFilteredParams("officalNetworkSecret");
    }

    @Override
    public void loginWithWechatCode(String code) {
        // Loading stays visible across both WeChat calls. It is hidden here on a token failure, or
        // by WechatUserInfoHandler after the user-info call.
        view.showLoading("");
        loginCall = new WechatLoginApi().requestAccessToken(code, (success, response, msg) -> {
            if (success) {
                // The token response supplies the access token and openid that the user-info
                // request needs; the handler holds this presenter so it can reach the view.
                userInfoCall = new WechatLoginApi().requestUserInfo(response.getAccess_token(), response.getOpenid(), new WechatUserInfoHandler(this));
            } else {
                view.hideLoading();
                view.onWechatBindResult(false, null, msg);
            }
        });
    }

    @Override
    public void detachView() {
        // Both WeChat calls are cancelled and then nulled, so a second detach skips them.
        super.detachView();
        if (loginCall != null) {
            loginCall.cancel();
            loginCall = null;
        }
        if (userInfoCall != null){
            userInfoCall.cancel();
            userInfoCall = null;
        }
    }
}
